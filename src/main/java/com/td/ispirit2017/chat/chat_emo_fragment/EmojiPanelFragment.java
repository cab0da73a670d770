/*
 * Builds a swipeable emoji panel for one emoji map type, read from the fragment arguments. The
 * emoji names of that map are split into pages of 20, and each page becomes a seven-column
 * GridView sized from the screen width. The pages are shown through EmojiPagerAdapter, and a page
 * indicator gets one point per page. A page listener moves the indicator's highlight from the
 * previous page to the selected one. Taps on any grid go to the click listener that
 * EmojiInputHelper creates for the same map type.
 */
package com.td.ispirit2017.chat.chat_emo_fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.EmojiIndicatorView;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.chat.EmojiHelper;
import com.td.ispirit2017.util.chat.EmojiInputHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji Panel Fragment
 */
public class EmojiPanelFragment extends ArgumentsFragment {

    private ViewPager viewPager;

    private EmojiIndicatorView indicatorView;

    private int emotionMapType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        // initViews must run before bindPageListener, because the listener is attached to the
        // ViewPager that initViews finds.
        initViews(v);
        bindPageListener();
        return v;
    }

    private void initViews(View v) {
        this.viewPager = (ViewPager) v.findViewById(R.id.vp_complate_emotion_layout);
        this.indicatorView = (EmojiIndicatorView) v.findViewById(R.id.ll_point_group);

        // emotionMapType must be set before setupPager, since it selects both the emoji map and
        // each grid's adapter and click listener.
        this.emotionMapType = arguments.getInt("EMOTION_MAP_TYPE");

        setupPager();
    }

    private void bindPageListener() {
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Starts at 0 to match the first page, which the indicator is expected to highlight
            // initially.
            int previousPosition = 0;

            @Override
            public void onPageSelected(int position) {

                EmojiPanelFragment.this.indicatorView.switchPoint(previousPosition , position);
                previousPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void setupPager(){

        // Seven columns with eight gaps across the width. For example, a 1080 px width with a 10
        // dp spacing of 30 px gives columnWidth (1080 - 240) / 7 = 120 and gvHeight 120 * 3 + 180
        // = 540.
        final int widthPixels = ScreenUtils.getScreenWidth(getActivity());
        final int spacing = ScreenUtils.dp2px(getActivity(), 10.0f);
        final int columnWidth = (widthPixels - spacing*8)/7;
        final int gvHeight = columnWidth*3 + spacing*6;

        List<GridView> pageFaceViews = new ArrayList<>();
        int perPage = 20;
        List<String> emojiNames = new ArrayList<>();
        // Names are paged in the key iteration order of the returned map. For example, 45 names
        // give pages of 20, 20 and 5.
        for (String emojiName : EmojiHelper.getInstance(getActivity()).getEmojiMap(emotionMapType).keySet()) {
            emojiNames.add(emojiName);
            if (emojiNames.size() == perPage) {
                pageFaceViews.add(createGridView(emojiNames, widthPixels, spacing, columnWidth, gvHeight));
                emojiNames = new ArrayList<>();
            }
        }
        // Adds the final partial page. When the count is an exact multiple of 20, or zero, no
        // extra page is created.
        if (emojiNames.size() > 0) {
            pageFaceViews.add(createGridView(emojiNames, widthPixels, spacing, columnWidth, gvHeight));
        }

        // The indicator is sized before the adapter is set, so point count and page count stay
        // equal.
        indicatorView.initPoints(pageFaceViews.size());

        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(pageFaceViews);
        this.viewPager.setAdapter(emojiPagerAdapter);
    }

    private GridView createGridView(List<String> data , int widthPixels , int spacing , int columnWidth, int gvHeight) {
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        gv.setPadding(spacing, spacing*2, spacing, spacing);
        // Integer arithmetic divides first: a spacing of 30 gives 30 / 3 * 2 = 20.
        gv.setHorizontalSpacing(spacing/3*2);
        gv.setVerticalSpacing(spacing*2);
        // The width leaves room for the left and right padding set above.
        gv.setLayoutParams(new ViewGroup.LayoutParams(widthPixels - spacing*2, gvHeight));
        final EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(getActivity(), data , columnWidth, emotionMapType);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(EmojiInputHelper.getInstance().createItemClickListener(emotionMapType));
        return gv;
    }
}
