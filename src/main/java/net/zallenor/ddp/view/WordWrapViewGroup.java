/*
 * A flow layout that places visible children left to right with an 8 px gap and wraps when the
 * next child would pass the width. onMeasure repeats onLayout's wrapping arithmetic to find the
 * total height, while the width comes from ViewGroup's default measurement. onLayout then places
 * children using the sizes onMeasure produced. Each line is as tall as its tallest child, and
 * lines are separated by the same gap.
 */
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
		// 按 onLayout 的换行算出内容的高度
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int x = 0, lineTop = 0, lineHeight = 0;
		for (int i = 0; i < this.getChildCount(); ++i) {
			final View child = this.getChildAt(i);
			// Zero specs are UNSPECIFIED, so each child takes its natural size whatever the parent
			// width. This runs before the GONE check, so hidden children are measured too.
			child.measure(0, 0);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			x += child.getMeasuredWidth() + SPACING;
			// x is the right edge plus the gap. With width 200 and children 90 wide, the first
			// gives 98, the second 196, and the third 294 > 200, so it wraps and x restarts at 98.
			if (x > width) { // 换行
				x = child.getMeasuredWidth() + SPACING;
				lineTop += lineHeight + SPACING;
				lineHeight = 0;
			}
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is the top of the last line plus its height plus one trailing gap, fitted to the
		// parent's spec by resolveSize.
		setMeasuredDimension(getMeasuredWidth(), resolveSize(lineTop + lineHeight + SPACING, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = this.getChildCount();
		// 位置相对于本视图，按本视图的宽度换行；行高取这一行最高的child
		int x = 0, y = 0;
		int lineTop = 0, lineHeight = 0;
		for (int i = 0; i < childCount; ++i) {
			View child = this.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}

			final int measuredWidth = child.getMeasuredWidth();
			final int measuredHeight = child.getMeasuredHeight();

			x += measuredWidth + SPACING;

			// r - l is this view's own laid-out width.
			if (x > r - l) { // 换行
				x = measuredWidth + SPACING;
				lineTop += lineHeight + SPACING;
				lineHeight = 0;
			}
			lineHeight = Math.max(lineHeight, measuredHeight);
			y = lineTop + SPACING + measuredHeight;
			// Left = x - width, so each child has its gap on its left. A first child 90 wide spans
			// 8 to 98, and its top is 8 px below the line top.
			child.layout(x - measuredWidth, y - measuredHeight, x, y);
		}
	}

	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		// Children added with other params are converted to WordWrapLayoutParams, keeping width
		// and height.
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
