package net.zallenor.ddp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流布局
 * 
 * @see android.view.ViewGroup#onMeasure(int, int)
 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
 * @see android.view.ViewGroup#checkLayoutParams(android.view.ViewGroup.LayoutParams)
 * @see android.view.ViewGroup#generateLayoutParams(android.view.ViewGroup.LayoutParams)
 * 
 * 
 */
public class WordWrapViewGroup extends ViewGroup {
	private static final String TAG = "MyViewGroup";
	private static final int SPACING = 8;

	public WordWrapViewGroup(Context context) {
		super(context);
	}

	public WordWrapViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WordWrapViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < this.getChildCount(); ++i) {
			final View child = this.getChildAt(i);
			child.measure(0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = this.getChildCount();
		int x = l, y = t;
		int lines = 0;
		for (int i = 0; i < childCount; ++i) {
			View child = this.getChildAt(i);

			final int measuredWidth = child.getMeasuredWidth();
			final int measuredHeight = child.getMeasuredHeight();

			x += measuredWidth + SPACING;
			y = t + (lines * (measuredHeight + SPACING)) + SPACING + measuredHeight;

			if (x > r) { // 换行
				x = l + measuredWidth + SPACING;
				++lines;
				y = t + (lines * (measuredHeight + SPACING)) + SPACING + measuredHeight;
			}
			child.layout(x - measuredWidth, y - measuredHeight, x, y);
		}
	}

	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof WordWrapLayoutParams;
	}

	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return new WordWrapLayoutParams(p);
	}

	/**
	 * 自定义的布局参数 {@see ViewGroup.LayoutParams}
	 * 
	 */
	public static class WordWrapLayoutParams extends ViewGroup.LayoutParams {

		public int horizontalMargin;
		public int verticalMargin;

		public WordWrapLayoutParams(int width, int height, int horizontalMargin, int verticalMargin) {
			super(width, height);
			this.horizontalMargin = horizontalMargin;
			this.verticalMargin = verticalMargin;
		}

		public WordWrapLayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
		}
	}

}
