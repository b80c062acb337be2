/*
 * Completes a news tap from NewsAdapter. When retcode is 0, it takes share_url from the first
 * element of the data array, stores it on the news item and starts NewsShow with that item as the
 * "news" extra. Otherwise it shows the server message as a toast. The loading dialog is dismissed
 * after either path.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.NewsShow;
import net.zallenor.ddp.entity.NewsInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsDetailCallback implements ResponseCallback {

    final NewsAdapter owner;

    private final NewsInfo info;

    private final Dialog dialog;

    NewsDetailCallback(NewsAdapter owner, NewsInfo info, Dialog dialog) {
        this.owner = owner;
        this.info=info;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("retcode", -1) == 0) {
                // Only the first array element is read, and a missing share_url becomes an empty
                // string.
                JSONArray ja = jo.optJSONArray("data");
                info.setUrl_share(ja.optJSONObject(0).optString("share_url", ""));
                Intent intent = new Intent(owner.context, NewsShow.class);
                // CLEAR_TOP reuses an existing NewsShow in the task and closes the activities
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("news", info);
                owner.context.startActivity(intent);
            } else {
                ToastUtil.showToast(jo.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Closing runs after success, an error code or a caught JSONException.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
