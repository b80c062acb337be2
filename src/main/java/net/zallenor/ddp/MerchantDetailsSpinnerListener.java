/*
 * Passes each newly selected item position of a MerchantDetails view to highlightPoint; when the
 * selection is cleared, nothing changes.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class MerchantDetailsSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MerchantDetails owner;

    MerchantDetailsSpinnerListener(MerchantDetails owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.highlightPoint(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
