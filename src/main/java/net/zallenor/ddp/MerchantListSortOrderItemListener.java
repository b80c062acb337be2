/*
 * Applies a sort choice on a MerchantList screen. The position becomes sortIndex and labels
 * sortView from sortNames; paging resets to 1, loadMerchants(false) reloads the list, and
 * sortPopup closes.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class MerchantListSortOrderItemListener implements AdapterView.OnItemClickListener {
    final MerchantList owner;

    MerchantListSortOrderItemListener(MerchantList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.sortIndex = position;
        this.owner.sortView.setText(this.owner.sortNames[this.owner.sortIndex]);
        this.owner.pageIndex = 1;
        this.owner.loadMerchants(false);
        this.owner.sortPopup.dismiss();
    }
}
