/*
 * Carries ten string fields about a cinema and its area and makes them Parcelable. writeToParcel
 * emits them in declaration order and MovieAreaInfoCreator reads them back in that same order, so
 * a new field must be added to both at the same position.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 影院区域信息
 */
public class MovieAreaInfo extends Entity implements Parcelable {
	
	String sellFlag;
	String cinemaNo;
	String cinemaName;
	/**
	 * Price and count are kept as text; nothing here parses them, so callers convert them and
	 * handle null or empty values themselves.
	 */
	String lowestPrice;
	String remainCount;
	String screenDate;
	String areaNo;
	String areaName;
	/**
	 * Stored as one opaque string; this class neither splits nor checks it.
	 */
	String latlng;
	String address;

	public String getSellFlag() {
		return sellFlag;
	}

	public void setSellFlag(String sellFlag) {
		this.sellFlag = sellFlag;
	}

	public String getCinemaNo() {
		return cinemaNo;
	}

	public void setCinemaNo(String cinemaNo) {
		this.cinemaNo = cinemaNo;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public String getRemainCount() {
		return remainCount;
	}

	public void setRemainCount(String remainCount) {
		this.remainCount = remainCount;
	}

	public String getScreenDate() {
		return screenDate;
	}

	public void setScreenDate(String screenDate) {
		this.screenDate = screenDate;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getLatlng() {
		return latlng;
	}

	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public int describeContents() {
		// Returns 0; no file descriptors are parcelled.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sellFlag);
		dest.writeString(cinemaNo);
		dest.writeString(cinemaName);
		dest.writeString(lowestPrice);
		dest.writeString(remainCount);
		dest.writeString(screenDate);
		dest.writeString(areaNo);
		dest.writeString(areaName);
		dest.writeString(latlng);
		dest.writeString(address);
	}

	/**
	 * Android reads this static field by name to unparcel; MovieAreaInfoCreator does the reading.
	 */
	public static final Parcelable.Creator<MovieAreaInfo> CREATOR = new MovieAreaInfoCreator();

}
