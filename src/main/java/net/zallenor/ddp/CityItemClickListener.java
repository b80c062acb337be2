/*
 * Handles taps in the city list, where letter header rows and city rows share one list. A tap on a
 * city returns its name and area number as the activity result and closes CityActivity. A tap on a
 * header does nothing.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import net.zallenor.ddp.entity.CityInfo;

/**
 * 省市点击的事件
 */
class CityItemClickListener implements AdapterView.OnItemClickListener
{
    final CityActivity cityActivity;

    CityItemClickListener(CityActivity activity)
    {
        this.cityActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Log.d("data", position + "---------------");
        // A row counts as a header when its areaName equals one of CityActivity.letters. letterKey
        // ends as "letter" on a match and "areaName" otherwise; for example, a row whose name
        // equals letters[2] stops the loop at index 2 with "letter".
        int letterIndex = 0;
        while (letterIndex < CityActivity.letters.length)
        {
            if (((CityInfo)this.cityActivity.cities.get(position)).getAreaName().equals(CityActivity.letters[letterIndex].toString()))
            {
                this.cityActivity.letterKey = "letter";
                break;
            }
            this.cityActivity.letterKey = "areaName";
            letterIndex += 1;
        }
        // If letters were empty, letterKey would keep whatever value an earlier tap left in it.
        if (this.cityActivity.letterKey.equals("areaName"))
        {
            Bundle bundle = new Bundle();
            bundle.putString("city", ((CityInfo)this.cityActivity.cities.get(position)).getAreaName());
            bundle.putString("cityNo", ((CityInfo)this.cityActivity.cities.get(position)).getAreaNo());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            this.cityActivity.setResult(Activity.RESULT_OK, intent);
            this.cityActivity.finish();
        }
    }
}
