/*
 * Selection listener for an AdapterView that passes the chosen item's position to the VIP details
 * screen's updatePointIndicator; clearing the selection does nothing.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class VipLevelSelectedListener implements AdapterView.OnItemSelectedListener
{

    final VIPDetails owner;

    VipLevelSelectedListener(VIPDetails details)
    {
        owner = details;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
            long arg3)
    {
        // 设置点描述
        owner.updatePointIndicator(arg2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
    }
}
