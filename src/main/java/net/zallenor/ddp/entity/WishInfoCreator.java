/*
 * Rebuilds a WishInfo from a Parcel by reading the nine strings in exactly the order
 * WishInfo.writeToParcel writes them, assigning the package-private fields directly; newArray only
 * allocates an empty array.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class WishInfoCreator implements Parcelable.Creator<WishInfo> {

	@Override
	public WishInfo[] newArray(int size) {
		return new WishInfo[size];
	}

	@Override
	public WishInfo createFromParcel(Parcel source) {
		WishInfo info = new WishInfo();
		info.id = source.readString();
		info.name = source.readString();
		info.img = source.readString();
		info.score = source.readString();
		info.allscore = source.readString();
		info.count = source.readString();
		info.gy_state = source.readString();
		info.gy_desc = source.readString();
		info.gy_time = source.readString();
		return info;
	}

}
