/*
 * Rebuilds a ShareInfo from a Parcel by reading four strings in the order ShareInfo.writeToParcel
 * wrote them: name, url, image, then shareName.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ShareInfoCreator implements Parcelable.Creator<ShareInfo> {

	@Override
	public ShareInfo[] newArray(int size) {
		return new ShareInfo[size];
	}

	@Override
	public ShareInfo createFromParcel(Parcel source) {
		ShareInfo info = new ShareInfo();
		info.name = source.readString();
		info.url = source.readString();
		info.image = source.readString();
		info.shareName = source.readString();
		return info;
	}

}
