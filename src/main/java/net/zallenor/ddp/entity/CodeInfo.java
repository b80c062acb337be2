/*
 * A movie-ticket redemption code with its content and status, all plain strings. The class neither
 * extends Entity nor implements Parcelable.
 */
package net.zallenor.ddp.entity;

/**
 * 电影票兑换码
 */
public class CodeInfo {

	String voucher_no;// 兑换码
	String voucher_content;// 内容
	String voucher_status;// 状态

	public String getVoucher_no() {
		return voucher_no;
	}

	public void setVoucher_no(String voucher_no) {
		this.voucher_no = voucher_no;
	}

	public void setVoucher_content(String voucher_content) {
		this.voucher_content = voucher_content;
	}

	public void setVoucher_status(String voucher_status) {
		this.voucher_status = voucher_status;
	}
}
