/*
 * One product inside an order, as used for reviews: its name, its number, the review text and a
 * score.
 */
package net.zallenor.ddp.entity;

/**
 * 订单中的商品（评价用）
 */
public class Prodingdan {

	String pro_name;// 商品名称
	String pro_num;// 商品编号
	String count;// 评价内容
	/**
	 * An int, so a fractional score cannot be stored.
	 */
	int pingfen;// 评分

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getPro_num() {
		return pro_num;
	}

	public void setPro_num(String pro_num) {
		this.pro_num = pro_num;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public int getPingfen() {
		return pingfen;
	}

	public void setPingfen(int pingfen) {
		this.pingfen = pingfen;
	}
}
