/*
 * Keeps the pager's position label in step with the page shown. Each selection formats
 * viewpager_indicator with the 1-based page number and the adapter count, so index 2 of 10 pages
 * gives 3 and 10.
 */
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
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    String text = activity.getString(R.string.viewpager_indicator, position + 1, activity.pager.getAdapter().getCount());
    this.activity.indicator.setText(text);
  }
}
