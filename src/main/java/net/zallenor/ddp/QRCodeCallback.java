/*
 * Handles the reply to a card request for MyQRCode. On retcode 0 it marks the card as issued in
 * UserSession, stores the returned card number and draws it as a QR bitmap into qrImageView. It
 * also reveals the card label, footer hint, refresh button and tip. A retcode of -1, also the
 * default when missing, starts QRCodeRetryCallback. Any other code changes nothing on screen.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.app.update.ResponseCallback;
import com.google.zxing.WriterException;

import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class QRCodeCallback implements ResponseCallback
{
	final MyQRCode code;
	private final Dialog dialog;
	
	QRCodeCallback(MyQRCode code,Dialog dialog)
	{
		this.code=code;
		this.dialog=dialog;
	}
	@Override
	public void onResponse(String result)
	{
		try
		{
			JSONObject obj = new JSONObject(result);

			int code = obj.optInt("retcode", -1);
			if (code == 0) // 表示有数据返回
			{
				JSONObject data = obj.optJSONObject("data");
								
				UserSession.getInstance().setCardIssued(true);
				UserSession.getInstance().setCard(data.optString("card", ""));
				this.code.cardNumber = UserSession.getInstance().getCard().toString().trim();
				
				// If createQrBitmap throws WriterException, the steps below are skipped, so the
				// card number stays saved but is not shown; the dialog is still dismissed.
				Bitmap qrCodeBitmap = this.code.createQrBitmap(this.code.cardNumber);
				this.code.qrImageView.setImageBitmap(qrCodeBitmap);

				// The card number is shown after a fixed label prefix.
				this.code.cardNumberText.setText("\u5361\u53f7\uff1a" + this.code.cardNumber);
				this.code.cardNumberText.setVisibility(View.VISIBLE);
				this.code.footerHint.setVisibility(View.VISIBLE);
				this.code.refreshButton.setVisibility(View.VISIBLE);
				
				this.code.tipText.setVisibility(View.VISIBLE);
			}
			else if (code == -1)
			{
				// 重新登录
				new QRCodeRetryCallback(this,this.code).login(0);
			}				

		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (WriterException e)
		{
			e.printStackTrace();
		}

		// 关闭进度框
		if (this.dialog.isShowing())
		{
			this.dialog.dismiss();
		}
	}
}
