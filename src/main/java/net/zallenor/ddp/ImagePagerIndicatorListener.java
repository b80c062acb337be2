package net.zallenor.ddp;

import android.support.v4.view.ViewPager;

class ImagePagerIndicatorListener
implements ViewPager.OnPageChangeListener
{
  final ImagePagerBusinessActivity activity;

  ImagePagerIndicatorListener(ImagePagerBusinessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    String str = activity.getString(R.string.viewpager_indicator, new Object[] { Integer.valueOf(paramInt + 1), Integer.valueOf(activity.pager.getAdapter().getCount()) });
    this.activity.indicator.setText(str);
  }
}
