/*
 * Describes a brand showcase through six strings: number, name, image, icon, description and
 * favourite time. It can be written to a Parcel. writeToParcel writes the fields in the same order
 * that BrandInfoCreator reads them.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品牌专场
 */
public class BrandInfo extends Entity implements Parcelable {

	String id;// 专场编号
	String name;// 专场名称
	String image;// 专场图片
	String icon;// 专场图标
	String detail;// 专场描述
	/**
	 * Kept as a string, so this class does no parsing of times.
	 */
	String favtime;// 收藏时间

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setFavtime(String favtime) {
		this.favtime = favtime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(image);
		dest.writeString(icon);
		dest.writeString(detail);
		dest.writeString(favtime);
	}

	/**
	 * The static CREATOR field that Android uses to rebuild instances. The reading is done in
	 * BrandInfoCreator.
	 */
	public static final Parcelable.Creator<BrandInfo> CREATOR = new BrandInfoCreator();

}
