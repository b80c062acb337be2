/*
 * Holds one item of a shopping cart: its product identity, price fields and image, the chosen
 * quantity, a separate quantity used while editing, the activity it came from, and two flags for
 * edit mode and selection. An instance travels between Android components as a Parcel.
 * writeToParcel emits the fields in a fixed sequence and CREATOR.createFromParcel reads them back
 * in the same sequence, ending with three booleans packed into one array. Both methods must change
 * together whenever a field is added, removed or moved.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shares the Entity base with the other parceled entity type and implements Parcelable, so it can
 * be passed through Intents or Bundles.
 */
public class CartOrderInfo extends Entity implements Parcelable {

	String pro_id;
	String pro_name;
	String pro_num;
	/**商品对钻*/
	String pro_money;
	String pro_standard;
	String pro_brand;
	String pro_unit;
	/** 是否可以増减购物数量*/
	boolean canChangeNum;
	/**购物数量*/
	int pro_bag_num = 1;
	/** 编辑时的购物数量*/
	int pro_edit_num = 1;
	int pro_score;
	int pro_amount;
	String pro_img_small;
	String colorStandard;
	String sizeStandard;
	String pro_desc;
	/**是否进入编辑状态*/
	boolean isEditState;
	/**是否checkbox变成选中状态 */
	boolean isChecked;
	
	/**活动类型*/
	String actType;
	/**活动编号*/
	String actNumber;
	
	/**
	 * Android finds this by name when it unparcels, so it must stay a public static final field
	 * called CREATOR.
	 */
	public static final Parcelable.Creator<CartOrderInfo> CREATOR = new Parcelable.Creator<CartOrderInfo>() {

		@Override
		public CartOrderInfo createFromParcel(Parcel source) {
			// A new instance starts with both quantities at 1, but the values read from the parcel
			// below replace those defaults.
			CartOrderInfo item = new CartOrderInfo();  
			item.pro_id = source.readString();
			item.pro_name = source.readString();
			item.pro_num = source.readString();
			item.pro_money = source.readString();
			item.pro_standard = source.readString();
			item.pro_brand = source.readString();
			item.pro_unit = source.readString();
			item.pro_score = source.readInt();
			item.pro_amount = source.readInt();
			item.pro_img_small = source.readString();
			// The two quantities are read as separate ints in this order, so the editing quantity
			// survives the round trip and is not reset to 1.
			item.pro_bag_num = source.readInt();
			item.pro_edit_num = source.readInt();
			item.colorStandard = source.readString();
			item.sizeStandard = source.readString();
			item.pro_desc = source.readString();
			item.actType = source.readString();
			item.actNumber = source.readString();
		    // The array is sized three to match the written array, because Parcel.readBooleanArray
		    // compares the stored length with this array's length. The slots hold canChangeNum,
		    // isEditState and isChecked, in that order.
		    boolean[] myBooleanArray=new boolean[3];  
		    source.readBooleanArray(myBooleanArray);  
		    item.canChangeNum = myBooleanArray[0];
		    item.isEditState = myBooleanArray[1];
		    item.isChecked = myBooleanArray[2];
		    return item;  
		}
		// The framework calls this to unparcel arrays; it returns an array of nulls of the
		// requested size.
		@Override
		public CartOrderInfo[] newArray(int size) {
			return new CartOrderInfo[size];
		}
	};

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored. Strings may be null, since writeString and readString carry
	 * null through unchanged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pro_id);
		dest.writeString(pro_name);
		dest.writeString(pro_num);
		dest.writeString(pro_money);
		dest.writeString(pro_standard);
		dest.writeString(pro_brand);
		dest.writeString(pro_unit);
		dest.writeInt(pro_score);
		dest.writeInt(pro_amount);
		dest.writeString(pro_img_small);
		dest.writeInt(pro_bag_num);
		dest.writeInt(pro_edit_num);
		dest.writeString(colorStandard);
		dest.writeString(sizeStandard);
		dest.writeString(pro_desc);
		dest.writeString(actType);
		dest.writeString(actNumber);
		// The edit and checked flags are parceled too, so a rebuilt item keeps its edit mode and
		// selection state.
		dest.writeBooleanArray(new boolean[]{canChangeNum,isEditState,isChecked});
	}

	public String getPro_money() {
		return pro_money;
	}

	public void setPro_money(String pro_money) {
		this.pro_money = pro_money;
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

	/**
	 * No bounds are enforced on this quantity; zero or negative values are stored as given.
	 */
	public int getPro_bag_num() {
		return pro_bag_num;
	}

	public void setPro_bag_num(int pro_bag_num) {
		this.pro_bag_num = pro_bag_num;
	}

	/**
	 * Kept separate from pro_bag_num, so changing one does not change the other.
	 */
	public int getPro_edit_num() {
		return pro_edit_num;
	}

	public void setPro_edit_num(int pro_edit_num) {
		this.pro_edit_num = pro_edit_num;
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

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getActNumber() {
		return actNumber;
	}

	public void setActNumber(String actNumber) {
		this.actNumber = actNumber;
	}

	public boolean isCanChangeNum() {
		return canChangeNum;
	}

	public void setCanChangeNum(boolean canChangeNum) {
		this.canChangeNum = canChangeNum;
	}

	/**
	 * The getter and setter drop or keep the is prefix: isEditState returns the field, and
	 * setEditState assigns it.
	 */
	public boolean isEditState() {
		return isEditState;
	}

	public void setEditState(boolean isEditState) {
		this.isEditState = isEditState;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
