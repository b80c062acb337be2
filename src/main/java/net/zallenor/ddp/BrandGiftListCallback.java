/*
 * Parses one page of gifts for BrandGiftList, appends them to its gifts collection and then
 * refreshes an adapter. Recommended gifts from "commend" are added first and flagged, then the
 * regular gifts from "data", so recommended entries come before the page's ordinary ones. A reply
 * whose retcode is not 0 changes nothing. The loading dialog is closed in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.GiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class BrandGiftListCallback implements ResponseCallback
{
    final BrandGiftList brandGiftList;
    private final Dialog dialog;

    BrandGiftListCallback(BrandGiftList list, Dialog loadingDialog)
    {
        brandGiftList = list;
        dialog = loadingDialog;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);
            if (json.optInt("retcode", -1) == 0) {
                // The page total is read from the "msg" field, defaults to 0, and is stored on the
                // list.
                brandGiftList.pageTotal = json.optInt("msg", 0);
                JSONArray items = json.optJSONArray("commend");
                int index;
                boolean hasCommend;
                JSONObject item;
                GiftInfo gift;
                if (items != null)
                {
                    hasCommend = true;
                } else
                {
                    hasCommend = false;
                }
                // Recommended gifts are added only when the reply has a "commend" array and at
                // least one score bound is empty. With both minScore and maxScore set, as after a
                // two-sided filter, they are skipped. The non-short-circuit & evaluates the score
                // checks even when the array is absent, so minScore and maxScore must not be null.
                if (hasCommend & (brandGiftList.minScore.equals("") | brandGiftList.maxScore.equals("")))
                {
                    index = 0;
                    while (index < items.length())
                    {
                        item = items.optJSONObject(index);
                        gift = new GiftInfo();
                        gift.setPro_name(item.optString("pro_name", ""));
                        gift.setPro_num(item.optString("pro_number", ""));
                        gift.setPro_brand(item.optString("pro_pinpai", ""));
                        gift.setPro_unit(item.optString("pro_danwei", ""));
                        gift.setPro_score(item.optInt("pro_score", 0));
                        gift.setPro_amount(item.optInt("pro_amount", 0));
                        gift.setPro_img_small(item.optString("pro_img_small", ""));
                        gift.setPro_liulan(item.optInt("vcount", 0));
                        // This marks the entry as recommended; the "data" loop below never sets
                        // the flag.
                        gift.setCommend(true);
                        brandGiftList.gifts.addEntity(gift);
                        index += 1;
                    }
                }
                items = json.optJSONArray("data");
                index = 0;
                // A missing "data" array is treated as an empty page.
                while (items != null && index < items.length())
                {
                    item = items.optJSONObject(index);
                    gift = new GiftInfo();
                    gift.setPro_name(item.optString("pro_name", ""));
                    gift.setPro_num(item.optString("pro_number", ""));
                    gift.setPro_brand(item.optString("pro_pinpai", ""));
                    gift.setPro_unit(item.optString("pro_danwei", ""));
                    gift.setPro_score(item.optInt("pro_score", 0));
                    gift.setPro_amount(item.optInt("pro_amount", 0));
                    gift.setPro_img_small(item.optString("pro_img_small", ""));
                    gift.setPro_liulan(item.optInt("vcount", 0));
                    brandGiftList.gifts.addEntity(gift);
                    index += 1;
                }
                // When gridMode is true the listAdapter is notified; otherwise the gridAdapter is
                // notified.
                if (brandGiftList.gridMode)
                    brandGiftList.listAdapter.notifyDataSetChanged();
                else
                    brandGiftList.gridAdapter.notifyDataSetChanged();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
