/*
 * Holds one gift offered in an activity: product fields such as names, images, counts and
 * standards, plus the activity's own number, name, picture, prices, time window and stock. Most
 * values are strings; only a few counts are ints and the comment score is a double. An instance
 * moves between Android components through a Parcel. writeToParcel writes every field in a fixed
 * sequence and CREATOR.createFromParcel reads them back in that same sequence, ending with the two
 * booleans packed into one array. Any field that is added, removed or moved must change at the
 * same point in both methods, or every later value lands in the wrong field.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extends the abstract Entity base and implements Parcelable, so instances can be put into Intents
 * and Bundles.
 */
public class ActionGiftInfo extends Entity implements Parcelable {

	String pro_id;
	String pro_name;
	/**礼品编号*/
	String hotnumber;
	/**货号*/
	String pro_num;
	/**商品颜色*/
	String pro_standard;
	/**商品尺寸*/
	String pro_standards;
	String pro_brand;
	String pro_unit;
	/**订单数量*/
	int pro_bug_num = 1;
	/** 所兑换的兑换劵数量*/
	int pro_score;
	int pro_amount;
	String pro_img_small;
	String pro_img_normal;
	String pro_img_big;
	int pro_liulan;
	String pro_saled;
	String colorStandard;
	String sizeStandard;
	String pro_desc;
	/** 是否可以増减购物数量*/
	boolean canChangeNum;
	String commentNum;
	/**
	 * This is the only double field. It is written with writeDouble and read with readDouble, so
	 * its slot must stay a double on both sides.
	 */
	double commentScore;
	String number;
	/** 是否推荐*/
	boolean isCommend;
	/** 礼品评论的总数量*/
	String pinglun;
	
	
	
	
	/**活动编号*/
	String actNumber;
	/** 活动名称*/
	String actName;
	/** 活动图片*/
	String actPic;
	/** 活动原价*/
	String actOldScore;
	/** 活动现价*/
	String actScore;
	/** 开始时间*/
	String actStartTime;
	/** 结束时间*/
	String actEndTime;
	/**活动数量*/
	String actPStock;
	
	
	/**
	 * Android finds this object by name when it unparcels, so it must stay a public static final
	 * field called CREATOR.
	 */
	public static final Parcelable.Creator<ActionGiftInfo> CREATOR = new Parcelable.Creator<ActionGiftInfo>() {

		// Rebuilds an instance by reading values in exactly the sequence writeToParcel wrote them;
		// a read of the wrong type or in the wrong place shifts every value after it.
		@Override
		public ActionGiftInfo createFromParcel(Parcel source) {
			// The no-arg constructor sets pro_bug_num to 1, but that default is always replaced by
			// the int read from the parcel below.
			ActionGiftInfo item = new ActionGiftInfo();  
			item.pro_id = source.readString();
			item.pro_name = source.readString();
			item.hotnumber = source.readString();
			item.pro_num = source.readString();
			item.pro_standard = source.readString();
			item.pro_standards = source.readString();
			item.pro_brand = source.readString();
			item.pro_unit = source.readString();
			item.pro_score = source.readInt();
			item.pro_amount = source.readInt();
			item.pro_img_small = source.readString();
			item.pro_img_normal = source.readString();
			item.pro_img_big = source.readString();
			item.pro_liulan = source.readInt();
			item.pro_saled = source.readString();
			// pro_bug_num sits between pro_saled and colorStandard in both methods, not beside the
			// other int counts, so keep it in that position when editing either method.
			item.pro_bug_num = source.readInt();
			item.colorStandard = source.readString();
			item.sizeStandard = source.readString();
			item.pro_desc = source.readString();
			item.commentNum = source.readString();
			item.commentScore = source.readDouble();
			item.number = source.readString();
			item.pinglun = source.readString();
			item.actNumber = source.readString();
			item.actName = source.readString();
			item.actPic = source.readString();
			item.actOldScore = source.readString();
			item.actScore = source.readString();
			item.actStartTime = source.readString();
			item.actEndTime = source.readString();
			item.actPStock = source.readString();
			
			// The array length must equal the number of booleans written, which is two here,
			// because Parcel.readBooleanArray checks the stored length against it. Index 0 is
			// canChangeNum and index 1 is isCommend, matching the write side.
			boolean[] bs = new boolean[2];
			source.readBooleanArray(bs);
			item.canChangeNum = bs[0];
			item.isCommend = bs[1];
		    return item;  
		}

		// The framework calls this to unparcel arrays; it returns an array of nulls of the
		// requested size.
		@Override
		public ActionGiftInfo[] newArray(int size) {
			return new ActionGiftInfo[size];
		}
	};

	/**
	 * Returns 0 because no file descriptors are written, so there are no special contents to
	 * report.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored, so the same sequence is written in every case. Null strings
	 * are allowed, since writeString and readString carry null through.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pro_id);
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
		dest.writeInt(pro_bug_num);
		dest.writeString(colorStandard);
		dest.writeString(sizeStandard);
		dest.writeString(pro_desc);
		dest.writeString(commentNum);
		dest.writeDouble(commentScore);
		dest.writeString(number);
		dest.writeString(pinglun);
		dest.writeString(actNumber);
		dest.writeString(actName);
		dest.writeString(actPic);
		dest.writeString(actOldScore);
		dest.writeString(actScore);
		dest.writeString(actStartTime);
		dest.writeString(actEndTime);
		dest.writeString(actPStock);
		// Both booleans go last, in one array, and createFromParcel allocates a two-element array
		// to match.
		dest.writeBooleanArray(new boolean[]{canChangeNum,isCommend});
	}

	/**
	 * The accessors below neither validate nor convert anything, so null strings and any int
	 * values pass through unchanged.
	 */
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

	/**
	 * A newly constructed instance reports 1 here until a setter or the parcel overwrites it.
	 */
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

	public boolean isCommend() {
		return isCommend;
	}

	/**
	 * The setter drops the is prefix: setCommend assigns the isCommend field.
	 */
	public void setCommend(boolean isCommend) {
		this.isCommend = isCommend;
	}
	public String getHotnumber() {
		return hotnumber;
	}

	public void setHotnumber(String hotnumber) {
		this.hotnumber = hotnumber;
	}

	public String getPinglun() {
		return pinglun;
	}

	public void setPinglun(String pinglun) {
		this.pinglun = pinglun;
	}

	/**
	 * All activity fields from here on are strings, including the prices, times and stock, so
	 * callers must parse them when they need numbers or dates.
	 */
	public String getActNumber() {
		return actNumber;
	}

	public void setActNumber(String actNumber) {
		this.actNumber = actNumber;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getActPic() {
		return actPic;
	}

	public void setActPic(String actPic) {
		this.actPic = actPic;
	}

	public String getActOldScore() {
		return actOldScore;
	}

	public void setActOldScore(String actOldScore) {
		this.actOldScore = actOldScore;
	}

	public String getActScore() {
		return actScore;
	}

	public void setActScore(String actScore) {
		this.actScore = actScore;
	}

	public String getActStartTime() {
		return actStartTime;
	}

	public void setActStartTime(String actStartTime) {
		this.actStartTime = actStartTime;
	}

	public String getActEndTime() {
		return actEndTime;
	}

	public void setActEndTime(String actEndTime) {
		this.actEndTime = actEndTime;
	}

	public String getActPStock() {
		return actPStock;
	}

	public void setActPStock(String actPStock) {
		this.actPStock = actPStock;
	}
}
