/*
 * Holds one merchant's profile, location, rating and counters, and can be written to a Parcel.
 * Most fields are strings, but latitude and longitude are doubles and eval_count is an int. The
 * Parcel format depends on those types. writeToParcel writes twenty values in a fixed order, and
 * BusinessInfoCreator reads them back in that order with the matching readString, readDouble and
 * readInt calls.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家信息
 */
public class BusinessInfo extends Entity implements Parcelable {

	String id;// 商家编号
	String name;// 商家名称
	String type;// 商家类别
	String tel;// 商家电话
	String address;// 商家地址
	String info;// 商家简介
	String img;// 商家图片
	/**
	 * All the images are held in one comma-separated string, and this class does not split it.
	 */
	String imgs;// 商家图片集，逗号分隔
	/**
	 * Stays 0.0 until it is set, and goes into the Parcel with writeDouble.
	 */
	double latitude;// 纬度
	double longitude;// 经度
	int eval_count;// 评价次数
	String avg_score;// 平均评分
	String coupon_count;// 优惠券数量
	/**
	 * Held as text, so any arithmetic on the distance needs the value parsed first.
	 */
	String distance;// 距离（米）
	String liulancishu;// 浏览次数
	String shop_card;// 商家卡号
	String shop_cert;// 商家认证
	String shop_dmoney;// 商家兑币额
	String zengduibi;// 赠送兑币
	String pinglun;// 评论

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setEval_count(int eval_count) {
		this.eval_count = eval_count;
	}

	public String getAvg_score() {
		return avg_score;
	}

	public void setAvg_score(String avg_score) {
		this.avg_score = avg_score;
	}

	public String getCoupon_count() {
		return coupon_count;
	}

	public void setCoupon_count(String coupon_count) {
		this.coupon_count = coupon_count;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLiulancishu() {
		return liulancishu;
	}

	public void setLiulancishu(String liulancishu) {
		this.liulancishu = liulancishu;
	}

	public String getShop_card() {
		return shop_card;
	}

	public void setShop_card(String shop_card) {
		this.shop_card = shop_card;
	}

	public String getShop_cert() {
		return shop_cert;
	}

	public void setShop_cert(String shop_cert) {
		this.shop_cert = shop_cert;
	}

	public String getShop_dmoney() {
		return shop_dmoney;
	}

	public void setShop_dmoney(String shop_dmoney) {
		this.shop_dmoney = shop_dmoney;
	}

	public String getZengduibi() {
		return zengduibi;
	}

	public void setZengduibi(String zengduibi) {
		this.zengduibi = zengduibi;
	}

	public String getPinglun() {
		return pinglun;
	}

	public void setPinglun(String pinglun) {
		this.pinglun = pinglun;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(type);
		dest.writeString(tel);
		dest.writeString(address);
		dest.writeString(info);
		dest.writeString(img);
		dest.writeString(imgs);
		// These two doubles and the int after them must be read back with readDouble and readInt
		// at the same position. Reading them as strings would misread every field that follows.
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(eval_count);
		dest.writeString(avg_score);
		dest.writeString(coupon_count);
		dest.writeString(distance);
		dest.writeString(liulancishu);
		dest.writeString(shop_card);
		dest.writeString(shop_cert);
		dest.writeString(shop_dmoney);
		dest.writeString(zengduibi);
		dest.writeString(pinglun);
	}

	/**
	 * Android looks up this static CREATOR field by name. The reading is done in
	 * BusinessInfoCreator.
	 */
	public static final Parcelable.Creator<BusinessInfo> CREATOR = new BusinessInfoCreator();

}
