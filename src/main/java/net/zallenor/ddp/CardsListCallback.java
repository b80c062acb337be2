/*
 * Appends one page of card records to CardsList, converting each to a map with JsonUtil, and
 * refreshes the adapter. A "res" of -1, or a reply without it, starts CardsListLoginRetry, which
 * repeats the load with the same loadMore flag after logging in. The list view is shown and the
 * empty layer hidden only once at least one card is held. The loading dialog is closed in every
 * case.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

import net.zallenor.ddp.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class CardsListCallback implements ResponseCallback
{
    final CardsList cardsList;
    private final Dialog dialog;
    private final boolean loadMore;

    CardsListCallback(CardsList list, Dialog loadingDialog, boolean isLoadMore)
    {
        this.cardsList = list;
        this.dialog = loadingDialog;
        this.loadMore = isLoadMore;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);
            if (json.optInt("res", -1) == 0)
            {
                // Stores the server's page count. The scroll listener compares it with pageIndex
                // before asking for the next page.
                this.cardsList.pageCount = json.optInt("totalpage", 0);
                JSONArray items = json.optJSONArray("TOmodel");
                int index = 0;
                while (index < items.length())
                {
                    HashMap<String, Object> card = JsonUtil.toMap(items.optJSONObject(index));
                    this.cardsList.cards.add(card);
                    index += 1;
                }
                this.cardsList.adapter.notifyDataSetChanged();
                if (this.cardsList.cards.size() > 0)
                {
                    this.cardsList.listView.setVisibility(View.VISIBLE);
                    this.cardsList.emptyLayer.setVisibility(View.GONE);
                }
            }
            else if (json.optInt("res", -1) == -1)
            {
                (new CardsListLoginRetry(this, this.cardsList, this.loadMore)).login(0);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (this.dialog.isShowing())
            this.dialog.dismiss();
    }
}
