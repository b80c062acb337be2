/*
 * Handles one page of the income statement reply. On success it records the page limit from msg,
 * appends each data entry to statement.rewards as a RewardDetails, and refreshes the adapter.
 * Retcode -1 starts LoginRetryHandler to reload with the same append mode; other codes show the
 * server message. The loading dialog is dismissed once handling ends, including on parse errors.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.text.format.DateFormat;

import net.zallenor.ddp.entity.RewardDetails;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class StatementResponseHandler
implements ResponseCallback
{
  final IncomeStatement statement;
  private final Dialog loadingDialog;
  private final boolean appendMode;

  StatementResponseHandler(IncomeStatement statement, Dialog dialog, boolean flag)
  {
    this.statement = statement;
    this.loadingDialog = dialog;
    this.appendMode = flag;
  }

  @Override
  public void onResponse(String response)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      if (json.optInt("retcode", -1) == 0)
      {
        // msg must hold a number, used by IncomeStatementScrollListener as the highest page index
        // to request; a non-numeric msg throws NumberFormatException.
        this.statement.extraCount = Integer.parseInt(json.optString("msg", ""));
        JSONArray items = json.optJSONArray("data");
        int i = 0;
        while (i < items.length())
        {
          JSONObject item = items.optJSONObject(i);
          RewardDetails reward = new RewardDetails();
          reward.setState(item.optString("state", ""));
          // reward_time is read as epoch milliseconds, and kk gives hours from 1 to 24. A missing
          // value gives the epoch start.
          reward.setRewardTime("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", item.optLong("reward_time", 0L)));
          reward.setreChargeShopName(item.optString("recharge_shop_name", ""));
          reward.setRewardScore(item.optString("reward_score", ""));
          // Rows are always appended here; appendMode is used only when handing off to
          // LoginRetryHandler.
          this.statement.rewards.add(reward);
          i += 1;
        }
        this.statement.listAdapter.notifyDataSetChanged();
      }
      else
      {
        if (json.optInt("retcode", -1) == 533)
        {
          ToastUtil.showToast(json.optString("msg", ""));
        }
        else
        {
          if (json.optInt("retcode", -1) == -1)
          {
            // session expired: log in again, then repeat the request
            new LoginRetryHandler(this, this.statement, this.appendMode).login(0);
          }
          else
          {
            ToastUtil.showToast(json.optString("msg", ""));
            
          }
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    if (this.loadingDialog.isShowing())
      this.loadingDialog.dismiss();
  }
}
