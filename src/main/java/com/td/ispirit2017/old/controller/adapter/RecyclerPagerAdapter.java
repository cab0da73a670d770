/*
 * Pages a fixed list of prebuilt RecyclerViews in a ViewPager, adding each one to the container
 * when it is shown and removing it when the pager drops it.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面RecyclerView适配器
 */
public class RecyclerPagerAdapter extends PagerAdapter {
    private final List<RecyclerView> pages;

    public RecyclerPagerAdapter(List<RecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same RecyclerView instance is returned as the page key, which lets isViewFromObject
        // compare by identity. addView throws if the view already has a parent, so each page must
        // be detached before it is added again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
}
