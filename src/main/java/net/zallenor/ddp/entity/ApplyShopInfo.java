/*
 * Carries a shop-opening application as sixteen strings and can be written to a Parcel. Even the
 * coordinates are kept as text. writeToParcel writes the fields in a fixed order and
 * ApplyShopInfoCreator reads them back in that same order, so the two lists must change together.
 * The class does not extend Entity.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开店申请信息
 */
public class ApplyShopInfo implements Parcelable {

	String s_name;// 商家名称
	String store_name;// 店铺名称
	String s_link;// 联系方式
	String s_link_name;// 联系人
	String s_link_sex;// 联系人性别
	String s_type;// 商家类别
	String s_province;// 省
	String s_city;// 市
	String s_district;// 区
	/**
	 * The coordinates are strings, so they go into the Parcel with writeString, not writeDouble.
	 */
	String latitude;// 纬度
	String longitude;// 经度
	String s_address;// 地址
	String s_tel;// 电话
	String s_code;// 验证码
	String salesman_name;// 业务员姓名
	String salesman_tel;// 业务员电话

	public String getS_name() {
		return s_name;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getS_link() {
		return s_link;
	}

	public void setS_link(String s_link) {
		this.s_link = s_link;
	}

	public String getS_link_name() {
		return s_link_name;
	}

	public void setS_link_name(String s_link_name) {
		this.s_link_name = s_link_name;
	}

	public String getS_link_sex() {
		return s_link_sex;
	}

	public String getS_type() {
		return s_type;
	}

	public void setS_type(String s_type) {
		this.s_type = s_type;
	}

	public String getS_province() {
		return s_province;
	}

	public void setS_province(String s_province) {
		this.s_province = s_province;
	}

	public String getS_city() {
		return s_city;
	}

	public void setS_city(String s_city) {
		this.s_city = s_city;
	}

	public String getS_district() {
		return s_district;
	}

	public void setS_district(String s_district) {
		this.s_district = s_district;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getS_address() {
		return s_address;
	}

	public void setS_address(String s_address) {
		this.s_address = s_address;
	}

	public String getS_tel() {
		return s_tel;
	}

	public void setS_tel(String s_tel) {
		this.s_tel = s_tel;
	}

	public String getS_code() {
		return s_code;
	}

	public void setS_code(String s_code) {
		this.s_code = s_code;
	}

	public String getSalesman_name() {
		return salesman_name;
	}

	public String getSalesman_tel() {
		return salesman_tel;
	}

	public void setSalesman_tel(String salesman_tel) {
		this.salesman_tel = salesman_tel;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written and no file descriptors are involved.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of writes here is the order of reads in ApplyShopInfoCreator.createFromParcel,
		// starting with s_name.
		dest.writeString(s_name);
		dest.writeString(store_name);
		dest.writeString(s_link);
		dest.writeString(s_link_name);
		dest.writeString(s_link_sex);
		dest.writeString(s_type);
		dest.writeString(s_province);
		dest.writeString(s_city);
		dest.writeString(s_district);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(s_address);
		dest.writeString(s_tel);
		dest.writeString(s_code);
		dest.writeString(salesman_name);
		dest.writeString(salesman_tel);
	}

	/**
	 * Android finds this public static CREATOR field by name when it unparcels an ApplyShopInfo.
	 * The reading logic is in ApplyShopInfoCreator.
	 */
	public static final Parcelable.Creator<ApplyShopInfo> CREATOR = new ApplyShopInfoCreator();

}
