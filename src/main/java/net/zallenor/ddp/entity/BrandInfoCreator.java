/*
 * Restores a BrandInfo from a Parcel by reading its six strings in the order
 * BrandInfo.writeToParcel wrote them, starting with id.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class BrandInfoCreator implements Parcelable.Creator<BrandInfo> {

	@Override
	public BrandInfo[] newArray(int size) {
		// Returns an array of nulls for the caller to fill.
		return new BrandInfo[size];
	}

	@Override
	public BrandInfo createFromParcel(Parcel source) {
		BrandInfo info = new BrandInfo();
		info.id = source.readString();
		info.name = source.readString();
		info.image = source.readString();
		info.icon = source.readString();
		info.detail = source.readString();
		info.favtime = source.readString();
		return info;
	}

}
