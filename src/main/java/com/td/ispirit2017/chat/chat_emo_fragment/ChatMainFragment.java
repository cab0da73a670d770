/*
 * Chat input bar fragment with a text box, a send button, voice recording, two emoji pages and a
 * function panel for picture, file, location and camera. It forwards each user action to a
 * FinishedListener, which the host must set through setmAListener before any send, record, input
 * or attachment path runs. onCreateView wires the views, fills a ViewPager and a tab strip with
 * the emoji pages, and then builds an EmotionKeyboard that switches the panels against
 * contentView. Camera, location and microphone actions go through AndPermission, and a permanent
 * denial leads to a dialog that opens settings. usable and disable toggle an overlay that blocks
 * input.
 */
package com.td.ispirit2017.chat.chat_emo_fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.chat_bean.ImageModel;
import com.td.ispirit2017.chat.weight.EmotionKeyboard;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.chat.weight.NoHSViewPager;
import com.td.ispirit2017.util.ClickFilter;
import com.td.ispirit2017.util.MicrophoneChecker;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.chat.EmojiInputHelper;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

import java.util.ArrayList;
import java.util.List;

public class ChatMainFragment extends BaseFragment implements EmotionKeyboard.KeyBoardListener
        , AudioButton.AudioFinishedListener, View.OnClickListener, PermissionListener {

    /**
     * Key under which SystemConfigPrefs stores the selected emoji tab index; each tab click reads
     * it back to find the tab to deselect.
     */
    private static final String CURRENT_POSITION_FLAG="CURRENT_POSITION_FLAG";



    public interface FinishedListener {
        void onTextFinished(String text);   //发送文本

        void onAudioFinished(float second, String filePath);  //录音完成以后调用

        void onInput();  //输入框输入文字时调用

        /**
         * Called only after the camera permission request succeeds.
         */
        void onPhoto();

        /**
         * Called directly, with no permission request in this fragment.
         */
        void onTakePhoto();

        void onFile();

        /**
         * Called only after the location permission request succeeds.
         */
        void onLocation();
    }

    /**
     * Read with no null check by the send, audio, input and attachment paths, so it must be set
     * before the user can act.
     */
    private FinishedListener mAListener;

    private LinearLayout mFunctionLayout; //功能布局
    private LinearLayout mEmotionLayout; //表情布局
    /**
     * Null until onCreateView builds it; measureHeight guards against that, but closeKeyBoard,
     * disable and the back-handling method do not.
     */
    public EmotionKeyboard mEmotionKeyboard;     //表情
    private AudioButton mSpeakLayout;
    private EditText mInput;      //输入框

    private IconTextView mFunction, mVoice, mEmotion;    //底部按钮
    private TextView mSend;    //发送按钮

    private NoHSViewPager viewPager; //表情视图，
    private RecyclerView mRecyclerView;   //表情顶部按钮
    private View contentView;

    /**
     * Index of the selected emoji tab, mirrored into SystemConfigPrefs under
     * CURRENT_POSITION_FLAG.
     */
    private int CurrentPosition = 0;

    /**
     * The emoji pages; replaceFragment rebuilds the list, and its size sets how many tabs
     * initEmotionData creates.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private EmotionButtonAdapter emotionButtonAdapter;

    private TextView textContent;
    /**
     * Overlay shown while input is disabled. Its clicks reach onClick's non-voice branch, which
     * only closes the open panels because its id matches no case.
     */
    private View disableView;

    /**
     * Order matters: initView fills the fields that initEmotionData and the keyboard builder use,
     * and initListener needs mEmotionKeyboard, so it runs after build. contentView is read at
     * build time, so bindToContentView must be called before this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("abc", "-------------------------onCreateView----------------------------------");
        View rootView = inflater.inflate(R.layout.fragment_main_emotion, container, false);

        initView(rootView);
        initEmotionData();

        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setFunctionView(mFunctionLayout)
                .setEmotionView(mEmotionLayout)
                .setVoiceView(mSpeakLayout)
                .bindContent(contentView)
                .bindEditText(mInput)
                .bindEmotionButton(mEmotion)
                .bindFunctionButton(mFunction)
                .bindVoiceButton(mVoice)
                .build();

        initListener();
        return rootView;

    }

    /**
     * True only when the keyboard exists and the soft input is showing; false before onCreateView.
     */
    public boolean measureHeight() {
        return mEmotionKeyboard != null && mEmotionKeyboard.isSoftInputShown();
    }

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    private void initView(View rootView) {
        viewPager = (NoHSViewPager) rootView.findViewById(R.id.vp_emotionview_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal);
        mInput = (EditText) rootView.findViewById(R.id.edit_text);
        mFunction = (IconTextView) rootView.findViewById(R.id.btn_icon_function);
        mVoice = (IconTextView) rootView.findViewById(R.id.btn_icon_voice);
        mEmotion = (IconTextView) rootView.findViewById(R.id.btn_icon_emotion);
        mSend = (TextView) rootView.findViewById(R.id.btn_send);
        mSpeakLayout = (AudioButton) rootView.findViewById(R.id.btn_press_to_speak);
        mFunctionLayout = (LinearLayout) rootView.findViewById(R.id.layout_function);
        mEmotionLayout = (LinearLayout) rootView.findViewById(R.id.layout_emotion);

        disableView=rootView.findViewById(R.id.tuceng);
        textContent = (TextView) rootView.findViewById(R.id.jinyan);

        //初始化文字输入框变化监听事件
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Non-empty text swaps the function button for the send
                // button. The width is read right after GONE is set and before the next layout, so
                // it still holds the function button's last width and the bar keeps its size.
                if (!TextUtils.isEmpty(s)) {
                    mFunction.setVisibility(View.GONE);
                    mSend.getLayoutParams().width = mFunction.getWidth();
                    mSend.setVisibility(View.VISIBLE);
                } else {
                    mFunction.setVisibility(View.VISIBLE);
                    mSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The send button shows only for non-empty text. Clearing the box afterwards fires
        // onTextChanged with empty text, which swaps the function button back.
        mSend.setOnClickListener(v -> {
            mAListener.onTextFinished(mInput.getText().toString());
            mInput.setText("");
        });

        // The four function buttons and the voice button share onClick, which tells them apart by
        // view id.
        rootView.findViewById(R.id.btn_picture).setOnClickListener(this);
        rootView.findViewById(R.id.btn_file).setOnClickListener(this);
        rootView.findViewById(R.id.btn_location).setOnClickListener(this);
        rootView.findViewById(R.id.btn_take_picture).setOnClickListener(this);
        mVoice.setOnClickListener(this);

        disableView.setOnClickListener(this);

    }

    //初始化按键功能，说话，输入法，动画界面
    private void initListener() {
        // Registers this fragment for recording-finished and keyboard notifications, and passes
        // mInput to the EmojiInputHelper singleton.
        mSpeakLayout.setListener(this);
        mEmotionKeyboard.setListener(this);
        EmojiInputHelper.getInstance().setEditText(mInput);
    }

    //初始化表情数据
    private void initEmotionData() {
        //初始化表情页
        replaceFragment();
        // Makes one tab per page. The first tab gets the QQ icon and starts selected, and every
        // later tab gets the Sina icon. With the two pages from replaceFragment, this gives tab 0
        // as QQ selected and tab 1 as Sina.
        List<ImageModel> list = new ArrayList<ImageModel>();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                ImageModel model = new ImageModel();
                model.icon = getResources().getDrawable(R.mipmap.qq_64);
                model.flag = "QQ笑脸";
                model.isSelected = true;
                list.add(model);
            } else {
                ImageModel model = new ImageModel();
                model.icon = getResources().getDrawable(R.mipmap.sina_64);
                model.flag = "新浪笑脸";
                model.isSelected = false;
                list.add(model);
            }
        }
        // Resets the selection to 0 and stores it, so the first tab click finds a valid previous
        // index.
        CurrentPosition = 0;
        SystemConfigPrefs.putInt(getActivity(),CURRENT_POSITION_FLAG,CurrentPosition);
        emotionButtonAdapter = new EmotionButtonAdapter(getActivity(), list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(emotionButtonAdapter);
        // A horizontal grid with a span of 1 lays the tabs out as a single scrolling row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        emotionButtonAdapter.setOnClickItemListener(new EmotionButtonAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<ImageModel> datas) {
                // Deselects the stored tab, selects the clicked one, stores it and refreshes both
                // rows. For example, on tab 0 a click on tab 1 clears item 0, sets item 1,
                // notifies 0 and 1, and jumps the pager to page 1 without animation. A click on
                // the current tab clears and then sets the same item, so it stays selected.
                int oldPosition = SystemConfigPrefs.getInt(getActivity(),CURRENT_POSITION_FLAG);
                datas.get(oldPosition).isSelected = false;
                CurrentPosition = position;
                datas.get(CurrentPosition).isSelected = true;
                SystemConfigPrefs.putInt(getActivity(),CURRENT_POSITION_FLAG,CurrentPosition);
                emotionButtonAdapter.notifyItemChanged(oldPosition);
                emotionButtonAdapter.notifyItemChanged(CurrentPosition);
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View view, int position, List<ImageModel> datas) {
            }
        });

    }

    //表情viewpager初始化
    private void replaceFragment() {
        // Clears the list first so a second onCreateView does not add duplicate pages. It then
        // takes factory pages 1 and 3 in that order and casts each to EmoTemplateFragment, so the
        // factory must return that type for these ids.
        EmoTemplateFragment emoTemplateFragment;
        fragments.clear();
        FragmentFactory singleFactoryInstance = FragmentFactory.getSingleFactoryInstance();
        Fragment fragment1 = singleFactoryInstance.getFragment(1);
        emoTemplateFragment = (EmoTemplateFragment) fragment1;
        fragments.add(emoTemplateFragment);
        fragment1 = singleFactoryInstance.getFragment(3);
        emoTemplateFragment = (EmoTemplateFragment) fragment1;
        fragments.add(emoTemplateFragment);

        // The adapter uses this fragment's child fragment manager.
        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(
                ChatMainFragment.this.getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    public void closeKeyBoard() {
        mEmotionKeyboard.closeKeyBoard();
    }

    //底部列表键盘收缩隐藏
    public boolean isInterceptBackFunctionOrEmotionLayout() {
        return mEmotionKeyboard.hideLayout();
    }

    /**
     * Keyboard callback, passed on to the host as onInput.
     */
    @Override
    public void notifyList() {
        mAListener.onInput();
    }

    @Override
    public void onClick(View view) {
        // ClickFilter drops repeated clicks on the voice button. While the label equals the
        // chat_voice string, the record permission is requested with this fragment as callback,
        // and onSucceed toggles the voice layout. With any other label, the voice layout is
        // toggled at once with no request.
        if(view.getId()==R.id.btn_icon_voice){
            if (!ClickFilter.isRepeatClick(view.getId())) {
                if (((IconTextView) view).getText().equals(getString(R.string.chat_voice))) {
                    int REQUEST_RECORD = 2222;
                    AndPermission.with(this)
                            .requestCode(REQUEST_RECORD)
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .callback(this)
                            .start();
                } else {
                    if (mEmotionKeyboard.getmVoiceLayout().isShown()) {
                        mEmotionKeyboard.hideVoiceLayout(true);
                    } else {
                        mEmotionKeyboard.showVoiceLayout();
                    }
                }
            }
        }else {
            // Other buttons close the open panels first. The chosen action then runs 1000 ms later
            // on the clicked view's message queue.
            isInterceptBackFunctionOrEmotionLayout();
            view.postDelayed(() -> {
                switch (view.getId()) {
                    case R.id.btn_picture:
                        // Camera permission leads to onPhoto. If a grant is reported but the
                        // recheck fails, the settings dialog is shown.
                        AndPermission.with(this)
                                .requestCode(REQUEST_LOCATION)
                                .permission(Manifest.permission.CAMERA
                                )
                                .callback(new PermissionListener() {
                                    @Override
                                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                        if (AndPermission.hasPermission(BaseApplication.getContext(), grantPermissions)) {
                                            mAListener.onPhoto();
                                        } else {
                                            showMissingPermissionDialog(AndPermission.defineSettingDialog(ChatMainFragment.this,
                                                    requestCode));
                                        }
                                    }

                                    // A denial still proceeds if the permission turns out to be
                                    // held. Otherwise the settings dialog appears only for a
                                    // permanent denial, and a one-time denial does nothing.
                                    @Override
                                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                        if (AndPermission.hasPermission(BaseApplication.getContext(), deniedPermissions)) {
                                            mAListener.onPhoto();
                                        } else {
                                            if (AndPermission.hasAlwaysDeniedPermission(ChatMainFragment.this, deniedPermissions)) {
                                                showMissingPermissionDialog(AndPermission.defineSettingDialog(ChatMainFragment.this,
                                                        requestCode));
                                            }
                                        }
                                    }
                                }).start();

                        break;
                    // The file and take-picture actions call the listener straight away, with no
                    // permission request here.
                    case R.id.btn_file:
                        mAListener.onFile();
                        break;
                    case R.id.btn_location:
                        // Requests both fine and coarse location in one request. It leads to
                        // onLocation, and its failure handling works the same way as the camera
                        // case.
                        AndPermission.with(this)
                                .requestCode(REQUEST_LOCATION)
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                                .callback(new PermissionListener() {
                                    @Override
                                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                        if (AndPermission.hasPermission(BaseApplication.getContext(), grantPermissions)) {
                                            mAListener.onLocation();
                                        } else {
                                            showMissingPermissionDialog(AndPermission.defineSettingDialog(ChatMainFragment.this,
                                                    requestCode));
                                        }
                                    }

                                    @Override
                                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                        if (AndPermission.hasPermission(BaseApplication.getContext(), deniedPermissions)) {
                                            mAListener.onLocation();
                                        } else {
                                            if (AndPermission.hasAlwaysDeniedPermission(ChatMainFragment.this, deniedPermissions)) {
                                                showMissingPermissionDialog(AndPermission.defineSettingDialog(ChatMainFragment.this,
                                                        requestCode));
                                            }
                                        }
                                    }
                                }).start();
                        break;
                    case R.id.btn_take_picture:
                        mAListener.onTakePhoto();
                        break;
                    default:
                        break;
                }
            }, 1000);
        }
    }

    /**
     * Request code shared by the picture and location requests. Each request has its own callback,
     * so the code is only passed on to defineSettingDialog.
     */
    private final int REQUEST_LOCATION=3333;


    /**
     * Recording finished; the duration and file path go to the host unchanged.
     */
    @Override
    public void onFinish(float seconds, String filePath) {
        mAListener.onAudioFinished(seconds, filePath);
    }


    /**
     * Callback for the record-audio request made in onClick. A granted permission is followed by a
     * check that the microphone is usable: if it is, the voice layout is toggled, and if not, the
     * settings dialog is shown.
     */
    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        if (MicrophoneChecker.isMicrophoneAvailable()) {
            if (mEmotionKeyboard.getmVoiceLayout().isShown()) {
                mEmotionKeyboard.hideVoiceLayout(true);
            } else {
                mEmotionKeyboard.showVoiceLayout();
            }
        } else {
            showMissingPermissionDialog(AndPermission.defineSettingDialog(ChatMainFragment.this, requestCode));
        }
    }


    /**
     * Record-audio denial. Nothing happens if the permissions are actually held or the denial is
     * not permanent; only a permanent denial shows the settings dialog.
     */
    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        //权限请求失败
        if (!AndPermission.hasPermission(BaseApplication.getContext(), deniedPermissions)) {
            if (AndPermission.hasAlwaysDeniedPermission(ChatMainFragment.this, deniedPermissions)) {
                showMissingPermissionDialog(AndPermission.defineSettingDialog(ChatMainFragment.this, requestCode));
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must pick cancel, which
     * calls settingService.cancel, or settings, which calls execute. Any exception while building
     * or showing it is printed and swallowed, and then no dialog appears.
     */
    protected void showMissingPermissionDialog(SettingService settingService) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("权限申请失败");
            builder.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
            builder.setNegativeButton(R.string.cancel,
                    (dialog, which) -> settingService.cancel());
            builder.setPositiveButton(R.string.setting,
                    (dialog, which) -> settingService.execute());

            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing unless the fragment is attached. It restores the hint, empties the box and
     * hides the blocking overlay.
     */
    public void usable() {
        if (isAdded()) {
            mInput.setHint("输入文字");
            mInput.setText(null);
            disableView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the fragment is attached. It shows the given message, closes the voice,
     * emoji and function panels and the soft keyboard, clears the text and hint, and shows the
     * overlay. Clearing the text also brings the function button back through the text watcher.
     */
    public void disable(String content) {
        if (isAdded()) {
            textContent.setText(content);
            mEmotionKeyboard.hideVoiceLayout(false);
            mEmotionKeyboard.hideLayout();
            mEmotionKeyboard.closeKeyBoard();
            mInput.setText(null);
            mInput.setHint(null);
            disableView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before the user can send, record or pick an attachment, since every
     * forwarding path uses this listener with no null check.
     */
    public void setmAListener(FinishedListener mAListener) {
        this.mAListener = mAListener;
    }

    public AudioButton getmSpeakLayout() {
        return mSpeakLayout;
    }

}
