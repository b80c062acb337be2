/*
 * A news item with a title, body, date, image address, share address and view count, and it can be
 * written to a Parcel. writeToParcel writes six strings followed by the int visit_count.
 * NewsInfoCreator reads them back in that order, so both sides must change together.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻
 */
public class NewsInfo extends Entity implements Parcelable {

	String id;// 新闻编号
	String head;// 标题
	String content;// 内容
	String date;// 日期
	String url_img;// 图片地址
	String url_share;// 分享地址
	int visit_count;// 浏览次数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUrl_img() {
		return url_img;
	}

	public void setUrl_img(String url_img) {
		this.url_img = url_img;
	}

	public String getUrl_share() {
		return url_share;
	}

	public void setUrl_share(String url_share) {
		this.url_share = url_share;
	}

	public int getVisit_count() {
		return visit_count;
	}

	public void setVisit_count(int visit_count) {
		this.visit_count = visit_count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(head);
		dest.writeString(content);
		dest.writeString(date);
		dest.writeString(url_img);
		dest.writeString(url_share);
		// The int is written last, so NewsInfoCreator must end with readInt.
		dest.writeInt(visit_count);
	}

	/**
	 * Android looks up this static CREATOR field by name. The reading is done in NewsInfoCreator.
	 */
	public static final Parcelable.Creator<NewsInfo> CREATOR = new NewsInfoCreator();

}
