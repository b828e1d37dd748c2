/*
 * Pages through a fixed list of already-built views. Each view is added to the pager when its page
 * is created and removed when the page is destroyed, and the view itself serves as the page key.
 */
package com.telmevia.dn.android.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * item滑动适配器
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	public ViewPagerAdapter (List<View> views){
        this.views = views;
    }
	@Override
	public int getCount() {
		// A null list yields zero pages instead of throwing.
		if (views != null)
            {
                return views.size();
            }
            return 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the page's view itself as its
		// key.
		return arg0 == arg1;
	}
	/**
	 * Removes the view at the given position. This relies on the list keeping the same order while
	 * the pager is shown.
	 */
	@Override
    public void destroyItem(View arg0, int arg1, Object arg2)  {
           ((ViewPager) arg0).removeView(views.get(arg1));
    }

    /**
     * The view is added at child index 0 and returned as the key that isViewFromObject matches
     * against.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1)       {
          ((ViewPager)arg0).addView(views.get(arg1), 0);
          return views.get(arg1);
     }
	
	@Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
           
    }

    /**
     * No state is saved, and restoreState ignores whatever it receives.
     */
    @Override
    public Parcelable saveState()      {
          return null;      }

    @Override
    public void startUpdate(View arg0)   {
           
    }

    @Override
    public void finishUpdate(View arg0)  {
           
    }

}
