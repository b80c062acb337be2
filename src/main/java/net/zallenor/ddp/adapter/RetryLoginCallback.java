/*
 * Resends a favorite deletion after ActivityAutoLogin's re-login. reRequest repeats the delete for
 * the stored position and refreshes the list; reLoginError finishes the activity held by the
 * favorites adapter.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class RetryLoginCallback extends ActivityAutoLogin {
	final DeleteFavoriteCallback owner;
	private final int position;

	RetryLoginCallback(DeleteFavoriteCallback owner, Activity activity, int position) {
		super(activity);
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void reRequest() {
		// The position is the one from the first attempt; it goes through the same removeFavorite
		// path, with a new dialog and callback.
		owner.owner.removeFavorite(position);
		owner.owner.adapter.notifyDataSetChanged();
	}
	@Override
	public void reLoginError() {
		owner.owner.adapter.activity.finish();
	}
}
