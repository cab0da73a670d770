/*
 * Supplies a ViewPager with fragments and tab titles from two parallel collections matched by
 * index. getCount uses only the fragment list, so titles must hold at least as many entries as
 * fragments.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private final List<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance for this position each time the pager asks for it.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
