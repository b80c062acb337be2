/*
 * Rebuilds a LuckInfo from a Parcel by reading its eight strings in write order, and allocates
 * LuckInfo arrays.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class LuckInfoCreator implements Parcelable.Creator<LuckInfo>{

	@Override
	public LuckInfo[] newArray(int size) {
		return new LuckInfo[size];
	}

	@Override
	public LuckInfo createFromParcel(Parcel source) {
		LuckInfo info = new LuckInfo();
		info.prizeid=source.readString();
		info.state=source.readString();
		info.lucktime=source.readString();
		info.prize_img=source.readString();
		info.prize_type=source.readString();
		// Read before prize_name to match the write order.
		info.prize_entity=source.readString();
		info.prize_name=source.readString();
		info.prize_score=source.readString();
		return info;
	}


}
