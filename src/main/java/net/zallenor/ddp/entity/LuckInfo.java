/*
 * Holds one lottery draw record as eight string fields and makes it Parcelable. writeToParcel and
 * LuckInfoCreator exchange the strings in one fixed sequence, so the two must change together.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 抽奖
 */
public class LuckInfo extends Entity implements Parcelable {

	/**
	 * Package access lets LuckInfoCreator assign these fields directly.
	 */
	String prizeid;// Unique velue 抽奖id--- 抽中
	String state;
	String lucktime;
	String prize_img;
	String prize_type;
	String prize_name;
	String prize_entity;
	String prize_score;

	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLucktime() {
		return lucktime;
	}

	public void setLucktime(String lucktime) {
		this.lucktime = lucktime;
	}

	public String getPrize_img() {
		return prize_img;
	}

	public void setPrize_img(String prize_img) {
		this.prize_img = prize_img;
	}

	public String getPrize_type() {
		return prize_type;
	}

	public void setPrize_type(String prize_type) {
		this.prize_type = prize_type;
	}

	public String getPrize_entity() {
		return prize_entity;
	}

	public void setPrize_entity(String prize_entity) {
		this.prize_entity = prize_entity;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public String getPrize_score() {
		return prize_score;
	}

	public void setPrize_score(String prize_score) {
		this.prize_score = prize_score;
	}

	public String getPrizeid() {
		return prizeid;
	}

	public void setPrizeid(String prizeid) {
		this.prizeid = prizeid;
	}

	@Override
	public int describeContents() {
		// Returns 0 since no field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// same order as LuckInfoCreator reads
		dest.writeString(prizeid);
		dest.writeString(state);
		dest.writeString(lucktime);
		dest.writeString(prize_img);
		dest.writeString(prize_type);
		// prize_entity is written before prize_name, the reverse of their declaration order; the
		// creator follows this write order, not the field order.
		dest.writeString(prize_entity);
		dest.writeString(prize_name);
		dest.writeString(prize_score);
	}

	/**
	 * Android finds this field by name when unparcelling; the reading is done by LuckInfoCreator.
	 */
	public static final Parcelable.Creator<LuckInfo> CREATOR = new LuckInfoCreator();

}
