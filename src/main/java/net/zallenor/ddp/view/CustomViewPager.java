/*
 * A ViewPager whose touch paging can be switched off. After setScrollable(false), both
 * onTouchEvent and onInterceptTouchEvent return false, so the pager neither swipes nor takes moves
 * from its children. Paging in code still works.
 */
package net.zallenor.ddp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean scrollable = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return scrollable ? super.onTouchEvent(ev) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable ? super.onInterceptTouchEvent(ev) : false;

	}

	//自定义 viewpage 是否允许滑动
	//使用对象调用方法   参数为：false 或true
	//对象.setScrollable(false);
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

}
