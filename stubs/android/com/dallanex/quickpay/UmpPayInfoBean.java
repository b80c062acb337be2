// Stand-in for the UMPay quick-pay SDK's UmpPayInfoBean (com.dallanex.quickpay): the payer's details for the pay page
// (the stand-in pay entry shows no page, so the setters keep nothing).
package com.dallanex.quickpay;

public class UmpPayInfoBean {

	public void setName(String name) {
	}

	public void setPhoneNum(String phoneNum) {
	}

	public void setId(String id) {
	}

	public void setIsEidtable(String isEidtable) {
	}
}
