/*
 * Removes the favorite at the tapped row's position, read from the clicked view's Integer tag, and
 * then refreshes the adapter's list.
 */
package net.zallenor.ddp.adapter;

import android.view.View;

class AdapterItemClickListener implements View.OnClickListener {
    final BrandCollectionAdapter adapter;

    AdapterItemClickListener(BrandCollectionAdapter brandCollectionAdapter) {
        adapter = brandCollectionAdapter;
    }

    @Override
    public void onClick(View view) {
        // 取消收藏
        int position = (Integer)view.getTag();
        // The tag must be an Integer index into the adapter's entities; the list is redrawn only
        // after the delete call returns.
        adapter.deleteFavorite(position);
        adapter.notifyDataSetChanged();
    }
}
