/*
 * Hosts an emoji panel: a pager of emoji page fragments, a single-row strip of tab icons that
 * switches pages, and a CoummKeyboard that toggles between this panel and the soft keyboard. The
 * host must hand over the edit box and the content view before the view is created, because
 * onCreateView passes both into the keyboard builder at that point. The selected tab index is also
 * kept in SystemConfigPrefs, and the click handler reads it back to find and clear the previous
 * selection.
 */
package com.td.ispirit2017.module.coummunity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.chat_bean.ImageModel;
import com.td.ispirit2017.chat.chat_emo_fragment.BaseFragment;
import com.td.ispirit2017.chat.chat_emo_fragment.EmoTemplateFragment;
import com.td.ispirit2017.chat.chat_emo_fragment.EmotionButtonAdapter;
import com.td.ispirit2017.chat.chat_emo_fragment.FragmentFactory;
import com.td.ispirit2017.chat.chat_emo_fragment.NoHorizontalScrollerVPAdapter;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.chat.weight.NoHSViewPager;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.chat.EmojiInputHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情Fragment
 */
public class ComkeyboardFragment extends BaseFragment {

    /**
     * Built in onCreateView, so it is null until the fragment's view exists.
     */
    public CoummKeyboard mEmotionKeyboard;

    /**
     * Only set through bindToContentView; it must be set before onCreateView or the keyboard is
     * built with a null content view, which lockContentHeight later dereferences.
     */
    private View contentView;//内容区布局view,即除了表情布局或者软件盘布局以外的布局，用于固定bar的高度，防止跳闪

    private IconTextView mEmotion;

    private LinearLayout mEmotionLayout;

    private EditText mEditText;

    private RecyclerView mRecyclerView;

    private EmotionButtonAdapter emotionButtonAdapter;

    private NoHSViewPager viewPager;

    /**
     * Preference key holding the currently selected tab index, shared between initEmotionData and
     * the tab click handler.
     */
    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";

    /**
     * In-memory copy of the selected tab index; the click handler trusts the stored preference,
     * not this field, for the old position.
     */
    private int CurrentPosition = 0;

    /**
     * Page fragments shown by the pager, in tab order; refilled on every replaceFragment call so
     * repeated view creation does not add duplicates.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final View rootView = inflater.inflate(R.layout.fragment_comm_emotion, container, false);
        // Must run first: initEmotionData and the keyboard builder both use the views it looks up.
        initView(rootView);
        initEmotionData();
        // The builder captures mEditText and contentView as they are now, so getEditText and
        // bindToContentView must already have been called; a null edit box is skipped by
        // bindEditText.
        mEmotionKeyboard = CoummKeyboard.with(getActivity())
                .setEmotionView(mEmotionLayout)//绑定表情面布局
                .bindContent(contentView)//绑定内容区布局
                .bindEmotionButton(mEmotion)//绑定表情按钮
                .bindEditText(mEditText)//绑定编辑框
                .build();
        // Points the shared EmojiInputHelper at the same edit box, so emoji picked in the pages go
        // into it.
        initListener();
        return rootView;
    }


    /**
     * Call before the fragment's view is created; a later call does not reach the already built
     * keyboard.
     */
    public void bindToContentView(View contentView) {
        // 设置内容布局view,即除了表情布局或者软键盘布局以外的布局，用于固定bar的高度，防止跳闪
        this.contentView = contentView;
    }

    private void initView(View rootView) {
        viewPager = (NoHSViewPager) rootView.findViewById(R.id.vp_emotionview_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal);
        mEmotion = (IconTextView) rootView.findViewById(R.id.btn_icon_function);
        mEmotionLayout = (LinearLayout) rootView.findViewById(R.id.ll_emotion_layout);
    }

    //获取mEditText对象
    public void getEditText(EditText mEditText) {
        // Despite its name this stores the edit box; call before onCreateView so both the keyboard
        // and EmojiInputHelper receive it.
        this.mEditText = mEditText;
    }

    private void initListener() {
        // 事件监听
        EmojiInputHelper globalOnItemClickManager = EmojiInputHelper.getInstance();
        globalOnItemClickManager.setEditText(mEditText);
    }

    /**
     * Builds one tab icon per page fragment and wires tab clicks to the pager; replaceFragment
     * must run first so fragments.size() is known.
     */
    private void initEmotionData() {
        // 加载表情数据
        replaceFragment();
        List<ImageModel> datas = new ArrayList<>();
        // With the two pages from replaceFragment this yields two tabs: index 0 gets the QQ icon
        // and starts selected, index 1 gets the Sina icon.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.mipmap.qq_64);
                imageModel.flag = "QQ笑脸";
                imageModel.isSelected = true;
                datas.add(imageModel);
            } else {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.mipmap.sina_64);
                imageModel.flag = "新浪笑脸";
                imageModel.isSelected = false;
                datas.add(imageModel);
            }
        }
        //设置第一个表情选中
        CurrentPosition = 0;
        // Resetting the stored index to 0 keeps it in step with the first tab being marked
        // selected, even if a previous view left another value.
        SystemConfigPrefs.putInt(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
        emotionButtonAdapter = new EmotionButtonAdapter(getActivity(), datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(emotionButtonAdapter);
        // A horizontal grid with one span lays the tab icons out in a single scrolling row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        // Example: tab 0 is selected and tab 1 is clicked, so old position 0 is cleared, 1 is
        // marked, 1 is stored, only rows 0 and 1 are redrawn, and the pager jumps to page 1
        // without animation.
        emotionButtonAdapter.setOnClickItemListener(new EmotionButtonAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<ImageModel> datas) {
                //首先获取上一个被选中的position
                int oldPosition = SystemConfigPrefs.getInt(getActivity(), CURRENT_POSITION_FLAG);
                //取消上一个位置的选中状态
                datas.get(oldPosition).isSelected = false;
                //再修改CurrentPosition位置的checked属性
                CurrentPosition = position;
                // Clicking the already selected tab clears and re-marks the same row, leaving it
                // selected.
                datas.get(CurrentPosition).isSelected = true;
                //将最新选择的位置CurrentPosition赋值与POSITION_FLAG,供下次比较使用
                SystemConfigPrefs.putInt(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
                //通知更新，这里我们选择性更新就行了
                emotionButtonAdapter.notifyItemChanged(oldPosition);
                // Refreshing only the two changed rows avoids rebinding the whole strip.
                emotionButtonAdapter.notifyItemChanged(CurrentPosition);
                //更新viewpager内容
                viewPager.setCurrentItem(position, false);
            }

            // Long clicks on a tab are accepted but do nothing.
            @Override
            public void onItemLongClick(View view, int position, List<ImageModel> datas) {
            }
        });
    }

    /**
     * The order in which fragments are added fixes which tab index maps to which page, so it must
     * match the icon order built in initEmotionData.
     */
    private void replaceFragment() {
        fragments.clear();
        FragmentFactory factory = FragmentFactory.getSingleFactoryInstance();
        // The factory's fragments are cast to EmoTemplateFragment; the factory keys 1 and 3 choose
        // the first and second pages.
        EmoTemplateFragment twoCoummKeyboard = (EmoTemplateFragment) factory.getFragment(1);
        fragments.add(twoCoummKeyboard);
        EmoTemplateFragment qqCoummKeyboard = (EmoTemplateFragment) factory.getFragment(3);
        fragments.add(qqCoummKeyboard);
        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }
}
