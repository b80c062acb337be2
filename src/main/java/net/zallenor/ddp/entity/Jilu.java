/*
 * One redemption record: the user name, a date kept as text, and the item count and coin amount
 * held as ints, which default to 0 until set.
 */
package net.zallenor.ddp.entity;

/**
 * 兑换记录
 */
public class Jilu extends Entity {

	String userName;// 用户名
	String data;// 日期
	int nums;// 数量
	int score;// 兑币

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
