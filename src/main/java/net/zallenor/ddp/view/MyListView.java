/*
 * A ListView with pull-to-refresh. A header, hidden by a negative top padding equal to its own
 * measured height, is revealed as the user drags down while the list's first row is visible.
 * onTouchEvent drives a state machine of default, pull, release and refreshing, and updateHeader
 * redraws the header for each state. Letting go in the release state calls the listener's
 * onRefresh, and the caller must then call onRefreshComplete to hide the header. Touch handling
 * starts only after setOnRefreshListener, and the list's own scroll events are forwarded to that
 * listener.
 */
package net.zallenor.ddp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import net.zallenor.ddp.R;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG ="listview";//log标记
	
	// 标志 释放刷新状态标志
	private static final int STATE_RELEASE = 0;
	// 标志 下拉刷新状态标志
	private static final int STATE_PULL = 1;
	// 标志 正在刷新状态标志
	private static final int STATE_REFRESHING = 2;
	//标志 刷新完成状态标志
	private static final int STATE_DONE = 3;
	//加载更多状态标志
	private static final int STATE_LOADING_MORE = 4;
	
	/**
	 * Same value as STATE_DONE, so the idle state and the finished state are the same in every
	 * comparison.
	 */
	private static final int STATE_DEFAULT = 3;

	private LayoutInflater inflater;

	private LinearLayout headerView;// head view

	private TextView tipsText;
	private TextView lastUpdatedText;// 最后刷新时间
	private ImageView arrowImage;// 箭头
	private ProgressBar progressBar;// 进度条
	//旋转动画
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * True once the current gesture began with the first row visible; cleared on ACTION_UP.
	 */
	private boolean pulling;
	private int headerWidth;
	private int headerHeight;//顶部头部的高度
	/**
	 * Y position where the current pull began; every drag distance is measured from it.
	 */
	private int startY;
	/**第一个可见
	 * 
	 */
	private int firstVisibleItem;
	
	private int state;// 用来保存当前的状态
	private boolean readyToRefresh;//当pullState高度超过headState高度时，且又不滚动，即断定位刷新;
									//当pullState高度少于（或等于）headState高度时，如果再一次滚动，或者手指放开时，则listview需要复原到最初状态(StateDown)    
	private OnRefreshListener mListener;

	private boolean refreshEnabled;//设置时置为true
	
	public MyListView(Context context) {
		super(context);
		initView(context);
	}
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


	private void initView(Context context) {
		this.setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);
		// head view的初始化
		headerView = (LinearLayout) inflater.inflate(R.layout.mylistviewhead, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);// 刷新图标
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		// The header has to be measured by hand before it is attached so its height is known for
		// the hiding padding.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();//取得顶部布局高度
		headerWidth = headerView.getMeasuredWidth();//获取顶部布局的宽度
		// 整个listview的padding左，上 右 下   改成-headerHeight，即隐藏，使得在初始化的时候，头部不显示
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		// isSelectable false keeps the header from being clicked or selected. It is row 0, so
		// firstVisibleItem == 0 means the header row is on screen.
		this.addHeaderView(headerView, null, false);
		this.setOnScrollListener(this);
		// 上移动画
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());//线形内插器
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		// 下移动画
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		
		state = STATE_DEFAULT;
		refreshEnabled = false;//默认没有刷新设置
	}
 
	/**
	 * 交互处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			//当手指触摸view时，说明需要打开刷新开关
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !pulling) {//第一个子view可见并且是刷新状态维none的时候
					pulling = true;
					startY = (int) event.getY();
				}
				break;
			// 手指放开
			case MotionEvent.ACTION_UP: 
				// Releases during refreshing or loading-more leave the state alone. From pull, the
				// drag was too short, so the header snaps back. From release, refresh starts.
				if (state != STATE_REFRESHING && state != STATE_LOADING_MORE) {
					if (state == STATE_PULL) {
						state = STATE_DEFAULT;
						updateHeader();
					}
					if (state == STATE_RELEASE) {
						state = STATE_REFRESHING;
						updateHeader();
						triggerRefresh();
					}
				}
				pulling = false;
				readyToRefresh = false;
				break;
			// 按键滑动
			case MotionEvent.ACTION_MOVE:
				// The checks below run in sequence without else, so a state set by one block is
				// examined again by the next within the same move event. For example, default
				// becomes pull on the first downward move and gets its padding in that same event.
				int tempY = (int) event.getY();
				if (!pulling && firstVisibleItem == 0) {//当正在滑动，而且第一个子view可见时
					pulling = true;
					startY = tempY;
				}
				if (state != STATE_REFRESHING && pulling && state != STATE_LOADING_MORE) {
					if (state == STATE_RELEASE) {
						
						// Keeps the list pinned to its top while the header is being pulled.
						setSelection(0);//重新设置方向  
						 // 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步  
						if (((tempY - startY) / 3 < headerHeight) && (tempY - startY) > 0) {
							state = STATE_PULL;
							updateHeader();
						}
						
						// 一下子推到顶了
						else if (tempY - startY <= 0) {//推上去，然后马上松开，不刷新
							state = STATE_DEFAULT;
							updateHeader();
						}
					}
					// 还没有到达显示松开刷新的时候,DOWN_PULl状态
					if (state == STATE_PULL) {
						
						setSelection(0);
						// The drag is divided by 3, so the header moves a third as fast as the
						// finger. With headerHeight 60, a 120 px drag gives 40 < 60 and stays in
						// pull. A drag of 180 px or more gives 60 >= 60 and switches to release.
						if (((tempY - startY) / 3 >= headerHeight)) {
							state = STATE_RELEASE;
							readyToRefresh = true;
							updateHeader();
						}
						// 上推到顶了
						else if (tempY - startY <= 0) {
							state = STATE_DEFAULT;
							updateHeader();
						}
					}
					// done状态下
					if (state == STATE_DEFAULT) {
						if (tempY - startY > 0) {
							state = STATE_PULL;
							updateHeader();
						}
					}
					// 更新headView的marginDown大小
					if (state == STATE_PULL) {
						// Example: with headerHeight 60 and a 120 px drag, the padding is -60 + 40
						// = -20, so two thirds of the header show.
						headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);

					}
					
					// 更新headView的marginDown大小
					if (state == STATE_RELEASE) {
						// Beyond the threshold the padding turns positive. A 240 px drag with
						// height 60 gives 80 - 60 = 20 px of extra space above the header.
						headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		 
		return super.onTouchEvent(event);
	}
	/**
	 * 当状态改变时调用此方法，以更新界面
	 */
	private void updateHeader() {
		switch (state) { 
		// RELEASE状态，释放刷新
		case STATE_RELEASE:  
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText("");
			Log.v("listview", "");
			break;
		// PULL状态，下拉
		case STATE_PULL:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// Set only when moving from pull to release, so the arrow flips back only when the
			// user pushes back from release into pull, not on the first entry into pull.
			if (readyToRefresh) {//	可以刷新标志位
			 
				readyToRefresh = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipsText.setText("");
			}
			Log.v("listview", "");
			break;
		// STATE_REFRESHING状态，正在刷新
		case STATE_REFRESHING:
			// Zero padding shows the whole header while the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("");
			lastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("listview", "\ufffd\ufffd\u01f0\u05f4\u032c,\ufffd\ufffd\ufffd\ufffd\u02e2\ufffd\ufffd...");
			break;
		// 完成状态，即刷新完成状态
		case STATE_DONE:
			// Restores the negative padding so the header is hidden again.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.arrow);
			lastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("listview", "");
			break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.mListener = refreshListener;
		refreshEnabled = true;//设置了刷新后打开刷新开关
	}

	/**
	 * Must be called once the caller's refresh work ends. It is the only way out of
	 * STATE_REFRESHING, because the touch handler ignores that state.
	 */
	public void onRefreshComplete() {
		state = STATE_DONE;
		lastUpdatedText.setText("上次刷新时间:" + new Date().toLocaleString());
		updateHeader();
	}

	/**监听整个滚动过程
	 */
	@Override
	public  void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem is updated only while a listener is set, which matches refresh being
		// enabled only then.
		if (mListener != null) {
			mListener.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount);
			this.firstVisibleItem = firstVisibleItem;
		}
	}
	/**监听滚动状态事件*/
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (mListener != null) {
			mListener.onScrollStateChanged2(view, scrollState);
		}

	}

	private void triggerRefresh() {
		if (mListener != null) {
			mListener.onRefresh();
		}
	
	}

	/**
	 * listview对外提供的刷新接口
	 * 
	 *
	 */
	public interface OnRefreshListener {
		public abstract void onScrollStateChanged2(AbsListView view, int scrollState);

		public abstract void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		public abstract void onRefresh();
	}

	/**
	 * 通知父布局，占用的宽，高；
	 * 
	 * @param view
	 */
	private void measureView(View view) {
		// Measures the header before it has a parent. A zero parent spec is UNSPECIFIED, so width
		// is not limited. Height is exact when the layout gives a positive pixel height and
		// unbounded otherwise, so headerHeight becomes the natural height.
		ViewGroup.LayoutParams p = view.getLayoutParams();//得到布局参数
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);//FILL_PARENT 垂直方向填充方式    / WRAP_CONTENT内容适应方式
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);//创建一个测量文件
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	/**
	 * Sets the last-updated text before the adapter, so the header shows a time from the first
	 * load onward.
	 */
	public void applyAdapter(BaseAdapter adapter) {
		lastUpdatedText.setText("上次刷新时间:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}
}
