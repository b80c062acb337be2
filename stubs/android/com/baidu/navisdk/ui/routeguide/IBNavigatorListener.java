// Stand-in for the Baidu navigation SDK's IBNavigatorListener (com.baidu.navisdk.ui.routeguide): the guidance callbacks.
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

public interface IBNavigatorListener {
	void notifySensorData(SensorData data);

	void notifyLoacteData(LocData data);

	void notifyGPSStatusData(int status);

	void notifyStartNav();

	void notifyViewModeChanged(int mode);

	void notifyNmeaData(String nmea);

	void onPageJump(int jumpTiming, Object arg);

	void onYawingRequestStart();

	void onYawingRequestSuccess();
}
