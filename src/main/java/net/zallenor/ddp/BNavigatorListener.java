/*
 * Receives route-guidance events for BNavigatorActivity. When navigation starts it closes the
 * SDK's waiting progress dialog, and on page jumps with timing 1 or 2 it finishes the activity.
 * Sensor, location, GPS, view-mode, NMEA and yawing events are ignored.
 */
package net.zallenor.ddp;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

class BNavigatorListener implements IBNavigatorListener {

	final BNavigatorActivity activity;

	BNavigatorListener(BNavigatorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void notifySensorData(SensorData arg0) {
	}

	@Override
	public void notifyLoacteData(LocData arg0) {
	}

	@Override
	public void notifyGPSStatusData(int arg0) {
	}

	@Override
	public void notifyStartNav() {
		BaiduNaviManager.getInstance().dismissWaitProgressDialog();
	}

	@Override
	public void notifyViewModeChanged(int arg0) {
	}

	@Override
	public void notifyNmeaData(String arg0) {
	}

	@Override
	public void onPageJump(int jumpTiming, Object arg) {
        if (1 == jumpTiming) {
        	activity.finish();
        	// Removing the activity's runnable from its handler keeps that runnable from running
        	// after the activity has finished.
        	activity.handler.removeCallbacks(activity.runnable);
        } else if (2 == jumpTiming) {
        	activity.finish();
        	activity.handler.removeCallbacks(activity.runnable);
        }
	}

	@Override
	public void onYawingRequestStart() {
	}

	@Override
	public void onYawingRequestSuccess() {
	}
}
