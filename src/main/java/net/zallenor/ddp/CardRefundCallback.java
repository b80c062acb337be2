/*
 * Applies the server's answer to a refund request to one card row. The view passed in is the row's
 * refund button, and its parent holds the state and code TextViews. Result 0 marks the row as
 * refunded and result 3 marks it as in progress. Both of these grey the text and hide and disable
 * the button; any other result only shows the server message. The loading dialog is closed in
 * every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

/**
 * 退单请求的回调
 */
class CardRefundCallback implements ResponseCallback
{
    final CardDetails cardDetails;
    private final Dialog dialog;

    CardRefundCallback(CardDetails details, View targetView, Dialog loadingDialog)
    {
        this.cardDetails = details;
        this.view = targetView;
        this.dialog = loadingDialog;
    }

    private final View view;

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);
            // This reply uses "res" rather than "retcode". A missing field reads as -1 and falls
            // through to the plain message branch.
            if (json.optInt("res", -1) == 0)
            {
                ((TextView)((View)view.getParent()).findViewById(R.id.state)).setText("已退单");
                ((TextView)((View)view.getParent()).findViewById(R.id.code)).setTextColor(cardDetails.getResources().getColor(R.color.grey));
                ((TextView)((View)view.getParent()).findViewById(R.id.state)).setTextColor(cardDetails.getResources().getColor(R.color.grey));
                // INVISIBLE keeps the button's space, so the row layout does not shift. Clearing
                // the listener stops that button from sending a second refund request.
                view.setVisibility(View.INVISIBLE);
                view.setOnClickListener(null);
                ToastUtil.showToast(json.optString("msg", ""));
            }
            else if(json.optInt("res", -1) == 3)
            {
                ((TextView)((View)view.getParent()).findViewById(R.id.state)).setText("退单处理中");
                ((TextView)((View)view.getParent()).findViewById(R.id.code)).setTextColor(cardDetails.getResources().getColor(R.color.grey));
                ((TextView)((View)view.getParent()).findViewById(R.id.state)).setTextColor(cardDetails.getResources().getColor(R.color.grey));
                view.setVisibility(View.INVISIBLE);
                view.setOnClickListener(null);
                ToastUtil.showToast(json.optString("msg", ""));
            }
            else
            {
                ToastUtil.showToast(json.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
