/*
 * Re-login callback for a delete that needs a new login. After ActivityAutoLogin logs in again,
 * reRequest retries deleteFavorite for the same position and refreshes the list; if login fails,
 * the hosting activity is finished.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class DeleteOrderReLoginHandler extends ActivityAutoLogin {
    final DeleteOrderResponseListener parent;
    private final int position;

    DeleteOrderReLoginHandler(DeleteOrderResponseListener deleteOrderResponseListener, Activity activity, int position) {
        super(activity);
        parent = deleteOrderResponseListener;
        this.position = position;
    }

    @Override
    public void reRequest() {
        // The position is the one captured when the delete reply asked for a new login.
        parent.adapter.deleteFavorite(position);
        parent.adapter.notifyDataSetChanged();
    }

    /**
     * The adapter's context must be an Activity for this cast to succeed.
     */
    @Override
    public void reLoginError() {
        ((Activity)parent.adapter.context).finish();
    }
}
