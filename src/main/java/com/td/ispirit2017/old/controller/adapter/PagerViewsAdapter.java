/*
 * Serves a fixed list of prebuilt RecyclerView pages to a ViewPager. Each page is added to the
 * container when it is shown and removed when it is dropped.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerViewsAdapter extends PagerAdapter {

    private final List<RecyclerView> pages;

    public PagerViewsAdapter(List<RecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        // The page itself acts as the key object, which lets isViewFromObject match pages by
        // identity.
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays in the list, so it can be added again later.
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
