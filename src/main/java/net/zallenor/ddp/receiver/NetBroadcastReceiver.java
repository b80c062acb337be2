/*
 * Recomputes whether any network is usable each time the system delivers a broadcast to this
 * receiver, and stores the answer in the shared UserSession. Wi-Fi and mobile are checked
 * separately, and either one being connected counts as available.
 */
package net.zallenor.ddp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.UserSession;

/**
 * 网络变化监听器
 * 当用户的网络开启自动进入广播接收器，判断用户的网络状态，并保存在userSession
 * 
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	private final String tag = NetBroadcastReceiver.class.getSimpleName();
	 
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info(tag + "", "");
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the device has no network of that type, so a null info
		// is treated as not connected.
		boolean wifiConnected=wifiNetworkInfo != null && wifiNetworkInfo.isConnected();  
		NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean mobConnected =mobNetworkInfo != null && mobNetworkInfo.isConnected();
		//网络只要有一个可用，即使用
		boolean networkAvail = wifiConnected|mobConnected;
		Logger.info(tag + "",networkAvail +"");
		// The flag is overwritten on every broadcast, so it reflects only the most recent check.
		UserSession.getInstance().setNetworkAvailable(networkAvail);
	}
}
