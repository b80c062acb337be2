// Stand-in for the update demo's DownloadService (com.zeng.update): a started Service that downloads the update file
// at the URL the app gives it (MyApplication's token, set just before startService) into the app's files folder
// (files/<last part of the URL>), then stops itself. No notification, no install.
package com.zeng.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.zallenor.ddp.common.MyApplication;

public class DownloadService extends Service {

	public class DownloadBinder extends Binder {
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = ((MyApplication) getApplication()).getToken();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					download(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	// 下载到 files/ 下，文件名取 URL 的最后一段
	private void download(String url) throws Exception {
		String name = Uri.parse(url).getLastPathSegment();
		File file = new File(getFilesDir(), name == null ? "update" : name);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
