/*
 * Serializable record of one reward or recharge entry, holding all seven values as strings behind
 * getters and setters, with no parsing or validation.
 */
package net.zallenor.ddp.entity;

import java.io.Serializable;

/**
 *  推广奖励
 */
public class RewardDetails implements Serializable{
	
	/**
	 * Kept at 1 so serialized instances stay readable as long as this id does not change.
	 */
	private static final long serialVersionUID = 1L;

	private String state; //状态0是充值，1是推广奖励
	
	private String reward_time; //时间
	
	private String recharge_shop_card; //卡号
	
	private String recharge_shop_name; //商家名称
	
	/**
	 * Held as a string, so any arithmetic on the score needs the caller to parse it and deal with
	 * null or non-numeric text.
	 */
	private String reward_score; //奖励积分
	
	private String recharge_shop_type;
	
	private String recharge_shop_score;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRewardTime() {
		return reward_time;
	}

	public void setRewardTime(String reward_time) {
		this.reward_time = reward_time;
	}

	/**
	 * getreChargeShopCard and setreChargeShopCard access recharge_shop_card; for the name field
	 * the getter is getRechargeShopName while its setter is setreChargeShopName.
	 */
	public String getreChargeShopCard() {
		return recharge_shop_card;
	}

	public void setreChargeShopCard(String recharge_shop_card) {
		this.recharge_shop_card = recharge_shop_card;
	}

	public String getRechargeShopName() {
		return recharge_shop_name;
	}

	public void setreChargeShopName(String recharge_shop_name) {
		this.recharge_shop_name = recharge_shop_name;
	}

	public String getRewardScore() {
		return reward_score;
	}

	public void setRewardScore(String reward_score) {
		this.reward_score = reward_score;
	}

	public String getRechargeShopType() {
		return recharge_shop_type;
	}

	public void setRechargeShopType(String recharge_shop_type) {
		this.recharge_shop_type = recharge_shop_type;
	}

	public String getRechargeShopScore() {
		return recharge_shop_score;
	}

	public void setRechargeShopScore(String recharge_shop_score) {
		this.recharge_shop_score = recharge_shop_score;
	}
	
	
}
