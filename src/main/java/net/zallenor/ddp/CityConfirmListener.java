/*
 * Returns the city text in locateCityView to the caller as the activity result and closes
 * CityActivity. cityNo is set to the literal "no" rather than an area number like the one
 * CityItemClickListener sends.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CityConfirmListener implements View.OnClickListener
{
    final CityActivity cityActivity;

    CityConfirmListener(CityActivity activity)
    {
        this.cityActivity = activity;
    }

    @Override
    public void onClick(View v)
    {Bundle bundle = new Bundle();
        bundle.putString("city", this.cityActivity.locateCityView.getText().toString());
        bundle.putString("cityNo", "no");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.cityActivity.setResult(Activity.RESULT_OK, intent);
        this.cityActivity.finish();
    }
}
