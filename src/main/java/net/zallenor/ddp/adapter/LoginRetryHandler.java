/*
 * After automatic login through ActivityAutoLogin, reRequest sends the same favourite deletion
 * again and refreshes the list. reLoginError closes the adapter's activity.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 登录重试处理
 */
class LoginRetryHandler extends ActivityAutoLogin {

    final FavoriteDeleteCallback parent;
    
    private final int position;

    LoginRetryHandler(FavoriteDeleteCallback parent, 
    		Activity context, int position) {
        super(context);
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void reRequest() {
        parent.adapter.deleteFavorite(position);
        parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void reLoginError() {
    	parent.adapter.activity.finish();
    }

}
