/*
 * Pages a fixed list of prebuilt GridViews in a ViewPager: each page is added to the container
 * when instantiated, removed when destroyed, and serves as its own key object.
 */
package com.td.ispirit2017.chat.chat_emo_fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 表情PagerAdapter
 *
 */
public class EmojiPagerAdapter extends PagerAdapter {

    private final List<GridView> pages;

    EmojiPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the GridView itself, so a page view matches its key only by
        // identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same GridView from the list is reused on every instantiation, so it must have been
        // removed by destroyItem before it is added again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

}
