/*
 * Fills the operator-management screen with score totals from the server and updates its text
 * views. A retcode of -1 starts an automatic login through ManagementLoginCallback, which reloads
 * this info on success or closes the screen on failure; other errors show the server message. The
 * dialog is dismissed after any of these.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import net.zallenor.ddp.util.ToastUtil;

/**
* 获取商家积分详情
* 
* 错误码返回-1自动登录。
* 
*/
class ManagementInfoResponse implements ResponseCallback
{
	final OperationManagement management;
	private final Dialog dialog;
	
	ManagementInfoResponse(OperationManagement management,
			Dialog dialog)
	{
		super();
		this.management = management;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response)
	{
		try
		{
			JSONObject json = new JSONObject(response);
			if (json.optInt("retcode", -1) == 0)
			{
				JSONObject data = json.optJSONObject("data");
				management.totalScore = data.optString("remind_score", "") + "";
				management.totalMoney = data.optString("sum_cash_score", "") + "";
				management.bsScore = data.optString("sum_manager_count", "") + "";
				management.score = data.optString("remind_reward_score", "") + "";
				management.bsNum = data.optString("sum_shop_count", "") + "";
				management.soNum = data.optString("sum_freeze_score", "") + "";
				management.totalView.setText(management.score + "兑币");
				management.bsNumView.setText(management.bsNum);
				// soNumView shows bsScore, the sum_manager_count value, not bsNum.
				management.soNumView.setText(management.bsScore);
				management.freezeView.setText("温馨提示：尊敬的系统运营商，您好！您在示例平台1.0存留兑收益合计"+management.soNum+"兑币，如需提现或转普通兑币，请致电400-000-0000");
				// The notice is hidden only when sum_freeze_score is the exact string "0"; an
				// empty or "0.00" value keeps it visible.
				if(management.soNum.equals("0")){
					management.freezeView.setVisibility(View.GONE);
				}
				
			}else if (json.optInt("retcode", -1) == -1){
				// A response with no retcode also reads as -1 here, so it triggers the login too.
				new ManagementLoginCallback(this, management).login(0);
			}else
			{
				ToastUtil.showToast(json.optString("msg", ""));
			}
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

}
