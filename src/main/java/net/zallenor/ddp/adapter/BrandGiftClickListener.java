/*
 * Opens BrandGiftList for the tapped row of a BrandCollectionAdapter. It reads the row's position
 * from the clicked view's tag, and the context and entity list from the adapter's fields.
 */
package net.zallenor.ddp.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import net.zallenor.ddp.BrandGiftList;

class BrandGiftClickListener implements View.OnClickListener {
    final BrandCollectionAdapter adapter;

    BrandGiftClickListener(final BrandCollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer)view.getTag();

        Intent intent = new Intent(adapter.context, BrandGiftList.class);
        // The entity is passed as a Parcelable extra under "brand", the same key BrandAdapter uses
        // when it opens this screen.
        intent.putExtra("brand", (Parcelable) adapter.entities.get(position));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.context.startActivity(intent);
    }
}
