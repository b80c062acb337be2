/*
 * Serializable group holding its own value and description plus a list of GiftStandard entries,
 * which serialize along with it because GiftStandard is Serializable too.
 */
package net.zallenor.ddp.entity;

import java.io.Serializable;
import java.util.List;

public class GiftStandards extends Entity implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String					StandDesc;
	
	private String					StandardValue;			
	
	/**
	 * Null until set; getter and setter pass the list by reference, so edits through either side
	 * are seen by both.
	 */
	private List<GiftStandard>	Standards;		
	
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

	public List<GiftStandard> getStandards() {
		return Standards;
	}

	public void setStandards(List<GiftStandard> standards) {
		Standards = standards;
	}
	
}
