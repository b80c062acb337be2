/*
 * A Gallery that can advance by itself. startAutoScroll schedules an AutoScrollTask on a daemon
 * Timer every three seconds. The task posts SCROLL_WHAT to GalleryHandler, which simulates a right
 * D-pad key so the gallery moves one item. onFling returns false without calling super, so a swipe
 * does not start Gallery's own fling motion.
 */
package net.zallenor.ddp.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

/**************************
 * 广告滑动控件
 */
public class ADGallery extends android.widget.Gallery {

	public ADGallery(Context context) {
		super(context);
	
	}

	public ADGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}

	public ADGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
	}

	/**
	 * true makes the timer thread a daemon, so it does not keep the process alive.
	 */
	private Timer timer = new Timer(true);


	public static final  int SCROLL_WHAT=1;
	/**
	 * Both the first delay and the period, in milliseconds: three seconds.
	 */
	public static final  int SCROLL_INTERVAL=3000;

	private boolean started=false;
	private TimerTask scrollTask=new AutoScrollTask(this);
	/**
	 * The started flag prevents scheduling the same TimerTask twice, which Timer rejects with
	 * IllegalStateException.
	 */
	public void startAutoScroll(){
		if(!started){
			started=true;
			timer.scheduleAtFixedRate(scrollTask, SCROLL_INTERVAL, SCROLL_INTERVAL);
		}
	}
 
	Handler scrollHandler=new GalleryHandler(this);

	/**
	 * cancel ends the timer thread and drops the scheduled task. The null check lets this be
	 * called repeatedly.
	 */
	public void stopAutoScroll(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, 
    		float velocityX, float velocityY) {
        // e1：第1个ACTION_DOWN MotionEvent
        // e2：最后一个ACTION_MOVE MotionEvent
        // velocityX：X轴上的移动速度，像素/秒
        // velocityY：Y轴上的移动速度，像素/秒

        // 必须要有返回值
         return false;
     }

    @Override   
    public boolean onScroll(MotionEvent e1, MotionEvent e2, 
    		float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
