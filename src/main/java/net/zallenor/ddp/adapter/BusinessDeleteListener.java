/*
 * Starts removing a favourite on tap, using the view's Integer tag as the position. The refresh
 * right after runs before the server answers; the actual removal happens in
 * FavoriteDeleteCallback.
 */
package net.zallenor.ddp.adapter;

import android.view.View;

/**
 * 商家取消收藏监听器
 */
class BusinessDeleteListener implements View.OnClickListener {

    final BusinessAdapter adapter;

    BusinessDeleteListener(BusinessAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final int position = (Integer) v.getTag();
        adapter.deleteFavorite(position);
        adapter.notifyDataSetChanged();
    }

}
