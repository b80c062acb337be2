/*
 * Opens the image pager of a MerchantDetails screen when a gallery item is tapped, starting at the
 * tapped position.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class MerchantDetailsImageClickListener implements AdapterView.OnItemClickListener {
    final MerchantDetails owner;

    MerchantDetailsImageClickListener(MerchantDetails owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The business's comma-separated imgs string is split anew on each click, so "a.jpg,b.jpg"
        // gives two entries, indexed by position.
        String[] temp = this.owner.business.getImgs().split(",");
        MerchantDetails merchantDetails = this.owner;
        merchantDetails.openImagePager(position, temp);
    }
}
