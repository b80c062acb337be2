/*
 * Appends transfer records from the server reply to the list screen. On retcode 0 the msg field is
 * parsed as the page total, and each data entry becomes a WithdrawalAndTurnCommentDetails with
 * draw_time formatted. The adapter is then refreshed. Code 533 toasts a no-records notice, -1
 * starts a re-login that repeats the request, and other codes are ignored. Rows are appended and
 * not cleared here, whatever loadMore is.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.WithdrawalAndTurnCommentDetails;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑币列表回调
 * */
class TransferListResponseHandler implements ResponseCallback
{
    final Transferlist owner;

    private final Dialog dialog;

    private final boolean loadMore;

    TransferListResponseHandler(Transferlist transferlist, Dialog dialog,
            boolean loadMore)
    {
        this.owner = transferlist;
        this.dialog = dialog;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(String result)
    {
        try
        {
            JSONObject obj = new JSONObject(result);
            // 成功
            if (obj.optInt("retcode", -1) == 0)
            {
                // TransferListScrollListener compares pageIndex against this total. An empty or
                // non-numeric msg makes parseInt throw NumberFormatException, which is not a
                // JSONException.
                owner.loadedCount = Integer.parseInt(obj.optString("msg",
                        ""));
                JSONArray array = obj.optJSONArray("data");
                JSONObject temp;
                WithdrawalAndTurnCommentDetails record;
                for (int n = 0; n < array.length(); n++)
                {
                    temp = array.optJSONObject(n);
                    record = new WithdrawalAndTurnCommentDetails();
                    record.setDrawScore(temp.optString("draw_score", ""));
                    record.setDrawState(temp.optString("draw_state", ""));
                    record.setDrawTime(ToastUtil.formatTime(temp.optLong(
                            "draw_time", 0)));
                    record.setDrawType(temp.optString("draw_type", ""));
                    // The record is added before remind_score is set; the list holds the same
                    // object, so the value set afterwards still appears.
                    owner.records.add(record);
                    // A missing or empty remind_score is stored as "0".
                    if (temp.optString("remind_score", "").equals(""))
                    {
                        record.setRemindScore("0");
                    }
                    else
                    {
                        record.setRemindScore(temp.optString("remind_score",
                                ""));
                    }
                }
                owner.adapter.notifyDataSetChanged();
            }
            else if (obj.optInt("retcode", -1) == 533)
            {//没有记录
                ToastUtil.showToast("无记录!");
            }
            // -1 重新登录
            else if (obj.optInt("retcode", -1) == -1)
            {
                new TransferListReloginCallback(this, owner, loadMore).login(0);
            }
            
        }
        catch (JSONException e2)
        {
            e2.printStackTrace();
        }
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
