/*
 * Groups the payment channels for one card type; setGateInfos keeps the caller's list itself
 * rather than a copy, so later changes to that list show through.
 */
package com.dallanex.quickpay;

import java.util.ArrayList;

/**
 * 支付通道列表（信用卡或借记卡）
 */
public class GateList {

	private String cardType;// 1信用卡，0借记卡
	private ArrayList<GateInfo> gateInfos;

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setGateInfos(ArrayList<GateInfo> gateInfos) {
		this.gateInfos = gateInfos;
	}

}
