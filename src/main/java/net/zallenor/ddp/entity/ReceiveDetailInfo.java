/*
 * One incoming payment line: the payer's phone, the amount and the time. All are kept as strings,
 * so amounts must be parsed before they can be summed.
 */
package net.zallenor.ddp.entity;

/**
 * 收款明细
 */
public class ReceiveDetailInfo extends Entity {

	String from;// 付款人电话
	String money;// 金额
	String time;// 时间

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
