/*
 * Applies a category choice on a MerchantListNearby screen. The position becomes categoryIndex and
 * labels typeView from categoryNames; paging resets to 1, loadMerchants(false) reloads the list,
 * and typePopup closes.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class MerchantListNearbySortItemListener implements AdapterView.OnItemClickListener {
    final MerchantListNearby owner;

    MerchantListNearbySortItemListener(MerchantListNearby owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.categoryIndex = position;
        this.owner.typeView.setText(this.owner.categoryNames[this.owner.categoryIndex]);
        this.owner.pageIndex = 1;
        this.owner.loadMerchants(false);
        this.owner.typePopup.dismiss();
    }
}
