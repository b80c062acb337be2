/*
 * Holds one charity wish as nine strings and makes it Parcelable, so it can be written to and
 * rebuilt from a Parcel. writeToParcel writes the fields in a fixed order, and WishInfoCreator
 * reads them back in that same order into a new instance. The two lists must change together when
 * a field is added, removed or moved, or every later field comes back shifted. gy_desc and gy_time
 * have setters but no getters, so outside the package their values travel only through the parcel.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公益心愿
 */
public class WishInfo extends Entity implements Parcelable {

	String id;// 心愿编号
	String name;// 心愿名称
	String img;// 心愿图片
	String score;// 所需兑币
	String allscore;// 已筹兑币
	String count;// 参与人数
	String gy_state;// 状态
	String gy_desc;// 描述
	String gy_time;// 时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAllscore() {
		return allscore;
	}

	public void setAllscore(String allscore) {
		this.allscore = allscore;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getGy_state() {
		return gy_state;
	}

	public void setGy_state(String gy_state) {
		this.gy_state = gy_state;
	}

	public void setGy_desc(String gy_desc) {
		this.gy_desc = gy_desc;
	}

	public void setGy_time(String gy_time) {
		this.gy_time = gy_time;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(img);
		dest.writeString(score);
		dest.writeString(allscore);
		dest.writeString(count);
		dest.writeString(gy_state);
		dest.writeString(gy_desc);
		dest.writeString(gy_time);
	}

	/**
	 * Android looks up this static field by the name CREATOR when unparcelling; the creator sets
	 * the package-private fields directly.
	 */
	public static final Parcelable.Creator<WishInfo> CREATOR = new WishInfoCreator();

}
