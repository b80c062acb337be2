/*
 * Serializable pair of a standard's value and its description, kept in private fields behind a
 * getter and setter each.
 */
package net.zallenor.ddp.entity;

import java.io.Serializable;

public class GiftStandard extends Entity implements Serializable{
	
	/**
	 * Fixed at 1 so Java serialization accepts streams written while this id is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String					StandardValue;			//标准值
	
	private String					StandDesc;
	
	public String getStandardValue() {
		return StandardValue;
	}

	public void setStandardValue(String standardValue) {
		StandardValue = standardValue;
	}

	public String getStandDesc() {
		return StandDesc;
	}

	public void setStandDesc(String standDesc) {
		StandDesc = standDesc;
	}
	
}
