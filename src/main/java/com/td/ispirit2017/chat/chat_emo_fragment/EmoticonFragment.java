/*
 * Chat input bar fragment that builds the text, voice, emoji and function controls and hands them
 * to a ChatInputLayout, which switches among keyboard, emoji panel, function panel and the
 * press-to-talk button. User actions (typed text, finished recordings, picture, camera, file and
 * location taps) are forwarded to an EmoticonListener. No listener call is null-checked, so the
 * host must set one before the view is used. Emoji pages come from EmojiFragmentFactory into a
 * pager, with a horizontal category strip whose selection is kept in SystemConfigPrefs. Permission
 * requests go through AndPermission and fall back to a dialog leading to system settings, while
 * showForbidden and hideForbidden put a mask over the bar.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.emoticon.EmoticonItem;
import com.td.ispirit2017.chat.weight.ChatInputLayout;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.chat.weight.NoHSViewPager;
import com.td.ispirit2017.util.ClickFilter;
import com.td.ispirit2017.util.MicrophoneChecker;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.chat.EmojiInputHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天工具箱Fragment
 */
public class EmoticonFragment extends ArgumentsFragment implements View.OnClickListener,
        AudioButton.RecordListener, ChatInputLayout.Listener,PermissionListener {

    /**
     * Assigned only in onCreateView. Methods that call it directly need the view to exist first.
     */
    public ChatInputLayout inputPanel;                   //   输入布局

    private RecyclerView categoryList;                   // 表情分类列表
    private EmojiPreviewAdapter categoryAdapter;         // 表情分类适配器
    private EditText inputText;                          // 编辑文本
    private IconTextView functionButton;                 // 功能按钮
    private IconTextView voiceButton;                    // 语音按钮
    private IconTextView emotionButton;                  // 表情按钮
    private TextView sendButton;                         // 发送按钮
    private ImageView fileButton;                        // 文件按钮
    private AudioButton pressToSpeak;                    // 语音按下按钮
    private LinearLayout functionLayout;                 // 功能布局
    private LinearLayout emotionLayout;                  // 表情布局
    /**
     * Passed to ChatInputLayout as its content layout when the view is created. setOverlay
     * therefore takes effect only if called before onCreateView.
     */
    private View overlay;                                // 内容布局
    private NoHSViewPager pager;                         // 表情内容的ViewPager
    private View mask;                                   // 禁言遮罩
    private TextView forbiddenText;
    /**
     * Index of the selected emoji category, mirrored in the CURRENT_POSITION_FLAG preference.
     */
    private int currentPosition = 0;                     // 当前页面位置
    /**
     * The pager's pages. setupPager clears and refills it, so a recreated view does not duplicate
     * entries.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Read once in onCreate. A value of 1 blocks file upload, and any other value is passed on to
     * uploadFile.
     */
    private int uploadMode;                              // 上传模式
    /**
     * Used for the picture and location permission requests. The voice request uses its own code.
     */
    private final int requestCode = 3333;


    /**
     * Every callback to the host goes through this reference.
     */
    private EmoticonListener listener;

    public EmoticonFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadMode = SystemConfigPrefs.getInt(getActivity(), "upload_settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_emotion, container, false);
        bindViews(view);
        setupCategories();
        // Registers each panel and its toggle button with one ChatInputLayout, which then owns
        // showing and hiding them.
        inputPanel = ChatInputLayout.newInstance(getActivity()).setExtraPanel(functionLayout)
                .setEmotionPanel(emotionLayout).setVoicePanel(pressToSpeak).setContentLayout(overlay)
                .setEditText(inputText).setEmotionToggle(emotionButton).setExtraToggle(functionButton)
                .setVoiceToggle(voiceButton).enableAdjustResize();
        initListeners();
        return view;
    }

    public boolean isKeyboardOpen() {
        // Returns false when the view has not been created yet, instead of failing.
        return inputPanel != null && inputPanel.isKeyboardOpen();
    }

    public void setOverlay(View view) {
        overlay = view;
    }

    private void bindViews(View rootView) {
        pager = rootView.findViewById(R.id.vp_emotionview_layout);
        categoryList = rootView.findViewById(R.id.recyclerview_horizontal);
        inputText = rootView.findViewById(R.id.edit_text);
        functionButton = rootView.findViewById(R.id.btn_icon_function);
        voiceButton = rootView.findViewById(R.id.btn_icon_voice);
        emotionButton = rootView.findViewById(R.id.btn_icon_emotion);
        sendButton = rootView.findViewById(R.id.btn_send);
        pressToSpeak = rootView.findViewById(R.id.btn_press_to_speak);
        functionLayout = rootView.findViewById(R.id.layout_function);
        emotionLayout = rootView.findViewById(R.id.layout_emotion);
        mask = rootView.findViewById(R.id.tuceng);
        forbiddenText = rootView.findViewById(R.id.jinyan);
        fileButton = rootView.findViewById(R.id.btn_file);
        // Text in the field swaps the function button for the send button. The send button takes
        // the function button's current width, so both fill the same slot. Clearing the text swaps
        // them back.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    functionButton.setVisibility(View.GONE);
                    sendButton.getLayoutParams().width = functionButton.getWidth();
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    functionButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
            }
        });
        // The send button has its own handler. The remaining buttons and the mask share onClick.
        sendButton.setOnClickListener(this::sendText);
        rootView.findViewById(R.id.btn_picture).setOnClickListener(this);
        fileButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_location).setOnClickListener(this);
        rootView.findViewById(R.id.btn_take_picture).setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        mask.setOnClickListener(this);
    }

    private void sendText(View view) {
        // Clearing the field afterwards fires the watcher, which hides the send button again.
        listener.sendText(inputText.getText().toString());
        inputText.setText("");
    }

    private void initListeners() {
        pressToSpeak.setListener(this);
        inputPanel.setListener(this);
        // Gives the shared emoji helper this EditText as the target for picked emoji.
        EmojiInputHelper.getInstance().setEditText(inputText);
    }

    private void setupCategories() {
        setupPager();
        List<EmoticonItem> emojiGroupList = new ArrayList<>();
        // Adds one category entry per pager page. Page 0 gets the QQ icon and starts selected, and
        // each later page gets the Sina icon. The two pages from setupPager yield two entries.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                EmoticonItem group = new EmoticonItem();
                group.icon = this.getResources().getDrawable(R.mipmap.qq_64);
                group.text = "QQ笑脸";
                group.selected = true;
                emojiGroupList.add(group);
            } else {
                EmoticonItem group = new EmoticonItem();
                group.icon = this.getResources().getDrawable(R.mipmap.sina_64);
                group.text = "新浪笑脸";
                group.selected = false;
                emojiGroupList.add(group);
            }
        }
        currentPosition = 0;
        //设置位置状态
        SystemConfigPrefs.putInt(getActivity(), "CURRENT_POSITION_FLAG", currentPosition);
        categoryAdapter = new EmojiPreviewAdapter(getActivity(), emojiGroupList);
        categoryList.setHasFixedSize(true);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        categoryAdapter.setListener(new EmojiPreviewAdapter.EmojiActionListener() {
            @Override
            public void onItemClick(View view, int position, List<EmoticonItem> emojiGroupList) {
                // The previous row is read from the preference, not the field. Tapping row 1 while
                // 0 is stored deselects 0, selects 1, stores 1, refreshes both rows and jumps the
                // pager to page 1 without animation.
                int currentPosition = SystemConfigPrefs.getInt(getActivity(), "CURRENT_POSITION_FLAG");
                //原来的位置
                int currentPositionFlag = currentPosition;
                //原来的颜色状态
                emojiGroupList.get(currentPosition).selected = false;
                EmoticonFragment.this.currentPosition = position;
                //更新当前视图颜色
                emojiGroupList.get(EmoticonFragment.this.currentPosition).selected = true;
                //把最新的状态保存起来
                SystemConfigPrefs.putInt(getActivity(), "CURRENT_POSITION_FLAG", EmoticonFragment.this.currentPosition);
                //更新原来的位置适配器颜色状态
                categoryAdapter.notifyItemChanged(currentPositionFlag);
                //更新当前位置适配器颜色状态
                categoryAdapter.notifyItemChanged(EmoticonFragment.this.currentPosition);
                //设置最新的多表情状态
                pager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View view, int position, List<EmoticonItem> emojiGroupList) {
            }
        });
    }

    private void setupPager() {
        EmojiFragmentFactory factory = EmojiFragmentFactory.getInstance();
        fragments.clear();
        //QQ表情
        EmojiPanelFragment fragment0 = (EmojiPanelFragment) factory.create(1);
        fragments.add(fragment0);
        //新浪表情
        EmojiPanelFragment fragment1 = (EmojiPanelFragment) factory.create(3);
        fragments.add(fragment1);
        // This uses this fragment's child fragment manager, so the pages go with its view.
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(
                getChildFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
    }

    public void hideInputPanel() {
        // Delegates to clearInputFocus on the input layout.
        inputPanel.clearInputFocus();
    }

    /**
     * This hides whatever panel is open and returns `ChatInputLayout.hideAnyPanel`'s result.
     */
    public boolean hideAnyPanel() {
        return inputPanel.hideAnyPanel();
    }

    @Override
    public void onInputTouchDown() {
        listener.onInputTouchDown();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_icon_voice) {
            // ClickFilter drops a repeated click on the same id.
            if (ClickFilter.isRepeatClick(view.getId())) {
                return;
            }
            // Only the chat_voice label requests RECORD_AUDIO, with code 2222. The answer arrives
            // in this fragment's `onSucceed` and `onFailed` callbacks.
            if (((IconTextView) view).getText().equals(getString(R.string.chat_voice))) {
                AndPermission.with(this).requestCode(2222).permission(new String[]{Manifest.permission.RECORD_AUDIO})
                        .callback(this).start();
            } else {
                // Any other label skips the permission request and switches the input directly.
                if (inputPanel.getVoicePanel().isShown()) {
                    inputPanel.showVoiceInput(true);
                } else {
                    inputPanel.showKeyboardPanel();
                }
            }
            return;
        }
        // Every non-voice click first hides the open panel, except a file tap in upload mode 1,
        // which only shows a toast. Taps on the mask also land here, where they just hide panels,
        // since handleClick has no case for them.
        if (uploadMode == 1) {
            if (view.getId() != R.id.btn_file) {
                hideAnyPanel();
            } else {
                ToastUtils.showShortToast("开启了禁止上传文件!");
            }
        } else {
            hideAnyPanel();
        }
        // The action runs 1000 ms later, posted on the clicked view.
        view.postDelayed(() -> handleClick(view), 1000);
    }

    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_picture:
                // Asks for the camera permission. A grant leads to pickPicture, and otherwise the
                // settings dialog is offered.
                AndPermission.with(this).requestCode(requestCode).permission(new String[]{Manifest.permission.CAMERA})
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                boolean hasPermission = AndPermission.hasPermission(BaseApplication.getAppContext(), grantPermissions);
                                if (hasPermission) {
                                    listener.pickPicture();
                                } else {
                                    SettingService settingDialog = AndPermission.defineSettingDialog(EmoticonFragment.this, requestCode);
                                    showPermissionDialog(settingDialog);
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // Calls pickPicture if the denied permissions turn out to be held
                                // after all. Only a permanent denial brings up the settings
                                // dialog, and a plain denial does nothing.
                                boolean hasPermission = AndPermission.hasPermission(BaseApplication.getAppContext(), deniedPermissions);
                                if (hasPermission) {
                                    listener.pickPicture();
                                } else {
                                    boolean hasAlwaysDeniedPermission = AndPermission.hasAlwaysDeniedPermission(EmoticonFragment.this, deniedPermissions);
                                    if (hasAlwaysDeniedPermission) {
                                        SettingService settingDialog = AndPermission.defineSettingDialog(EmoticonFragment.this, requestCode);
                                        showPermissionDialog(settingDialog);
                                    }
                                }
                            }
                        }).start();
                break;
            case R.id.btn_take_picture:
                // Calls takePicture with no permission request here.
                listener.takePicture();
                break;
            case R.id.btn_file:
                // Checked a second time because the delayed handleClick runs for file taps in
                // every mode.
                if (uploadMode != 1) {
                    listener.uploadFile(uploadMode);
                }
                break;
            case R.id.btn_location:
                // Both fine and coarse location are requested. The grant and denial handling
                // matches the picture case but ends in pickLocation.
                AndPermission.with(this).requestCode(requestCode).permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                boolean hasPermission = AndPermission.hasPermission(BaseApplication.getAppContext(), grantPermissions);
                                if (hasPermission) {
                                    listener.pickLocation();
                                } else {
                                    SettingService settingDialog = AndPermission.defineSettingDialog(EmoticonFragment.this, requestCode);
                                    showPermissionDialog(settingDialog);
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                boolean hasPermission = AndPermission.hasPermission(BaseApplication.getAppContext(), deniedPermissions);
                                if (hasPermission) {
                                    listener.pickLocation();
                                } else {
                                    boolean hasAlwaysDeniedPermission = AndPermission.hasAlwaysDeniedPermission(EmoticonFragment.this, deniedPermissions);
                                    if (hasAlwaysDeniedPermission) {
                                        SettingService settingDialog = AndPermission.defineSettingDialog(EmoticonFragment.this, requestCode);
                                        showPermissionDialog(settingDialog);
                                    }
                                }
                            }
                        }).start();
                break;
        }
    }

    @Override
    public void onRecordFinished(float seconds, String filePath) {
        // A finished recording from AudioButton goes straight to the host.
        listener.sendVoice(seconds, filePath);
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        boolean hasPermission = MicrophoneChecker.isMicrophoneAvailable();
        if (hasPermission) {
            if (inputPanel.getVoicePanel().isShown()) {
                inputPanel.showVoiceInput(true);
            } else {
                inputPanel.showKeyboardPanel();
            }
        } else {
            SettingService settingDialog = AndPermission.defineSettingDialog(EmoticonFragment.this, requestCode);
            showPermissionDialog(settingDialog);
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        boolean hasPermission = AndPermission.hasPermission(BaseApplication.getAppContext(), deniedPermissions);
        if (hasPermission) {
            return;
        }
        boolean hasAlwaysDeniedPermission = AndPermission.hasAlwaysDeniedPermission(EmoticonFragment.this, deniedPermissions);
        if (hasAlwaysDeniedPermission) {
            SettingService settingDialog = AndPermission.defineSettingDialog(EmoticonFragment.this, requestCode);
            showPermissionDialog(settingDialog);
        }
    }

    /**
     * Builds a dialog the user cannot dismiss except through its buttons. Cancel passes on
     * settingDialog.cancel and Settings runs settingDialog.execute. If building or showing the
     * dialog throws, the exception is printed and no dialog appears.
     */
    protected void showPermissionDialog(SettingService settingDialog) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("权限申请失败");
            builder.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                settingDialog.cancel();
            });
            builder.setPositiveButton(R.string.setting, (dialog, which) -> {
                settingDialog.execute();
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideForbidden() {
        // isAdded keeps these calls from touching views after the fragment is detached.
        if (isAdded()) {
            inputText.setHint("输入文字");
            inputText.setText(null);
            mask.setVisibility(View.GONE);
        }
    }

    public void showForbidden(String text) {
        if (isAdded()) {
            forbiddenText.setText(text);
            // Leaves voice mode, closes panels and the keyboard, empties the field and its hint,
            // then shows the mask over the bar with the given text.
            inputPanel.showVoiceInput(false);
            inputPanel.hideAnyPanel();
            inputPanel.clearInputFocus();
            inputText.setText(null);
            inputText.setHint(null);
            mask.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(EmoticonListener listener) {
        this.listener = listener;
    }

    /**
     * Exposes the press-to-talk button, for example so the host can call cancelVibrate.
     */
    public AudioButton getVoiceButton() {
        return pressToSpeak;
    }

    /**
     * Host callbacks, each called from a click, a permission result or AudioButton's recording
     * callback.
     */
    public interface EmoticonListener {

        void sendText(String text);

        void sendVoice(float seconds, String filePath);

        void takePicture();

        /**
         * Receives the stored upload mode, which is never 1 when this is called.
         */
        void uploadFile(int uploadmode);

        void pickPicture();

        void pickLocation();

        void onInputTouchDown();


    }
}
