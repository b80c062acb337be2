/*
 * Initializes JPush each time the service is started. If UserSession holds a non-empty
 * comma-separated tag list, the service turns it into an ordered set and posts it to its
 * AliasHandler, which registers the tags. AliasTagCallback reports the result and may post the
 * same set again. The callback and the handler are fields created with this service, and both
 * reach back into it.
 */
package net.zallenor.ddp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

import com.example.jpushdemo.TagAliasUtil;
import net.zallenor.ddp.util.UserSession;

/*********************
 *JPush推送的服务
 */

public class TuisongService extends Service{
	private static final String TAG = "JPush";
	private static final int ALIAS_MESSAGE =1002;
	final TagAliasCallback aliasCallback = new AliasTagCallback(this);
	final Handler handler =new AliasHandler(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		JPushInterface.init(this);
	
		if (!UserSession.getInstance().getPushTags().equals("")) {
			String myTags = UserSession.getInstance().getPushTags();
			// Example: "a,b,a" splits into a, b, a, and the LinkedHashSet keeps first-seen order
			// and drops the repeat, giving [a, b].
			String[] split = myTags.split(",");
			Set<String> mTags = new LinkedHashSet<String>();
			for (String string : split) {
				TagAliasUtil.checkTag(string);
				mTags.add(string);
			}
			// Going through the handler lets the 60-second retry in AliasTagCallback reuse the
			// same path as this first request.
			handler.sendMessage(handler.obtainMessage(ALIAS_MESSAGE, mTags));

			return START_STICKY;
		}else{
			new StringBuilder(String.valueOf(UserSession.getInstance().getPushTags())).append(",").toString();
		}
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
