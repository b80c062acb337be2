/*
 * Data holder for the result of a payment request: return code and message, request identifier and
 * agreement identifier, all stored as strings exactly as set, with no checks.
 */
package com.dallanex.quickpay;

/**
 * 支付响应
 */
public class PayResponse {

	private String retCode;// 返回码
	private String retMsg;// 返回信息
	private String rpid;// 请求标识
	private String ubAgreementId;// 协议编号

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public void setRpid(String rpid) {
		this.rpid = rpid;
	}

	public void setUbAgreementId(String ubAgreementId) {
		this.ubAgreementId = ubAgreementId;
	}

}
