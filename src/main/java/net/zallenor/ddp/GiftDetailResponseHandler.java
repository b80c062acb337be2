/*
 * Turns a product-detail reply into a GiftInfo and opens GiftDetails with it and the title given
 * at construction. A non-zero retcode only shows the server message. The loading dialog passed in
 * is dismissed once handling ends, including when the JSON cannot be parsed.
 */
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
  public void onResponse(String response)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      if (json.optInt("retcode", -1) == 0)
      {
        JSONObject data = json.optJSONObject("data");
        GiftInfo gift = new GiftInfo();
        gift.setPro_name(data.optString("pro_name", ""));
        gift.setPro_num(data.optString("pro_number", ""));
        gift.setPro_brand(data.optString("pro_pinpai", ""));
        gift.setPro_unit(data.optString("pro_danwei", ""));
        gift.setPro_score(data.optInt("pro_score", 0));
        gift.setPro_amount(data.optInt("pro_amount", 0));
        gift.setPro_img_small(data.optString("pro_img_small", ""));
        gift.setPro_img_normal(data.optString("pro_img_normal", ""));
        gift.setPro_img_big(data.optString("pro_img_big", ""));
        gift.setPro_liulan(data.optInt("vcount", 0));
        gift.setPro_standard(data.optString("pro_standard", ""));
        gift.setPro_standards(data.optString("pro_standards", ""));
        gift.setPro_saled(data.optString("xiaoshou_count", ""));
        gift.setPro_desc(data.optString("pro_desc", ""));
        
        // The comment count is kept as a string, while the score is a double that defaults to 0.0.
        gift.setCommentNum(data.optString("eval_count", ""));
        gift.setCommentScore(data.optDouble("eval_score", 0.0D));
        
        // The fragment may have been detached by the time the reply arrives. getActivity() is then
        // null, so no screen opens, but the dialog is still dismissed below.
        if (this.index.getActivity() != null)
        {
          Intent intent = new Intent(this.index.getActivity(), GiftDetails.class);
          intent.putExtra("gift", gift);
          intent.putExtra("titlename", this.titleName);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          this.index.getActivity().startActivity(intent);
        }
      }
      else {
    	  ToastUtil.showToast(json.optString("msg", ""));
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // This runs after the try/catch, so a JSONException still closes the dialog; the isShowing
    // check skips a dialog that is already closed.
    if (this.loadingDialog.isShowing())
      this.loadingDialog.dismiss();
  }

}
