/*
 * Holds one delivery address as ten strings and can be written to a Parcel. writeToParcel writes
 * the fields in a fixed order and AddressInfoCreator reads them back in that same order. Adding,
 * removing or moving a field means changing both places together.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class AddressInfo extends Entity implements Parcelable {

	String addressId;// 地址编号
	String acceptName;// 收货人
	String name;// 名称
	String province;// 省
	String city;// 市
	String area;// 区
	String address;// 详细地址
	String code;// 邮编
	String telephone;// 电话
	String state;// 状态，2为默认地址

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAcceptName() {
		return acceptName;
	}

	public void setAcceptName(String acceptName) {
		this.acceptName = acceptName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written and no file descriptors are involved.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so a field that was never set is written as null and is read
		// back as null.
		dest.writeString(addressId);
		dest.writeString(acceptName);
		dest.writeString(name);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(area);
		dest.writeString(address);
		dest.writeString(code);
		dest.writeString(telephone);
		dest.writeString(state);
	}

	/**
	 * Android looks up this public static field, named CREATOR, to rebuild instances from a
	 * Parcel. The reading itself is done in AddressInfoCreator.
	 */
	public static final Parcelable.Creator<AddressInfo> CREATOR = new AddressInfoCreator();

}
