// Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller): directShare records the
// share (platform, text, image) and calls the listener back on the main thread: onStart, then onComplete(platform, 200).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareImage;

	// 最近一次分享（供测试读取）
	private SHARE_MEDIA sharedTo;
	private String sharedContent;
	private UMImage sharedImage;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	public void setShareMedia(UMImage image) {
		shareImage = image;
	}

	public void directShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		synchronized (this) {
			sharedTo = platform;
			sharedContent = shareContent;
			sharedImage = shareImage;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, 200, new SocializeEntity());
			}
		});
	}

	public synchronized SHARE_MEDIA getSharedTo() {
		return sharedTo;
	}

	public synchronized String getSharedContent() {
		return sharedContent;
	}

	public synchronized UMImage getSharedImage() {
		return sharedImage;
	}
}
