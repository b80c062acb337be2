/*
 * Data holder for one payment channel: bank number, channel number and bank name, all strings,
 * written only through the setters shown here.
 */
package com.dallanex.quickpay;

/**
 * 支付通道（银行）信息
 */
public class GateInfo {

	private String binBankId;// 银行编号
	private String gateId;// 通道编号
	private String bankName;// 银行名称

	public void setBinBankId(String binBankId) {
		this.binBankId = binBankId;
	}

	public void setGateId(String gateId) {
		this.gateId = gateId;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

}
