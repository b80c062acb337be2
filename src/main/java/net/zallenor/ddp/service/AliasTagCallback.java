/*
 * Receives JPush's result for a tag and alias request and logs it. On code 6002, a timeout
 * according to its log text, it posts the same tags to the service's handler again, but only while
 * the network is connected. Together with AliasHandler this forms a retry loop.
 */
package net.zallenor.ddp.service;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import com.example.jpushdemo.TagAliasUtil;
import net.zallenor.ddp.util.Logger;

class AliasTagCallback implements TagAliasCallback {
    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs ;
        switch (code) {
        case 0:
            logs ="Set tag and alias success";
            Logger.info("JPush", logs);
            break;
        case 6002:
            logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
            Logger.info("JPush", logs);
            if (TagAliasUtil.isNetworkConnected(service.getApplicationContext())) {
            	// The delay is 1000 * 60 = 60,000 ms, one minute. 1002 is the same code
            	// TuisongService uses for its first post.
            	service.handler.sendMessageDelayed(service.handler.obtainMessage(1002, tags), 1000 * 60);
            }
            break;
        default:
            logs = "Failed with errorCode = " + code;
            Logger.error("JPush", logs);
        }

    }

	AliasTagCallback(TuisongService tuisongService) {
		service = tuisongService;
	}

	final TuisongService service;
}
