/*
 * Serializable holder for one shop reward entry: the reward score and time, plus the shop's name,
 * card, score and type. All of them are strings, with no parsing or checks. The accessors use
 * camelCase names, such as getRewardScore for reward_score, so the property names differ from the
 * underscored field names.
 */
package net.zallenor.ddp.entity;

import java.io.Serializable;

/** 
 * 商圈开发 我的商铺
 * 
 * */
public class DevelopeBusinessDetails implements Serializable{
	/**
	 * This fixed version id keeps serialized copies compatible across recompiles, as long as the
	 * fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	/**奖励积分*/
	private String reward_score;
	/**奖励时间*/
	private String reward_time;
	/**商铺名称*/
	private String recharge_shop_name;
	/**商铺会员卡*/
	private String recharge_shop_card;
	/**商铺积分*/
	private String recharge_shop_score;
	/**商铺类型*/
	private String recharge_shop_type;
	
	
	public String getRewardScore() {
		return reward_score;
	}
	public void setRewardScore(String reward_score) {
		this.reward_score = reward_score;
	}
	public String getRewardTime() {
		return reward_time;
	}
	public void setRewardTime(String reward_time) {
		this.reward_time = reward_time;
	}
	public String getRechargeShopName() {
		return recharge_shop_name;
	}
	public void setRechargeShopName(String recharge_shop_name) {
		this.recharge_shop_name = recharge_shop_name;
	}
	public String getRechargeShopCard() {
		return recharge_shop_card;
	}
	public void setRechargeShopCard(String recharge_shop_card) {
		this.recharge_shop_card = recharge_shop_card;
	}
	public String getRechargeShopScore() {
		return recharge_shop_score;
	}
	public void setRechargeShopScore(String recharge_shop_score) {
		this.recharge_shop_score = recharge_shop_score;
	}
	public String getRechargeShopType() {
		return recharge_shop_type;
	}
	public void setRechargeShopType(String recharge_shop_type) {
		this.recharge_shop_type = recharge_shop_type;
	}
}
