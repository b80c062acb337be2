/*
 * Applies a category choice on a MerchantList screen. The position becomes categoryIndex, and the
 * matching categoryNames entry labels both typeView and the screen title. Paging resets to 1,
 * loadMerchants(false) reloads the list, and typePopup closes.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class MerchantListSortItemListener implements AdapterView.OnItemClickListener {
    final MerchantList owner;

    MerchantListSortItemListener(MerchantList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.categoryIndex = position;
        this.owner.typeView.setText(this.owner.categoryNames[this.owner.categoryIndex]);
        this.owner.titleView.setText(this.owner.categoryNames[this.owner.categoryIndex]);
        this.owner.pageIndex = 1;
        this.owner.loadMerchants(false);
        this.owner.typePopup.dismiss();
    }
}
