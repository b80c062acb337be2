/*
 * Rebuilds a BusinessInfo from a Parcel by reading twenty values in the order
 * BusinessInfo.writeToParcel wrote them, using the matching typed read for each one.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class BusinessInfoCreator implements Parcelable.Creator<BusinessInfo> {

	@Override
	public BusinessInfo[] newArray(int size) {
		return new BusinessInfo[size];
	}

	@Override
	public BusinessInfo createFromParcel(Parcel source) {
		BusinessInfo info = new BusinessInfo();
		info.id = source.readString();
		info.name = source.readString();
		info.type = source.readString();
		info.tel = source.readString();
		info.address = source.readString();
		info.info = source.readString();
		info.img = source.readString();
		info.imgs = source.readString();
		// Positions nine to eleven hold two doubles and an int in binary form. Using readString
		// here would throw off the alignment of every later field.
		info.latitude = source.readDouble();
		info.longitude = source.readDouble();
		info.eval_count = source.readInt();
		info.avg_score = source.readString();
		info.coupon_count = source.readString();
		info.distance = source.readString();
		info.liulancishu = source.readString();
		info.shop_card = source.readString();
		info.shop_cert = source.readString();
		info.shop_dmoney = source.readString();
		info.zengduibi = source.readString();
		info.pinglun = source.readString();
		return info;
	}

}
