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
  public void onResponse(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.optInt("retcode", -1) == 0)
      {
        this.statement.extraCount = Integer.parseInt(localJSONObject.optString("msg", ""));
        JSONArray localJSONArray = localJSONObject.optJSONArray("data");
        int i = 0;
        while (i < localJSONArray.length())
        {
          JSONObject localJSONObject2 = localJSONArray.optJSONObject(i);
          RewardDetails localRewardDetails = new RewardDetails();
          localRewardDetails.setState(localJSONObject2.optString("state", ""));
          localRewardDetails.setRewardTime("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", localJSONObject2.optLong("reward_time", 0L)));
          localRewardDetails.setreChargeShopName(localJSONObject2.optString("recharge_shop_name", ""));
          localRewardDetails.setRewardScore(localJSONObject2.optString("reward_score", ""));
          this.statement.rewards.add(localRewardDetails);
          i += 1;
        }
        this.statement.listAdapter.notifyDataSetChanged();
      }
      else
      {
        if (localJSONObject.optInt("retcode", -1) == 533)
        {
          ToastUtil.showToast(localJSONObject.optString("msg", ""));
        }
        else
        {
          if (localJSONObject.optInt("retcode", -1) == -1)
          {
            // session expired: log in again, then repeat the request
            new LoginRetryHandler(this, this.statement, this.appendMode).login(0);
          }
          else
          {
            ToastUtil.showToast(localJSONObject.optString("msg", ""));
            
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
