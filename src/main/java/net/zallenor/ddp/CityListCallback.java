/*
 * Builds CityActivity's city list from a reply whose data object maps letter keys to arrays of
 * cities. For each key in CityActivity.letters that is present, in that array's order, it adds a
 * header CityInfo named after the letter. After each header it adds one CityInfo per city, with
 * name, area number and pinyin. Letters absent from the reply get no header. A retcode other than
 * 0 shows the server message, and the loading dialog is closed in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.CityInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class CityListCallback implements ResponseCallback
{
    final CityActivity cityActivity;
    private final Dialog dialog;

    CityListCallback(CityActivity activity, Dialog loadingDialog)
    {
        this.cityActivity = activity;
        this.dialog = loadingDialog;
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
                int letterIndex = 0;
                while (letterIndex < CityActivity.letters.length)
                {
                    // optString with a null fallback works as a presence test: it returns the
                    // fallback only when the key is missing, so a key holding an array passes.
                    if (data.optString(CityActivity.letters[letterIndex], null) != null)
                    {
                        JSONArray cityArray = data.optJSONArray(CityActivity.letters[letterIndex]);
                        // The header entry has only areaName set, which CityItemClickListener
                        // matches against the letters to tell it apart from a city.
                        CityInfo header = new CityInfo();
                        header.setAreaName(CityActivity.letters[letterIndex]);
                        this.cityActivity.cities.addEntity(header);
                        int cityIndex = 0;
                        while (cityIndex < cityArray.length())
                        {
                            CityInfo city = new CityInfo();
                            // Missing fields read as "" from optString, and the StringBuilder
                            // copies leave the value unchanged.
                            StringBuilder builder = new StringBuilder(String.valueOf(cityArray.optJSONObject(cityIndex).optString("areaName")));
                            city.setAreaName(builder.toString());
                            builder = new StringBuilder(String.valueOf(cityArray.optJSONObject(cityIndex).optString("areaNo")));
                            city.setAreaNo(builder.toString());
                            builder = new StringBuilder(String.valueOf(cityArray.optJSONObject(cityIndex).optString("areaNamePinyin")));
                            city.setAreaNamePinyin(builder.toString());
                            this.cityActivity.cities.addEntity(city);
                            cityIndex++;
                        }
                    }
                    letterIndex += 1;
                }
                this.cityActivity.cityAdapter.notifyDataSetChanged();
            }
            else
            {
                ToastUtil.showToast(json.optString("msg", ""));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (this.dialog.isShowing())
        {
            this.dialog.dismiss();
        }
    }
}
