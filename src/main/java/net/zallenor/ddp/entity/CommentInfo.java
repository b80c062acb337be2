/*
 * One review: the reviewer's name, the text, a numeric timestamp and a float score.
 */
package net.zallenor.ddp.entity;

/**
 * 评论
 */
public class CommentInfo extends Entity {

	String name;// 评论人
	String content;// 评论内容
	/**
	 * Held as a long rather than as a string, so formatting happens wherever the value is
	 * displayed.
	 */
	long date;// 评论时间
	float star;// 评分

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}
}
