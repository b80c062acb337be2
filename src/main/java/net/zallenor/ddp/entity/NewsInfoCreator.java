/*
 * Rebuilds a NewsInfo from a Parcel by reading six strings and then an int, the same order
 * NewsInfo.writeToParcel used. Any change to one side must be made on the other as well.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class NewsInfoCreator implements Parcelable.Creator<NewsInfo> {

	@Override
	public NewsInfo[] newArray(int size) {
		return new NewsInfo[size];
	}

	@Override
	public NewsInfo createFromParcel(Parcel source) {
		NewsInfo info = new NewsInfo();
		info.id = source.readString();
		info.head = source.readString();
		info.content = source.readString();
		info.date = source.readString();
		info.url_img = source.readString();
		info.url_share = source.readString();
		info.visit_count = source.readInt();
		return info;
	}

}
