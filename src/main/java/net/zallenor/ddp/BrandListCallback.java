/*
 * Appends each entry of the reply's "data" array to BrandList's brands as a BrandInfo, then
 * refreshes the brand adapter. Nothing changes unless retcode is 0, and this callback has no
 * re-login branch. The loading dialog is closed after every reply, including replies that cannot
 * be parsed.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.BrandInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

/**
 * 服务器回调
 */
class BrandListCallback implements ResponseCallback
{
    final BrandList brandList;
    private final Dialog dialog;

    BrandListCallback(BrandList list, Dialog loadingDialog)
    {
        brandList = list;
        dialog = loadingDialog;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);
            if (json.optInt("retcode", -1) == 0)
            {
                int index = 0;
                // A missing "data" array ends the loop at once, but the adapter is still notified.
                JSONArray items = json.optJSONArray("data");
                while (items != null && index < items.length())
                {
                    JSONObject item = items.optJSONObject(index);
                    BrandInfo brand = new BrandInfo();
                    // Each field defaults to "" when absent, and the id is kept as a string.
                    brand.setId(item.optString("id", ""));
                    brand.setName(item.optString("special_name", ""));
                    brand.setDetail(item.optString("special_desc", ""));
                    brand.setIcon(item.optString("special_app_icon", ""));
                    brand.setImage(item.optString("special_app_img", ""));
                    brandList.brands.addEntity(brand);
                    index++;
                }
                brandList.brandAdapter.notifyDataSetChanged();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
