/*
 * Rebuilds an ApplyShopInfo from a Parcel by reading sixteen strings in the order
 * ApplyShopInfo.writeToParcel wrote them. Every entry is a string, so a reordered read would raise
 * no error but would quietly store values in the wrong fields.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ApplyShopInfoCreator implements Parcelable.Creator<ApplyShopInfo> {

	@Override
	public ApplyShopInfo[] newArray(int size) {
		return new ApplyShopInfo[size];
	}

	@Override
	public ApplyShopInfo createFromParcel(Parcel source) {
		ApplyShopInfo info = new ApplyShopInfo();
		info.s_name = source.readString();
		info.store_name = source.readString();
		info.s_link = source.readString();
		info.s_link_name = source.readString();
		info.s_link_sex = source.readString();
		info.s_type = source.readString();
		info.s_province = source.readString();
		info.s_city = source.readString();
		info.s_district = source.readString();
		// The coordinates come back as text, just as they were written.
		info.latitude = source.readString();
		info.longitude = source.readString();
		info.s_address = source.readString();
		info.s_tel = source.readString();
		info.s_code = source.readString();
		info.salesman_name = source.readString();
		info.salesman_tel = source.readString();
		return info;
	}

}
