/*
 * Data holder for a bank card the user paid with before, keeping only the last four digits of the
 * card number alongside bank, card type, phone, product and agreement identifiers. Every value is
 * stored as a string exactly as passed, and no setter checks format or length.
 */
package com.dallanex.quickpay;

/**
 * 历史银行卡信息
 */
public class HistoryBankInfo {

	private String binBankId;// 银行编号
	private String binBankName;// 银行名称
	private String bankAccType;// 卡类型
	private String bankAccountLast;// 卡号后四位
	private String bankMobileId;// 预留手机号
	private String pProductId;// 产品编号
	private String pAgreementId;// 协议编号

	public void setBinBankId(String binBankId) {
		this.binBankId = binBankId;
	}

	public void setBinBankName(String binBankName) {
		this.binBankName = binBankName;
	}

	public void setBankAccType(String bankAccType) {
		this.bankAccType = bankAccType;
	}

	public void setBankAccountLast(String bankAccountLast) {
		this.bankAccountLast = bankAccountLast;
	}

	public void setBankMobileId(String bankMobileId) {
		this.bankMobileId = bankMobileId;
	}

	public void setPProductId(String pProductId) {
		this.pProductId = pProductId;
	}

	public void setPAgreementId(String pAgreementId) {
		this.pAgreementId = pAgreementId;
	}

}
