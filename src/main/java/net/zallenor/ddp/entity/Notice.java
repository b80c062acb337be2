/*
 * A notification with a title and content, both plain strings. The class neither extends Entity
 * nor implements Parcelable.
 */
package net.zallenor.ddp.entity;

/**
 * 消息通知
 */
public class Notice {

	String activity_title;// 标题
	String activity_content;// 内容

	public String getActivity_title() {
		return activity_title;
	}

	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}

	public String getActivity_content() {
		return activity_content;
	}

	public void setActivity_content(String activity_content) {
		this.activity_content = activity_content;
	}
}
