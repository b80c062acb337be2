/*
 * Closes CityActivity when the bound view is clicked, without setting a result.
 */
package net.zallenor.ddp;

import android.view.View;

class CityCloseListener implements View.OnClickListener
{
    final CityActivity cityActivity;

    CityCloseListener(CityActivity activity)
    {
        this.cityActivity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.cityActivity.finish();
    }
}
