/*
 * Builds view animations. The create methods return configured Animation objects for the caller to
 * start, while the slide and zoom helpers start the animation on the given view themselves. Every
 * scale and rotate animation here pivots on the view's centre. The right-side slides subtract
 * edgeOffset, which stays 0 until init is given a Context, so init should run before slideInRight
 * or slideOutRight.
 */
package net.zallenor.ddp.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * @描述 动画助手
 */
public class AnimationHelper
{
    /**
     * Set by init to minus 8.667 dp in pixels: at density 2.0, -(int)17.334 = -17.
     */
    private static int bounceOffset = 0;

    /**
     * Set by init to 10.667 dp in pixels and subtracted from the slide distance in slideInRight
     * and slideOutRight.
     */
    private static int edgeOffset = 0;

    /** 根据屏幕密度计算偏移量 */
    public static void init(Context context)
    {
        // At density 2.0, 10.667 * 2 = 21.334, which truncates to 21 px.
        edgeOffset = (int)(10.667 * context.getResources().getDisplayMetrics().density);
        bounceOffset = -(int)(8.667 * context.getResources().getDisplayMetrics().density);
    }

    public static Animation createBurst(int duration)
    {
        // Grows the view to 4x about its centre while fading it out. fillAfter keeps the view
        // enlarged and transparent after the end.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(1.0f, 4.0f, 1.0f, 4.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /** 创建一个缩放动画（以视图的中心点逆向放大） */
    public static Animation createScaleReverse(int duration, float ratio)
    {
        // Goes from ratio back to normal size; for example, ratio 1.2 starts 20% larger and ends
        // at full size.
        Animation animation = new ScaleAnimation(ratio, 1.0f, ratio, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    /** 创建一个缩放动画（以视图的中心点缩放） */
    public static Animation createScale(int duration, float ratio)
    {
        // Ends at ratio times the size, and fillAfter holds that size.
        Animation animation = new ScaleAnimation(1.0f, ratio, 1.0f, ratio, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    public static Animation createShrink(int duration)
    {
        // Collapses the view to nothing about its centre and holds it there.
        Animation animation = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    public static void slideInRight(ViewGroup dzView, int duration)
    {
        dzView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)dzView.getLayoutParams();
        int width = dzView.getWidth();
        // The start offset is the view's width plus its right margin minus edgeOffset: width 300,
        // margin 20 and edgeOffset 21 give 299 px. The view must already be laid out (getWidth is
        // 0 before) and must have MarginLayoutParams, or the cast fails.
        float from = width + lp.rightMargin - edgeOffset;
        Animation animation = new TranslateAnimation(from, 0, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        // Overshoot tension 2 makes the view run past its resting place and settle back.
        animation.setInterpolator(new OvershootInterpolator(2));
        dzView.startAnimation(animation);
    }

    public static void slideIn(final View dzView, float from, float to, int duration, Animation.AnimationListener animListener)
    {
        dzView.setVisibility(View.VISIBLE);
        // The view travels from the offsets (from, to) to its own position. With fillAfter false,
        // nothing of the offset remains after the end.
        Animation animation = new TranslateAnimation(from, 0, to, 0);
        animation.setFillAfter(false);
        animation.setDuration(duration);
        animation.setAnimationListener(animListener);
        animation.setInterpolator(new OvershootInterpolator(2));
        dzView.startAnimation(animation);
    }

    public static Animation createZoomIn(int duration)
    {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        // Same zoom-and-fade set as startZoomIn, returned unstarted and without a listener.
        animationSet.setInterpolator(new OvershootInterpolator(2));
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    public static void startZoomIn(final View dzView, int duration, Animation.AnimationListener animListener)
    {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new OvershootInterpolator(2));
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(animListener);
        dzView.startAnimation(animationSet);
    }

    public static void startSlideZoomIn(final View dzView, float fromX, float fromY, int duration, Animation.AnimationListener animListener)
    {
        AnimationSet animationSet = new AnimationSet(true);
        // No interpolator is set here, so unlike the zoom helpers it does not overshoot.
        TranslateAnimation transAnim = new TranslateAnimation(fromX, 0.0f, fromY, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(transAnim);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(animListener);
        dzView.startAnimation(animationSet);
    }

    public static void slideOutRight(ViewGroup dzView, int duration)
    {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)dzView.getLayoutParams();
        int width = dzView.getWidth();
        // The view leaves by the same distance slideInRight starts from, so the two mirror each
        // other when edgeOffset is unchanged.
        float to = width + lp.rightMargin - edgeOffset;
        Animation animation = new TranslateAnimation(0, to, 0, 0);
        animation.setFillAfter(false);
        animation.setDuration(duration);
        // fillAfter is false, so the view would snap back at the end. SlideOutListener receives
        // the view to handle that end.
        animation.setAnimationListener(new SlideOutListener(dzView));
        dzView.startAnimation(animation);
    }

    /** 创建一个旋转动画 */
    public static Animation createRotate(float fromDegree, float toDegree, int duration)
    {
        // Rotates about the view's centre and keeps the final angle.
        RotateAnimation animation = new RotateAnimation(fromDegree, toDegree, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }
}
