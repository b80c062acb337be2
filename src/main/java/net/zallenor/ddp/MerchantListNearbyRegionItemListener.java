/*
 * Applies a distance choice on a MerchantListNearby screen. The tapped position becomes
 * distanceIndex and selects the label from distanceNames, so it must lie within that array. Paging
 * restarts at 1, loadMerchants(false) reloads the list, and the distance popup closes.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class MerchantListNearbyRegionItemListener implements AdapterView.OnItemClickListener {
    final MerchantListNearby owner;

    MerchantListNearbyRegionItemListener(MerchantListNearby owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.distanceIndex = position;
        this.owner.distanceView.setText(this.owner.distanceNames[this.owner.distanceIndex]);
        this.owner.pageIndex = 1;
        this.owner.loadMerchants(false);
        this.owner.distancePopup.dismiss();
    }
}
