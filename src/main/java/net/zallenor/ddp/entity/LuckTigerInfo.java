/*
 * One slot-machine win record, held as five plain strings: the record number, prize type, coin
 * reward, win time and claim status.
 */
package net.zallenor.ddp.entity;

/**
 * 老虎机中奖记录
 */
public class LuckTigerInfo extends Entity {

	String prizeid;// 记录编号
	String prize_type;// 奖品类型
	/**
	 * The reward is text, so adding up coins needs the value parsed first.
	 */
	String prize_score;// 奖励兑币
	String lucktime;// 中奖时间
	String date;// 领取状态

	public void setPrizeid(String prizeid) {
		this.prizeid = prizeid;
	}

	public void setPrize_type(String prize_type) {
		this.prize_type = prize_type;
	}

	public String getPrize_score() {
		return prize_score;
	}

	public void setPrize_score(String prize_score) {
		this.prize_score = prize_score;
	}

	public String getLucktime() {
		return lucktime;
	}

	public void setLucktime(String lucktime) {
		this.lucktime = lucktime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
