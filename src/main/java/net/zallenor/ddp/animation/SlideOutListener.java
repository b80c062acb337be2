/*
 * Hides a view group once its slide-out animation ends. GONE also frees the space the group took
 * in its layout.
 */
package net.zallenor.ddp.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 滑出动画结束后隐藏视图
 */
class SlideOutListener extends AnimationListenerAdapter
{
    private final ViewGroup view;

    SlideOutListener(ViewGroup view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.GONE);
    }
}
