/*
 * Rebuilds GiftInfo objects from a Parcel by reading values in the exact order
 * GiftInfo.writeToParcel wrote them, and allocates typed arrays when the framework unparcels many
 * at once.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class GiftInfoCreator implements Parcelable.Creator<GiftInfo> {

	@Override
	public GiftInfo[] newArray(int size) {
		// Only allocates; every slot starts null.
		return new GiftInfo[size];
	}

	@Override
	public GiftInfo createFromParcel(Parcel source) {
		// The no-arg constructor sets pro_bug_num to 1 first, but the read below overwrites it
		// with the parcelled value.
		GiftInfo giftInfo = new GiftInfo();
		giftInfo.pro_id = source.readString();
		giftInfo.pro_money=source.readString();
		giftInfo.pro_old_money=source.readString();
		giftInfo.pro_name = source.readString();
		giftInfo.hotnumber=source.readString();
		giftInfo.pro_num = source.readString();
		giftInfo.pro_standard=source.readString();
		giftInfo.pro_standards=source.readString();
		giftInfo.pro_brand=source.readString();
		giftInfo.pro_unit=source.readString();
		giftInfo.pro_score=source.readInt();
		giftInfo.pro_amount=source.readInt();
		giftInfo.pro_img_small=source.readString();
		giftInfo.pro_img_normal=source.readString();
		giftInfo.pro_img_big=source.readString();
		giftInfo.pro_liulan=source.readInt();
		giftInfo.pro_saled=source.readString();
		giftInfo.pro_bug_num=source.readInt();
		giftInfo.colorStandard = source.readString();
		giftInfo.sizeStandard = source.readString();
		giftInfo.pro_desc=source.readString();
		giftInfo.commentNum=source.readString();
		giftInfo.commentScore=source.readDouble();
		giftInfo.number=source.readString();
		giftInfo.pinglun=source.readString();
		giftInfo.dataindex=source.readInt();
		// Sized 2 to match the array written last; readBooleanArray fills it in place, so index 0
		// is canChangeNum and index 1 is isCommend.
		boolean[] b = new boolean[2];
		source.readBooleanArray(b);
		giftInfo.canChangeNum = b[0];
		giftInfo.isCommend = b[1];
		return giftInfo;
	}

}
