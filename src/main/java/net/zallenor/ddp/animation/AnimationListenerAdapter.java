/*
 * Supplies empty start and repeat callbacks, so a subclass only has to implement onAnimationEnd,
 * which stays abstract.
 */
package net.zallenor.ddp.animation;

import android.view.animation.Animation;

/**
 * @描述 动画监听程序的默认实现
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener
{
    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
