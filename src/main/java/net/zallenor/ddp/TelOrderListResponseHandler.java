/*
 * Fills the phone-order list from the server reply and keeps the paging state. A first-page
 * request clears the list before parsing. On retcode 0 the msg field becomes the page count, and
 * each data entry becomes a CallsOrderInfo with re_time formatted. The list is then shown if it
 * holds any rows. On -1 a re-login starts that repeats the same request.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.CallsOrderInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TelOrderListResponseHandler implements ResponseCallback
{

    final TelOrderList owner;

    private final boolean loadMore;

    private final Dialog dialog;

    TelOrderListResponseHandler(TelOrderList list, boolean loadMore,
            Dialog dialog)
    {
        owner = list;
        this.loadMore = loadMore;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String responseBody)
    {
        try
        {
            // Clearing happens before the reply is parsed, so a first-page reply that fails or
            // reports an error still leaves the list empty.
            if (!loadMore)
            {
                owner.orders.clear();
                owner.adapter.notifyDataSetChanged();
            }
            JSONObject obj = new JSONObject(responseBody);
            // Any code other than 0 or -1 is ignored without a message.
            if (obj.optInt("retcode", -1) == 0)
            {
                // The page count arrives in msg; TelOrderScrollListener stops loading pages once
                // pageIndex passes it.
                owner.pageCount = obj.optInt("msg", 0);
                JSONArray array = obj.optJSONArray("data");
                JSONObject temp;
                CallsOrderInfo i;
                for (int n = 0; n < array.length(); n++)
                {
                    temp = array.optJSONObject(n);
                    i = new CallsOrderInfo();
                    i.setState(new StringBuilder(
                            temp.optString("state", "")).toString());
                    i.setTel_value(new StringBuilder(
                            temp.optString("tel_value", "")).toString());
                    i.setTel_price(new StringBuilder(
                            temp.optString("tel_price", "")).toString());
                    i.setRe_time(ToastUtil.formatTime(temp.optLong("re_time", 0)));
                    i.setTel(new StringBuilder(
                            temp.optString("tel", "")).toString());
                    i.setOrder_num(new StringBuilder(
                            temp.optString("order_num", "")).toString());
                    owner.orders.add(i);
                    dialog.dismiss();
                }
                owner.adapter.notifyDataSetChanged();
                // An empty result leaves visibility unchanged, so whichever layout was already
                // showing stays.
                if (owner.orders.size() > 0)
                {
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.emptyLayout.setVisibility(View.GONE);
                }
            }
            // -1 重新登录.
            else if (obj.optInt("retcode", -1) == -1)
            {
                new TelOrderListReloginCallback(this, owner, loadMore).login(0);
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
