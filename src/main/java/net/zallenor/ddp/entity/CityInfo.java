/*
 * A city entry holding its name, its number and the pinyin spelling of its name as plain strings.
 * It is not written to a Parcel.
 */
package net.zallenor.ddp.entity;

/**
 * 城市
 */
public class CityInfo extends Entity {

	String areaName;// 城市名称
	String areaNo;// 城市编号
	String areaNamePinyin;// 城市拼音

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setAreaNamePinyin(String areaNamePinyin) {
		this.areaNamePinyin = areaNamePinyin;
	}
}
