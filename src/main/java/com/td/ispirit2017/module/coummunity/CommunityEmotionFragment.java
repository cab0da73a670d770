/*
 * Builds the emoji picker that sits under the post editor. It fills a pager with two emoji pages
 * and a one-row tab strip, and keeps the selected tab in step with the visible page. It then hands
 * the panel, the host's anchor view and the host's EditText to an EmotionPanelSwitcher. The
 * selected tab index is saved in SystemConfigPrefs under CURRENT_POSITION_FLAG and read back on
 * each click. setAnchorView and setInputEdit must be called before onCreateView runs, because both
 * values are used there.
 */
package com.td.ispirit2017.module.coummunity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.chat_emo_fragment.ArgumentsFragment;
import com.td.ispirit2017.chat.chat_emo_fragment.EmojiFragmentFactory;
import com.td.ispirit2017.chat.chat_emo_fragment.EmojiPanelFragment;
import com.td.ispirit2017.chat.chat_emo_fragment.EmojiPreviewAdapter;
import com.td.ispirit2017.chat.chat_emo_fragment.FragmentListPagerAdapter;
import com.td.ispirit2017.chat.emoticon.EmoticonItem;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.chat.weight.NoHSViewPager;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.chat.EmojiInputHelper;

import java.util.ArrayList;
import java.util.List;

public class  CommunityEmotionFragment extends ArgumentsFragment
{
    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";
    /**
     * Public so the host can reach the switcher; it is null until onCreateView has run.
     */
    public EmotionPanelSwitcher emotionHelper;
    private View anchorView;
    private IconTextView functionButton;
    private LinearLayout emotionLayout;
    private EmojiPreviewAdapter tabAdapter;
    private int currentPosition = 0;

    private RecyclerView emoticonList;

    private EditText inputEdit;
    private NoHSViewPager viewPager;
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views are bound and the emoticons built before the switcher is created, because the
        // switcher needs emotionLayout and functionButton to exist.
        View view = inflater.inflate(R.layout.fragment_comm_emotion, container, false);
        bindViews(view);
        setupEmoticons();
        emotionHelper = EmotionPanelSwitcher.create(getActivity())
                .setEmotionPanel(emotionLayout)
                .setInputContainer(anchorView)
                .bindToggle(functionButton)
                .setEditText(inputEdit)
                .apply();
        // Registers the host's EditText with the shared EmojiInputHelper instance, so the emoji
        // pages presumably insert into that field; if setInputEdit was not called, null is passed.
        attachInputEdit();
        return view;
    }

    public void setAnchorView(View anchorView)
    {
        this.anchorView = anchorView;
    }

    private void bindViews(View contentView)
    {
        viewPager = (NoHSViewPager) contentView.findViewById(R.id.vp_emotionview_layout);
        emoticonList = (RecyclerView) contentView.findViewById(R.id.recyclerview_horizontal);
        functionButton = (IconTextView) contentView.findViewById(R.id.btn_icon_function);
        emotionLayout = (LinearLayout) contentView.findViewById(R.id.ll_emotion_layout);
    }

    public void setInputEdit(EditText inputEdit)
    {
        this.inputEdit = inputEdit;
    }

    private void attachInputEdit()
    {
        EmojiInputHelper.getInstance().setEditText(inputEdit);
    }

    private void setupEmoticons()
    {
        setupPages();
        List<EmoticonItem> tabItems = new ArrayList<>();
        // One tab per page: index 0 gets the QQ icon and starts selected, and every later index
        // gets the Sina icon unselected. With the two pages from setupPages this yields
        // [QQ(selected), Sina].
        for (int i = 0; i < pages.size(); i++)
        {
            if (i == 0)
            {
                EmoticonItem emoticonItem = new EmoticonItem();
                emoticonItem.icon = getResources().getDrawable(R.mipmap.qq_64);
                emoticonItem.text = "QQ笑脸";
                emoticonItem.selected = true;
                tabItems.add(emoticonItem);
            }
            else
            {
                EmoticonItem emoticonItem = new EmoticonItem();
                emoticonItem.icon = getResources().getDrawable(R.mipmap.sina_64);
                emoticonItem.text = "新浪笑脸";
                emoticonItem.selected = false;
                tabItems.add(emoticonItem);
            }
        }
        // The saved index is reset to 0 so that the first click's lookup of the old tab matches
        // the tab marked selected above.
        currentPosition = 0;
        SystemConfigPrefs.putInt(getActivity(), CURRENT_POSITION_FLAG, currentPosition);
        tabAdapter = new EmojiPreviewAdapter(getActivity(), tabItems);
        emoticonList.setHasFixedSize(true);
        emoticonList.setAdapter(tabAdapter);
        // A span count of 1 in HORIZONTAL orientation lays the tabs out in a single scrolling row.
        emoticonList.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        tabAdapter.setListener(new EmojiPreviewAdapter.EmojiActionListener()
        {
            @Override
            public void onItemClick(View clickItem, int position, List<EmoticonItem> tabs)
            {
                // The previous index comes from prefs, not the field. Example: on a click of tab 1
                // while prefs hold 0, tab 0 is cleared, tab 1 is set, prefs become 1, and both
                // rows are redrawn.
                int oldPosition = SystemConfigPrefs.getInt(getActivity(), CURRENT_POSITION_FLAG);
                tabs.get(oldPosition).selected = false;
                currentPosition = position;
                tabs.get(currentPosition).selected = true;
                SystemConfigPrefs.putInt(getActivity(), CURRENT_POSITION_FLAG, currentPosition);
                // Only the two changed rows are refreshed, not the whole strip.
                tabAdapter.notifyItemChanged(oldPosition);
                tabAdapter.notifyItemChanged(currentPosition);
                // Passing false switches pages without a scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View clickItem, int position, List<EmoticonItem> tabs)
            {

            }
        });
    }

    private void setupPages()
    {
        EmojiFragmentFactory emojiFragmentFactory = EmojiFragmentFactory.getInstance();
        // pages is a final field that outlives the view, so it is cleared to stop a recreated view
        // from stacking duplicate pages.
        pages.clear();
        EmojiPanelFragment qqEmojiFragment = (EmojiPanelFragment) emojiFragmentFactory.create(1);
        pages.add(qqEmojiFragment);
        EmojiPanelFragment sinaEmojiFragment = (EmojiPanelFragment) emojiFragmentFactory.create(3);
        pages.add(sinaEmojiFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
    }
}
