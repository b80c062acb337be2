/*
 * Holds one redeemable item's details and makes it Parcelable so it can pass between Android
 * components. Most fields are strings or ints set through paired getters and setters, with
 * pro_bug_num starting at 1 and the rest at Java defaults. writeToParcel writes every field in one
 * fixed sequence, and GiftInfoCreator rebuilds the object by reading that exact sequence back into
 * the package-access fields. Adding, removing or reordering a field means changing both methods
 * together, or every later read shifts and picks up the wrong value.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼品详情
 */
public class GiftInfo extends Entity implements Parcelable {
	/**
	 * Fields have package access rather than private because GiftInfoCreator, in the same package,
	 * assigns them directly when rebuilding from a Parcel.
	 */
	String pro_id;// Char 商品ID 商品的唯一标识
	String pro_money;// Char 现金价格 积分商品的现金竞拍价格
	String pro_old_money;// Char 原价 积分商品的原始价格
	String pro_name;// Char 商品名称 商品的显示名称
	String hotnumber;// Char 已兑数量----无 积分商品的被兑数量
	String pro_num;// Char 编码 商品的商品编号
	String pro_standard;// Char 商品规格 商品的大规格描述
	String pro_standards;// Char 对应的规格 商品的对应的小规格描述
	String pro_brand;// Char 商品品牌 商品的品牌
	String pro_unit;// Char 商品单位 商品的单位
	/**
	 * Unlike the price fields above, which are strings, score and stock are ints; they go out with
	 * writeInt and must come back with readInt at the same slot.
	 */
	int pro_score;// 兑换金额 所需积分数
	int pro_amount;// 库存 商品的库存
	String pro_img_small;// Char 缩略图 商品的缩略url
	String pro_img_normal;// Char 一般图 商品的一般url
	String pro_img_big;// Char 大图 商品的大型url
	int pro_liulan;// 浏览量----无 商品的查看量
	String pro_saled;// Char 折扣 商品的折扣
	String colorStandard;
	String sizeStandard;
	String pro_desc;
	String commentNum;
	/**
	 * The only double in the class; it is written with writeDouble and read back with readDouble.
	 */
	double commentScore;
	String number;
	/**
	 * These two flags are not written one by one but packed together into a single two-element
	 * boolean array at the end of the parcel.
	 */
	boolean canChangeNum;
	boolean isCommend;
	String pinglun;
	
	
	public String getPinglun() {
		return pinglun;
	}

	public void setPinglun(String pinglun) {
		this.pinglun = pinglun;
	}

	public String getHotnumber() {
		return hotnumber;
	}

	public void setHotnumber(String hotnumber) {
		this.hotnumber = hotnumber;
	}

	public boolean isCommend() {
		return isCommend;
	}

	public void setCommend(boolean isCommend) {
		this.isCommend = isCommend;
	}

	/**
	 * Starts at 1, so a freshly built item carries a quantity of one; it is parcelled too, so a
	 * round trip keeps the set value instead of resetting it.
	 */
	int pro_bug_num = 1;// 购买个数

	public String getPro_old_money() {
		return pro_old_money;
	}

	public void setPro_old_money(String pro_old_money) {
		this.pro_old_money = pro_old_money;
	}

	public String getPro_money() {
		return pro_money;
	}

	public void setPro_money(String pro_money) {
		this.pro_money = pro_money;
	}

	/**
	 * Declared here but written near the end of the parcel, after pinglun and before the boolean
	 * pair.
	 */
	int dataindex;

	public int getDataindex() {
		return dataindex;
	}

