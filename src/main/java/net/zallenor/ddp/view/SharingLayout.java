/*
 * A ViewGroup that lays out visible children in a grid with a fixed number of columns, read from
 * the Scale styleable. onMeasure gives each child one column of the padded width, then adds up the
 * tallest child of each row including its vertical margin. onLayout walks the same visible
 * children in order, centres each in its column cell and starts a new row every columns children.
 * onLayout reads the padding fields that onMeasure stores, so measurement must run first. Other
 * params are converted through generateLayoutParams, which keeps width and height and leaves both
 * margins at zero.
 */
package net.zallenor.ddp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import net.zallenor.ddp.R;

/**
 * 数据共享视图
 * 
 * @see android.view.ViewGroup#onMeasure(int, int)
 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
 * @see android.view.ViewGroup#checkLayoutParams(android.view.ViewGroup.LayoutParams)
 * @see android.view.ViewGroup#generateLayoutParams(android.view.ViewGroup.LayoutParams)
 * 
 * 
 */
public class SharingLayout extends ViewGroup {
	private int contentWidth;
	private int contentHeight;
	
	private int leftPadding = 0;
	private int rightPadding = 0;
	private int topPadding = 0;
	private int bottomPadding = 0;
	public SharingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Scale);
		// Reads the styleable's first attribute, defaulting to 4 columns. A value of 0 would make
		// the divisions by columns in both passes throw.
		columns = a.getInt(0, 4);
		a.recycle();
	}
	
	/**
	 * 控件大小测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		leftPadding = getPaddingLeft();
		rightPadding = getPaddingRight();
		topPadding = getPaddingTop();
		bottomPadding = getPaddingBottom();
		
		final int childCount = getChildCount();
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec)- leftPadding - rightPadding;
		// Example: a spec width of 400 with 20 px padding on each side gives a widthSize of 360,
		// and with 4 columns colWidth is 90.
		final int colWidth = widthSize / columns;
		// 测量child的大小，每个child宽度为一列的宽度
		measureChildren(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		 
		int actualWidth = 0;
		int actualHeight = 0;

		// 行高
		int rowHeight = 0;
		// 可见child的序号
		int visibleIndex = 0;

		// 遍历测量
		for (int i = 0; i < childCount; ++i) {
			final View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}

			final SharingLayoutParams lp = (SharingLayoutParams) child.getLayoutParams();
			// The margin is added to each child, so the measured width is columns times the widest
			// child plus its margin.
			final int childWidth = child.getMeasuredWidth() + lp.horizontalMargin;
			final int height = child.getMeasuredHeight() + lp.verticalMargin;

			// 每行有 columns 列
			actualWidth = Math.max(actualWidth, childWidth * columns);
			rowHeight = Math.max(rowHeight, height);
			// 一行结束时累加行高
			if (visibleIndex++ % columns == (columns - 1)) {
				actualHeight += rowHeight;
				rowHeight = 0;
			}
		}
		// 最后一行不满时加上它的高度
		actualHeight += rowHeight;

		// 最终得到的大小
		final int width = actualWidth + leftPadding + rightPadding;
		// The suggested minimum only raises the size. resolveSize then fits it to the parent's
		// spec.
		final int height = Math.max(actualHeight + topPadding + bottomPadding, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/**
	 * 定义控件的布局的位置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		final int childCount = getChildCount();
		// 先得到位置相关的数据
		contentWidth = getMeasuredWidth() - leftPadding - rightPadding;
		contentHeight = getMeasuredHeight();
		 
		
		// 可见child的序号
		int visibleIndex = 0;
		// 当前行的顶部和行高（这一行最高的child）
		int rowTop = topPadding;
		int rowHeight = 0;
		for (int i = 0; i < childCount; ++i) {
			final View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			final SharingLayoutParams lp = (SharingLayoutParams) child.getLayoutParams();
			int actualLeft = 0;
			
			// Every child shifts right by its horizontal margin, and first-column children also
			// shift by the left padding.
			int offsetX =lp.horizontalMargin; 
			if(visibleIndex%columns==0){
				offsetX+=leftPadding;
			}
			if(lp.width>0){//可以设置相对均分
				// Centres within the cell. With contentWidth 360, 4 columns and a 70 px child, the
				// cell is 90 and the child starts (90 - 70) / 2 = 10 px in. A declared positive
				// width is used instead of the measured one.
				actualLeft = offsetX+ (int)((contentWidth / columns - lp.width)/2.0);
			}else{//直接适应
				actualLeft = offsetX+ (int)((contentWidth / columns - child.getMeasuredWidth())/2.0);
			}
			// Moves to the child's column. Column 2 adds 90 * 2 = 180 px in the example above.
			actualLeft += contentWidth / columns * (visibleIndex % columns);
			// A new row starts at each multiple of columns after the first, moving down by the
			// previous row's tallest child.
			if (visibleIndex % columns == 0 && visibleIndex > 0) {
				rowTop += rowHeight;
				rowHeight = 0;
			}
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.verticalMargin);
			// The vertical margin pushes the child down inside its row.
			int actualTop = rowTop + lp.verticalMargin;
			
			child.layout(actualLeft, actualTop, actualLeft + child.getMeasuredWidth(), actualTop
					+ child.getMeasuredHeight());
			visibleIndex++;
		}
	}
	/**
	 * 自定义布局参数
	 */
	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof SharingLayoutParams;
	}

	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return new SharingLayoutParams(p);
	}

	private final int columns;

	/**
	 * 自定义的布局参数 {@see ViewGroup.LayoutParams}
	 * 
	 */
	public static class SharingLayoutParams extends ViewGroup.LayoutParams {

		public int horizontalMargin;
		public int verticalMargin;

		public SharingLayoutParams(int width, int height, int horizontalMargin, int verticalMargin) {
			super(width, height);
			this.horizontalMargin = horizontalMargin;
			this.verticalMargin = verticalMargin;
		}

		public SharingLayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
