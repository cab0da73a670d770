/*
 * Screen for writing either a new community post or a comment, chosen by the "action" extra. When
 * action is null or "new", a three-column picture grid lets the user pick images. Any other action
 * is comment mode: the grid is hidden and the fid, toid and cid extras identify the target. The
 * emoji panel fragment is wired to this screen's input layout and text field. Sending validates
 * the text, shows a progress dialog and hands off to CommunityPresenter. onPublished closes the
 * screen once that succeeds.
 */
package com.td.ispirit2017.module.coummunity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.chat_emo_fragment.ArgumentsFragment;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.event.Message2;
import com.td.ispirit2017.old.controller.adapter.PublishedGridAdapter;
import com.td.ispirit2017.old.presenter.CommunityPresenter;
import com.td.ispirit2017.util.PictureSelectorHelper;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.chat.SoftInputHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewCommunityActivity extends BaseWaterMarkActivity implements PublishedGridAdapter.OnPictureClickListener {

    @BindView(R.id.new_community_content)
    EditText editcontent;

    @BindView(R.id.new_community_noScrollgridview)
    RecyclerView noScrollgridview;

    @BindView(R.id.layout1)
    LinearLayout layout;

    @BindView(R.id.title_content)
    TextView titleContent;
    @BindView(R.id.on_send)
    IconTextView on_send;

    private PublishedGridAdapter adapter;
    private CommunityPresenter publisher;
    private CommunityEmotionFragment emotionFragment;
    /**
     * selectedPaths holds the compressed file paths in the same order as selectedPictures.
     * pictureItems is that selection followed by a trailing "gone" entry.
     */
    private List<String> selectedPaths = new ArrayList<>();
    List<LocalMedia> selectedPictures = new ArrayList<>();
    List<LocalMedia> pictureItems;

    private String action;
    private String forumId;
    private Integer toId;
    private String contentId;
    private String type = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_community;
    }

    @Override
    public void initViews() {
        attachEmotionPanel();
        on_send.setText(getString(R.string.if_on_send));
        on_send.setOnClickListener(view -> onSendClick(view));

        noScrollgridview.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        noScrollgridview.setLayoutManager(manager);
        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        // Any action other than null or "new" is treated as a comment.
        if (action != null && !action.equals("new")) {
            // In comment mode the adapter is built with pictureItems still unset and is never
            // attached to the hidden grid. It only receives the click listener below.
            adapter = new PublishedGridAdapter(pictureItems,this);
            forumId = intent.getStringExtra("fid");
            // toid defaults to 0 when the extra is absent, so toId is never null in comment mode.
            toId = intent.getIntExtra("toid", 0);
            contentId = intent.getStringExtra("cid");
            titleContent.setText("评论");
            titleContent.setVisibility(View.VISIBLE);
            noScrollgridview.setVisibility(View.GONE);
        } else {
            pictureItems = new ArrayList<LocalMedia>();
            // The single "gone" entry is the grid's initial and trailing item; picked pictures are
            // later inserted in front of it.
            pictureItems.add(new LocalMedia("gone"));
            adapter = new PublishedGridAdapter(pictureItems,this);
            noScrollgridview.setAdapter(adapter);
            titleContent.setText("新建动态");
            titleContent.setVisibility(View.VISIBLE);
        }
        adapter.setOnPictureClickListener(this);
        publisher = new CommunityPresenter(this);
        String content = intent.getStringExtra("content");
        if (content != null) {
            editcontent.setText(content);
        }
        // type defaults to "0" and is later posted in Message2.
        type = intent.getStringExtra("type") == null ? "0" : intent.getStringExtra("type");
    }

    private void onSendClick(View v) {
        // A trimmed length of 200 or more is rejected, so at most 199 characters can be sent.
        if (editcontent.getText().toString().trim().length() >= 200) {
            ToastUtils.showToast("您输入的内容过长！", 1000);
        } else {
            if (action == null || action.equals("new")) {
                // A new post needs either text or at least one picture; a comment needs text.
                if (editcontent.getText().toString().trim().length() == 0 && selectedPaths.size() < 1) {
                    ToastUtils.showToast("输入内容不能为空！", 1000);
                    editcontent.setText("");
                } else {
                    ProgressDialogHelper.getInstance().showProgress(this, "正在提交...", false);
                    publisher.sendNewCommunity(editcontent.getText().toString().trim(), selectedPaths);
                }
            } else {
                if (editcontent.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast("输入内容不能为空！", 1000);
                    editcontent.setText("");
                } else {
                    ProgressDialogHelper.getInstance().showProgress(this, "正在提交...", false);
                    // The comment text is sent untrimmed, while a new post sends the trimmed text.
                    publisher.submitComment(editcontent.getText().toString(),
                            action, forumId, toId.toString(), contentId);
                }
            }
        }
    }

    private void attachEmotionPanel() {
        // Host values are set before the commit, so the fragment's onCreateView sees them.
        emotionFragment = (CommunityEmotionFragment) ArgumentsFragment.createFragment(CommunityEmotionFragment.class, new Bundle());
        emotionFragment.setAnchorView(layout);
        emotionFragment.setInputEdit(editcontent);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frm, emotionFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back hides the keyboard and finishes on key-down; super still gets the event
                // afterwards.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    SoftInputHelper.hideActivityKeyboard(this);
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 188 are handled here.
        if (requestCode == 188) {//选择回调
            List<LocalMedia> picture = PictureSelector.obtainMultipleResult(data);
            if (picture == null) return;
            // A non-empty result replaces the whole selection and rebuilds selectedPaths from each
            // item's compressed path.
            if (picture.size() > 0) {
                selectedPaths.clear();
                for (LocalMedia item : picture) {
                    selectedPaths.add(item.getCompressPath());
                }
                selectedPictures = picture;
            } else {
                selectedPictures.addAll(0, picture);
            }
            // Rebuilds the grid list with the selection first and the placeholder last. Example:
            // two picks give [p1, p2, gone].
            pictureItems.clear();
            pictureItems.add(new LocalMedia("gone"));
            pictureItems.addAll(0, selectedPictures);
            adapter.setPictures(pictureItems);
        }
    }

    @Override
    public void onPictureClick(View v, String action, int position) {
        switch (action) {
            case "add":
                PictureSelectorHelper.getInstance().openPicker(this, PictureConfig.MULTIPLE, selectedPictures);//打开图片选择器
                break;
            case "show":
                // One position indexes all three lists, because pictureItems lists the selection
                // in order ahead of the trailing placeholder.
                selectedPaths.remove(position);
                selectedPictures.remove(position);
                pictureItems.remove(position);
                adapter.setPictures(pictureItems);
                break;
        }
    }

    /**
     * Closes the progress dialog opened in onSendClick, broadcasts Message2 with type, and
     * returns RESULT_OK to the caller.
     */
    public void onPublished() {
        ProgressDialogHelper.getInstance().dismissProgress();
        // The toast text follows the same new-versus-comment test as onSendClick.
        if (action == null || action.equals("new")) {
            ToastUtils.showToast("新建成功", 1000);
        } else {
            ToastUtils.showToast("评论成功", 1000);
        }
        EventBus.getDefault().post(new Message2(type));
        setResult(RESULT_OK);
        finish();
    }

}
