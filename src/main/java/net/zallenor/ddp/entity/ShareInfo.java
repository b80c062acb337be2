/*
 * Bundles a share title, address, image and target platform name as strings, and can be written to
 * a Parcel. writeToParcel and ShareInfoCreator must keep the same four-field order.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容
 */
public class ShareInfo implements Parcelable {

	String name;// 分享标题
	String url;// 分享链接
	String image;// 分享图片
	String shareName;// 分享平台名称

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(image);
		dest.writeString(shareName);
	}

	/**
	 * Android reads this static CREATOR field by name to rebuild a ShareInfo. The reading is done
	 * in ShareInfoCreator.
	 */
	public static final Parcelable.Creator<ShareInfo> CREATOR = new ShareInfoCreator();

}
