/*
 * Rebuilds an AddressInfo from a Parcel by reading ten strings in the exact order
 * AddressInfo.writeToParcel wrote them. Reading them in any other order would put each value into
 * the wrong field.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class AddressInfoCreator implements Parcelable.Creator<AddressInfo> {

	@Override
	public AddressInfo[] newArray(int size) {
		// The array slots start as null.
		return new AddressInfo[size];
	}

	@Override
	public AddressInfo createFromParcel(Parcel source) {
		AddressInfo info = new AddressInfo();
		info.addressId = source.readString();
		info.acceptName = source.readString();
		info.name = source.readString();
		info.province = source.readString();
		info.city = source.readString();
		info.area = source.readString();
		info.address = source.readString();
		info.code = source.readString();
		info.telephone = source.readString();
		info.state = source.readString();
		return info;
	}

}
