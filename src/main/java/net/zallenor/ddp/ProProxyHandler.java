/*
 * Runs UI changes for the scan proxy screen on the handler's thread: message 1 shows the not-found
 * image, button and text, and message 4 shows a server-unreachable notice. Other codes are
 * ignored.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProProxyHandler extends Handler
{
	final ProProxyActivity activity;

	ProProxyHandler(ProProxyActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			// gift not found
			activity.findViewById(R.id.image).setVisibility(View.VISIBLE);
			activity.goButton.setVisibility(View.VISIBLE);
			activity.exampleView.setText("很抱歉，没有找到该礼品，请您扫其他的试试！");
			break;
		case 4:
			// server unreachable; open a scanned web link in the browser
			activity.exampleView.setText("连接不到服务器！！！");
			activity.findViewById(R.id.image).setVisibility(View.VISIBLE);
			activity.goButton.setVisibility(View.VISIBLE);
			// The length check keeps substring(0, 7) in range and requires something after the
			// prefix; only then is the scanned text opened as a link and the proxy closed.
			if(activity.resultText.length()>7&&activity.resultText.substring(0, 7).equals("http://")){
				Intent scanIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.resultText));
				activity.startActivity(scanIntent);
				activity.finish();
			}
			break;

		}

	}
}
