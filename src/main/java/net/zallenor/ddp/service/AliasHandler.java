/*
 * Handles messages on its looper by handing the tag set carried in msg.obj to JPush, with a null
 * alias and the owning service's result callback.
 */
package net.zallenor.ddp.service;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class AliasHandler extends Handler {
	AliasHandler(TuisongService tuisongService) {
		service = tuisongService;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.what is not checked, so every message must carry a Set<String> in obj.
		JPushInterface.setAliasAndTags(service.getApplicationContext(), null, (Set<String>) msg.obj,service.aliasCallback);
	}

	final TuisongService service;
}
