/*
 * Serializable record for a withdrawal or exchange entry: eight string fields, some shared by both
 * kinds as their comments note, each with a getter and setter and no checks.
 */
package net.zallenor.ddp.entity;

import java.io.Serializable;

/**
 * 提现和兑言详情
 */
public class WithdrawalAndTurnCommentDetails implements Serializable{
	
	/**
	 * Fixed at 1 so saved instances still deserialize while this id stays the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All amounts and scores are strings; callers parse them and must handle null or non-numeric
	 * values.
	 */
	private String draw_money; //提现金额
	
	private String draw_time; //提现时间/兑言时间
	
	private String draw_score; //提现积分/兑言积分
	
	private String draw_state; //提现状态
	
	private String draw_type; //兑言类型
	
	/**
	 * Set on its own; nothing here derives it from draw_score or any other field.
	 */
	private String remind_score; //剩余积分
	
	private String draw_name; //兑言卡类型
	
	private String draw_card; //兑言卡号
	
	public String getDrawMoney() {
		return draw_money;
	}

	public void setDrawMoney(String draw_money) {
		this.draw_money = draw_money;
	}

	public String getDrawScore() {
		return draw_score;
	}

	public void setDrawScore(String draw_score) {
		this.draw_score = draw_score;
	}

	public String getDrawTime() {
		return draw_time;
	}

	public void setDrawTime(String draw_time) {
		this.draw_time = draw_time;
	}

	public String getDrawState() {
		return draw_state;
	}

	public void setDrawState(String draw_state) {
		this.draw_state = draw_state;
	}

	public String getDrawType() {
		return draw_type;
	}

	public void setDrawType(String draw_type) {
		this.draw_type = draw_type;
	}

	public String getRemindScore() {
		return remind_score;
	}

	public void setRemindScore(String remind_score) {
		this.remind_score = remind_score;
	}

	public String getDrawName() {
		return draw_name;
	}

	public void setDrawName(String draw_name) {
		this.draw_name = draw_name;
	}

	public String getDrawCard() {
		return draw_card;
	}

	public void setDrawCard(String draw_card) {
		this.draw_card = draw_card;
	}
	
}
