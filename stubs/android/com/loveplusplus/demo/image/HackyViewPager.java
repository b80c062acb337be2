// Stand-in for the image demo's HackyViewPager (com.loveplusplus.demo.image): a support-v4 ViewPager layouts inflate.
package com.loveplusplus.demo.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
