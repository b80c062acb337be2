/*
 * Describes a movie ticket type: its number, name and kind, its price and notes, where it can be
 * used, and how long it stays valid. All eight fields are strings, including the price and the
 * validity, and the class does not implement Parcelable.
 */
package net.zallenor.ddp.entity;

/**
 * 电影票类型
 */
public class MovieTypeInfo extends Entity {

	String ticketNo;// 票编号
	String ticketName;// 票名称
	String ticketType;// 票类型
	/**
	 * The price is text, so comparing or adding prices needs the value parsed first.
	 */
	String price;// 价格
	String memo;// 说明
	String range;// 使用范围
	String validDate;// 有效期
	String validType;// 有效期类型

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setValidType(String validType) {
		this.validType = validType;
	}
}
