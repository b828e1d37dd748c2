/*
 * Serves fragments to a pager from a list fixed at construction, with page n being the fragment at
 * index n.
 */
package com.telmevia.dn.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fs) {
        super(fm);
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not change the pages.
        fragments.addAll(fs);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