	public void setDataindex(int dataindex) {
		this.dataindex = dataindex;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getPro_num() {
		return pro_num;
	}

	public void setPro_num(String pro_num) {
		this.pro_num = pro_num;
	}

	public String getPro_standard() {
		return pro_standard;
	}

	public void setPro_standard(String pro_standard) {
		this.pro_standard = pro_standard;
	}

	public String getPro_standards() {
		return pro_standards;
	}

	public void setPro_standards(String pro_standards) {
		this.pro_standards = pro_standards;
	}

	public String getPro_brand() {
		return pro_brand;
	}

	public void setPro_brand(String pro_brand) {
		this.pro_brand = pro_brand;
	}

	public String getPro_unit() {
		return pro_unit;
	}

	public void setPro_unit(String pro_unit) {
		this.pro_unit = pro_unit;
	}

	public int getPro_score() {
		return pro_score;
	}

	public void setPro_score(int pro_score) {
		this.pro_score = pro_score;
	}

	public int getPro_amount() {
		return pro_amount;
	}

	public void setPro_amount(int pro_amount) {
		this.pro_amount = pro_amount;
	}

	public String getPro_img_small() {
		return pro_img_small;
	}

	public void setPro_img_small(String pro_img_small) {
		this.pro_img_small = pro_img_small;
	}

	public String getPro_img_normal() {
		return pro_img_normal;
	}

	public void setPro_img_normal(String pro_img_normal) {
		this.pro_img_normal = pro_img_normal;
	}

	public String getPro_img_big() {
		return pro_img_big;
	}

	public void setPro_img_big(String pro_img_big) {
		this.pro_img_big = pro_img_big;
	}

	public int getPro_liulan() {
		return pro_liulan;
	}

	public void setPro_liulan(int pro_liulan) {
		this.pro_liulan = pro_liulan;
	}

	public String getPro_saled() {
		return pro_saled;
	}

	public void setPro_saled(String pro_saled) {
		this.pro_saled = pro_saled;
	}

	public int getPro_bug_num() {
		return pro_bug_num;
	}

	public void setPro_bug_num(int pro_bug_num) {
		this.pro_bug_num = pro_bug_num;
	}

	public String getColorStandard() {
		return colorStandard;
	}

	public void setColorStandard(String colorStandard) {
		this.colorStandard = colorStandard;
	}

	public String getSizeStandard() {
		return sizeStandard;
	}

	public void setSizeStandard(String sizeStandard) {
		this.sizeStandard = sizeStandard;
	}

	public String getPro_desc() {
		return pro_desc;
	}

	public void setPro_desc(String pro_desc) {
		this.pro_desc = pro_desc;
	}

	public boolean isCanChangeNum() {
		return canChangeNum;
	}

	public void setCanChangeNum(boolean canChangeNum) {
		this.canChangeNum = canChangeNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public double getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(double commentScore) {
		this.commentScore = commentScore;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: ten strings, two ints, three strings, an int, a string,
		// pro_bug_num, four strings, the double, two strings, dataindex, then the flags.
		dest.writeString(pro_id);
		dest.writeString(pro_money);
		dest.writeString(pro_old_money);
		dest.writeString(pro_name);
		dest.writeString(hotnumber);
		dest.writeString(pro_num);
		dest.writeString(pro_standard);
		dest.writeString(pro_standards);
		dest.writeString(pro_brand);
		dest.writeString(pro_unit);
		dest.writeInt(pro_score);
		dest.writeInt(pro_amount);
		dest.writeString(pro_img_small);
		dest.writeString(pro_img_normal);
		dest.writeString(pro_img_big);
		dest.writeInt(pro_liulan);
		dest.writeString(pro_saled);
		// pro_bug_num sits here after pro_saled, not beside the other ints; the creator reads it
		// at the same position.
		dest.writeInt(pro_bug_num);
		dest.writeString(colorStandard);
		dest.writeString(sizeStandard);
		dest.writeString(pro_desc);
		dest.writeString(commentNum);
		dest.writeDouble(commentScore);
		dest.writeString(number);
		dest.writeString(pinglun);
		dest.writeInt(dataindex);
		// canChangeNum goes in index 0 and isCommend in index 1; the reader must supply an array
		// of length 2, since Parcel.readBooleanArray throws on a length mismatch.
		dest.writeBooleanArray(new boolean[] { canChangeNum, isCommend });
	}

	/**
	 * Android finds this static field by name when unparcelling; the reading is done by
	 * GiftInfoCreator.
	 */
	public static final Parcelable.Creator<GiftInfo> CREATOR = new GiftInfoCreator();

}
