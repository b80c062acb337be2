/*
 * Serializable record of one recharge or ticket order. Phone-recharge values (amount, price, time,
 * number) and movie-ticket values (film, type, cinema, validity, price, code, count) sit side by
 * side as strings, together with a shared state and order fields. Each field has a matching getter
 * and setter, and nothing is parsed or checked.
 */
package net.zallenor.ddp.entity;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-transient field by name, so renaming a field changes
 * the serialized form.
 */
public class CallsOrderInfo implements Serializable{
	/**
	 * The fixed value 1L keeps the stream version the same across recompiles; change it only when
	 * old serialized copies should be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String state;
	/**话费数额*/
	private String tel_value;
	/**话费卡的价格*/
	private String tel_price;
	/**充值时间*/
	private String re_time;
	/**充话费的手机号码*/
	private String tel;
	
	/**电影名*/
	private String ticket_name;
	/**电影类型*/
	private String ticket_type;
	/**影院名称*/
	private String cinema_name;
	/**有效期*/
	private String ticket_valid_date;
	/**订单时间*/
	private String order_time;
	/**电影票价格*/
	private String ticket_price;
	/**电影票兑换码*/
	private String ticket_no;
	/**订单号*/
	private String order_num;
	/**影院编号*/
	private String cinema_no;
	/**订单价格*/
	private String order_price;
	/**购票张数*/
	private String ticket_count;
	
	
	
	/**
	 * The state is stored exactly as given; no allowed values are enforced here.
	 */
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getTel_value() {
		return tel_value;
	}
	public void setTel_value(String tel_value) {
		this.tel_value = tel_value;
	}
	/**
	 * Accessors are not listed in field order, and some put the setter first, but each one pairs
	 * with its own field.
	 */
	public void setTel_price(String tel_price) {
		this.tel_price = tel_price;
	}
	public String getTel_price() {
		return tel_price;
	}
	public String getRe_time() {
		return re_time;
	}
	public void setRe_time(String re_time) {
		this.re_time = re_time;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTicket_name() {
		return ticket_name;
	}
	public void setTicket_name(String ticket_name) {
		this.ticket_name = ticket_name;
	}
	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}
	public String getTicket_type() {
		return ticket_type;
	}
	public void setCinema_name(String cinema_name) {
		this.cinema_name = cinema_name;
	}
	public String getCinema_name() {
		return cinema_name;
	}
	/**
	 * Dates and times are kept as raw strings and are never parsed.
	 */
	public void setTicket_valid_date(String ticket_valid_date) {
		this.ticket_valid_date = ticket_valid_date;
	}
	public String getTicket_valid_date() {
		return ticket_valid_date;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setTicket_price(String ticket_price) {
		this.ticket_price = ticket_price;
	}
	public String getTicket_price() {
		return ticket_price;
	}
	public void setTicket_no(String ticket_no) {
		this.ticket_no = ticket_no;
	}
	public String getTicket_no() {
		return ticket_no;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setCinema_no(String cinema_no) {
		this.cinema_no = cinema_no;
	}
	public String getCinema_no() {
		return cinema_no;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public String getOrder_price() {
		return order_price;
	}
	public void setTicket_count(String ticket_count) {
		this.ticket_count = ticket_count;
	}
	public String getTicket_count() {
		return ticket_count;
	}
	
}
