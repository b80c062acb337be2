/*
 * Plain holder for one phone-recharge product: product id, face value and selling price, all kept
 * as strings with getters and setters.
 */
package net.zallenor.ddp.entity;

/**
 * 话费充值商品
 */
public class Virtual {

	String prodId;// 商品编号
	String value;// 面值
	String price;// 售价

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
