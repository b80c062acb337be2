/*
 * Pages through a fixed list of prepared views for a ViewPager. A page's view is added to the
 * container when the page is instantiated and removed when it is destroyed. The view itself serves
 * as the page key, so isViewFromObject compares by reference.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * @描述 引导页适配器
 */
public class GuideOutAdapter extends PagerAdapter
{
    ArrayList<View> views;

    Context         context;

    public GuideOutAdapter(Context context, ArrayList<View> views)
    {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object)
    {
        // Removes by position from the list; the object passed in is that same view, since
        // instantiateItem returns it.
        view.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup contain, int position)
    {
        contain.addView(views.get(position));
        return views.get(position);
    }

}
