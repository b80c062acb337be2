/*
 * Rebuilds a GiftOrderInfo from a Parcel in the order GiftOrderInfo.writeToParcel wrote it: five
 * strings, a long, a double, then two strings.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class GiftOrderInfoCreator implements Parcelable.Creator<GiftOrderInfo> {

	@Override
	public GiftOrderInfo[] newArray(int size) {
		return new GiftOrderInfo[size];
	}

	@Override
	public GiftOrderInfo createFromParcel(Parcel source) {
		GiftOrderInfo info = new GiftOrderInfo();
		info.order_num = source.readString();
		info.state = source.readString();
		info.shoujianren = source.readString();
		info.shoujianAddress = source.readString();
		info.tel = source.readString();
		// Each typed read matches its typed write. Swapping any of them would misread the values
		// that come after.
		info.order_date = source.readLong();
		info.order_money = source.readDouble();
		info.order_score = source.readString();
		info.products = source.readString();
		return info;
	}

}
