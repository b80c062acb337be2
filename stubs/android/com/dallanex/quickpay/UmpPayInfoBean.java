// Stand-in for the UMPay quick-pay SDK's UmpPayInfoBean (com.dallanex.quickpay): the payer's details for the pay page.
package com.dallanex.quickpay;

import java.io.Serializable;

public class UmpPayInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String phoneNum;
	private String id;
	private String isEidtable;

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsEidtable(String isEidtable) {
		this.isEidtable = isEidtable;
	}
}
