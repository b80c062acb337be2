/*
 * Handles the reply to a transfer submission. On retcode 0 it moves drawScore from maxScore into
 * the displayed total, clears the amount field and shows the success dialog. On -1 a re-login
 * starts that resubmits, and other codes toast the server message. The dialog is dismissed after
 * every reply.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class TransferResponseHandler implements ResponseCallback
{

    final Transfer owner;

    private final Dialog dialog;

    TransferResponseHandler(Transfer withdrawal, Dialog dialog)
    {
        owner = withdrawal;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String responseBody)
    {
        try
        {
            JSONObject obj = new JSONObject(responseBody);
            if (obj.optInt("retcode", -1) == 0)
            {
                // The submitted amount is taken off the balance; e.g. a maxScore of 300 with a
                // drawScore of 100 leaves 200.
                owner.maxScore = owner.maxScore - owner.drawScore;
                owner.scoreView.setText(owner.maxScore + "兑币");

                String nowTotal = owner.nowTotalView
                        .getText().toString();
                // The displayed total carries a two-character suffix, which is cut off before
                // drawScore is added.
                owner.nowTotalView
                        .setText(String.valueOf(Integer
                                .parseInt(nowTotal
                                        .substring(
                                                0,
                                                nowTotal.length() - 2))
                                + owner.drawScore)
                                + "兑币");
                // totalScoreView copies the new total, so once the input is cleared both views
                // show the same value.
                owner.totalScoreView
                        .setText(owner.nowTotalView
                                .getText());

                // 输入清空
                owner.scoreInput.setText("");

                owner.showSuccessDialog();
            }
            else if (obj.optInt("retcode", -1) == -1)
            {//重新登录
                new TransferRetryCallback(this, owner).login(0);
            }
            else if (obj.optInt("retcode", -1) == -111)
            {
                ToastUtil.showToast(obj.optString("msg", ""));
            }
            else
            {
                ToastUtil.showToast(obj.optString("msg", ""));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
