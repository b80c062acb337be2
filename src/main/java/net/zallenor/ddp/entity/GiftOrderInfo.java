/*
 * Represents one gift order: the recipient's details, a timestamp, a money amount, a coin amount,
 * and a products field holding a JSON array as text. It can be written to a Parcel. writeToParcel
 * writes nine values in a fixed order, with order_date as a long and order_money as a double.
 * GiftOrderInfoCreator reads them back in that order with the matching typed reads.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼品订单
 */
public class GiftOrderInfo extends Entity implements Parcelable {

	String order_num;// 订单号
	String state;// 订单状态
	String shoujianren;// 收件人
	String shoujianAddress;// 收件地址
	String tel;// 收件人电话
	long order_date;// 下单时间
	double order_money;// 订单金额
	String order_score;// 订单兑币
	/**
	 * Kept as raw text, and this class never parses the JSON.
	 */
	String products;// 订单商品（JSON数组）

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getShoujianren() {
		return shoujianren;
	}

	public void setShoujianren(String shoujianren) {
		this.shoujianren = shoujianren;
	}

	public String getShoujianAddress() {
		return shoujianAddress;
	}

	public void setShoujianAddress(String shoujianAddress) {
		this.shoujianAddress = shoujianAddress;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public long getOrder_date() {
		return order_date;
	}

	public void setOrder_date(long order_date) {
		this.order_date = order_date;
	}

	public double getOrder_money() {
		return order_money;
	}

	public void setOrder_money(double order_money) {
		this.order_money = order_money;
	}

	public String getOrder_score() {
		return order_score;
	}

	public void setOrder_score(String order_score) {
		this.order_score = order_score;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(order_num);
		dest.writeString(state);
		dest.writeString(shoujianren);
		dest.writeString(shoujianAddress);
		dest.writeString(tel);
		// The long and the double here must be read back with readLong and then readDouble at the
		// same point, or every later field is misread.
		dest.writeLong(order_date);
		dest.writeDouble(order_money);
		dest.writeString(order_score);
		dest.writeString(products);
	}

	public static final Parcelable.Creator<GiftOrderInfo> CREATOR = new GiftOrderInfoCreator();

}
