package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;

import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class GiftDetailResponseHandler
implements ResponseCallback
{
  final Index index;
  private final String titleName;
  private final Dialog loadingDialog;

  GiftDetailResponseHandler(Index index, String name, Dialog dia)
  {
    this.index = index;
    this.titleName = name;
    this.loadingDialog = dia;
  }

  @Override
  public void onResponse(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.optInt("retcode", -1) == 0)
      {
        JSONObject localJSONObject2 = localJSONObject.optJSONObject("data");
        GiftInfo localGiftInfo = new GiftInfo();
        localGiftInfo.setPro_name(localJSONObject2.optString("pro_name", ""));
        localGiftInfo.setPro_num(localJSONObject2.optString("pro_number", ""));
        localGiftInfo.setPro_brand(localJSONObject2.optString("pro_pinpai", ""));
        localGiftInfo.setPro_unit(localJSONObject2.optString("pro_danwei", ""));
        localGiftInfo.setPro_score(localJSONObject2.optInt("pro_score", 0));
        localGiftInfo.setPro_amount(localJSONObject2.optInt("pro_amount", 0));
        localGiftInfo.setPro_img_small(localJSONObject2.optString("pro_img_small", ""));
        localGiftInfo.setPro_img_normal(localJSONObject2.optString("pro_img_normal", ""));
        localGiftInfo.setPro_img_big(localJSONObject2.optString("pro_img_big", ""));
        localGiftInfo.setPro_liulan(localJSONObject2.optInt("vcount", 0));
        localGiftInfo.setPro_standard(localJSONObject2.optString("pro_standard", ""));
        localGiftInfo.setPro_standards(localJSONObject2.optString("pro_standards", ""));
        localGiftInfo.setPro_saled(localJSONObject2.optString("xiaoshou_count", ""));
        localGiftInfo.setPro_desc(localJSONObject2.optString("pro_desc", ""));
        
        localGiftInfo.setCommentNum(localJSONObject2.optString("eval_count", ""));
        localGiftInfo.setCommentScore(localJSONObject2.optDouble("eval_score", 0.0D));
        
        if (this.index.getActivity() != null)
        {
          Intent localIntent = new Intent(this.index.getActivity(), GiftDetails.class);
          localIntent.putExtra("gift", localGiftInfo);
          localIntent.putExtra("titlename", this.titleName);
          localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          this.index.getActivity().startActivity(localIntent);
        }
      }
      else {
    	  ToastUtil.showToast(localJSONObject.optString("msg", ""));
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
