/*
 * Screen for writing or editing a work or personal diary entry, with share recipients and
 * attachments, which hands the entry to DiaryPresenter to save. initViews reads intent extras to
 * preset the date, subject, recipients and already uploaded attachments. For the edit action,
 * loadDiaryForEdit then overrides those from further extras. Clicks, chooser results and removals
 * keep the share_users and attachments lists in step with the chips in d_layout and with the
 * AttachmentAdapter. On send, those lists and the text fields are copied into the single WorkDiary
 * in work_diary. Focus and layout listeners collapse the recipient chips into a summary line and
 * toggle the attachment bar around the soft keyboard.
 */
package com.td.ispirit2017.old.controller.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Attachment;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.model.entity.WorkDiary;
import com.td.ispirit2017.module.fileselector.LocalFileSelector;
import com.td.ispirit2017.old.controller.adapter.AttachmentAdapter;
import com.td.ispirit2017.old.presenter.DiaryPresenter;
import com.td.ispirit2017.old.widgets.SelfLinearLayout;
import com.td.ispirit2017.util.ClickFilter;
import com.td.ispirit2017.util.DateUtil;
import com.td.ispirit2017.util.NetworkUtils;
import com.td.ispirit2017.util.PictureSelectorHelper;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.ViewAnimations;
import com.td.ispirit2017.util.chat.SoftInputHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own listener for clicks, focus, layout changes, attachment taps and chip
 * taps, so every UI event of the screen lands in the methods below.
 */
public class NewDiaryActivity extends BaseWaterMarkActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnLayoutChangeListener, AttachmentAdapter.AttachClickListener, SelfLinearLayout.ChildClickListener {

    @BindView(R.id.diary_rb_self)
    RadioButton self;
    @BindView(R.id.diary_rb_work)
    RadioButton work;
    @BindView(R.id.funtion)
    TextView diary_funtion;

    @BindView(R.id.on_send)
    IconTextView on_send;

    @BindView(R.id.diary_layout)
    View diary_layout;
    @BindView(R.id.diary_share_layout)
    LinearLayout diary_share_layout;
    @BindView(R.id.diary_person_layout)
    SelfLinearLayout d_layout;
    @BindView(R.id.person_names)
    TextView person_names;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.new_diary_date)
    TextView diary_date;

    @BindView(R.id.new_diary_subject)
    EditText diary_sub;
    @BindView(R.id.new_diary_content)
    EditText diary_context;
    @BindView(R.id.new_diary_add)
    IconTextView new_diary_add;

    @BindView(R.id.attach_list)
    RecyclerView mRecyclerview;
    @BindView(R.id.layout_a)
    View view_attachment_layout;

    private DiaryPresenter diaryPresenter;
    /**
     * One diary object per screen, created in initViews; the type from the radio buttons is
     * written into it at once, the other fields only when sending.
     */
    private WorkDiary work_diary;
    /**
     * Chosen share recipients; position i matches the chip tagged i in d_layout, which
     * onChildClick relies on when removing a chip.
     */
    private ArrayList<User> share_users;

    /**
     * Comma-separated display names of share_users, without the trailing comma that
     * parseShareUsers cuts off; shown in person_names when the chips collapse.
     */
    private String share_user_names;

    /**
     * Attachments in display order; indexes match the AttachmentAdapter so inserts and removals by
     * index stay aligned.
     */
    private List<Attachment> attachments;

    private AttachmentAdapter attachmentAdapter;

    /**
     * Title from the intent; when empty, a subject is generated from username, date and type
     * suffix instead.
     */
    String diary_title;

    /**
     * Date text from the intent; when empty, the date field falls back to today.
     */
    String diary_time;

    /**
     * Extra recipient id from the edit intent, appended after the chosen ids when sending.
     */
    private String default_person;

    /**
     * Question id from the edit intent; parsed as an integer on send and passed along when an
     * uploaded attachment is deleted.
     */
    private String question_id;

    @Override
    @OnClick({R.id.back, R.id.on_send, R.id.new_diary_date,
            R.id.new_email_choose_img, R.id.new_email_choose_attach, R.id.new_diary_add, R.id.new_diary_content,
            R.id.diary_rb_work, R.id.diary_rb_self,
            R.id.person_names})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Sending checks in order: connectivity, repeated tap, then empty content; only after
            // all three pass is the diary filled and saved.
            case R.id.on_send:
                try {
                    // Offline shows a plain message dialog and aborts; if the check itself throws,
                    // sending is aborted after logging the exception.
                    if (NetworkUtils.getInstance(this).isOffline()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
                        builder.setMessage("无网络连接,请检查网络设置"); //设置内容
                        builder.setTitle(null);
                        AlertDialog dialog = builder.create(); //创建对话框
                        dialog.show(); //显示对话框
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Drops a quick second tap on send so the same diary is not submitted twice.
                if (ClickFilter.isRepeatClick(R.id.on_send)) {
                    return;
                }

                if (TextUtils.isEmpty(diary_context.getText().toString())) {
                    ToastUtils.showToast("内容不能为空", 0);
                    return;
                }

                String content = diary_context.getText().toString();
                work_diary.setContent(content);
                // Ids are joined with commas and the edit-mode default person is appended, e.g.
                // ids 3 and 7 with default_person "12" give "3,7,12"; with no chosen users the
                // result is ",12".
                if (!TextUtils.isEmpty(default_person)) {
                    work_diary.setDiary_share_uid(joinUserIds(share_users) + "," + default_person);
                } else {
                    work_diary.setDiary_share_uid(joinUserIds(share_users));
                }
                // Adds every current attachment to the diary's own file list before saving.
                work_diary.getFileList().addAll(attachments);
                work_diary.setDia_time(diary_date.getText().toString());

                work_diary.setSubject(diary_sub.getText().toString());

                // q_id is set only when an id came from the edit intent; Integer.valueOf throws on
                // non-numeric text.
                if (!TextUtils.isEmpty(question_id)) {
                    work_diary.setQ_id(Integer.valueOf(question_id));
                }

                // The progress dialog stays up until showToastSafely dismisses it.
                ProgressDialogHelper.getInstance().showProgress(this, "保存中...", false);
                diaryPresenter.saveDiary(work_diary);
                break;
            // Work type is "1": the share section becomes visible and the subject is regenerated
            // from username, date and the work suffix, replacing any typed subject.
            case R.id.diary_rb_work:
                //工作日志
                self.setTextColor(Color.BLACK);
                work.setTextColor(Color.WHITE);
                work_diary.setDiary_type("1");
                diary_share_layout.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);

                diary_sub.setText(SystemConfigPrefs.getString(this, "username") + " " + diary_date.getText() + "工作日志");
                break;
            // Personal type is "2": sharing is hidden, and the subject prefers the intent title
            // over a generated one.
            case R.id.diary_rb_self:
                //个人日志
                self.setTextColor(Color.WHITE);
                work.setTextColor(Color.BLACK);
                work_diary.setDiary_type("2");
                diary_share_layout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(diary_title)) {

                    diary_sub.setText(diary_title);
                } else {
                    diary_sub.setText(SystemConfigPrefs.getString(this, "username") + " " + diary_date.getText() + "个人日志");
                }
                view_line.setVisibility(View.GONE);
                break;
            case R.id.new_diary_date:
                showDatePicker();
                break;

            case R.id.new_diary_add:
                // Current recipients go to the chooser under request 1666 so it can preselect
                // them; the result is parsed in onActivityResult.
                intent = new Intent(this, ChooseAllPersonActivity.class);
                if (share_users == null) {
                    share_users = new ArrayList<>();
                }
                intent.putExtra("chooseusers", share_users);
                intent.putExtra("actionbar_title", "选择共享人");
                startActivityForResult(intent, 1666);
                break;
            // Tapping the content collapses the recipient chips into a one-line summary, unless it
            // is already collapsed.
            case R.id.new_diary_content:
                if (share_users != null && share_users.size() > 0) {
                    if (person_names.getVisibility() == View.VISIBLE) return;
                    d_layout.setAnimation(ViewAnimations.createAnimation());
                    d_layout.setVisibility(View.GONE);
                    new_diary_add.setVisibility(View.VISIBLE);
                    person_names.setVisibility(View.VISIBLE);

                    // Above six recipients only the first four names are listed, e.g. eight users
                    // give "a,b,c,d..." followed by the count suffix with 8.
                    if (share_users.size() > 6) {
                        String[] s = share_user_names.split(",");
                        String username = s[0] + "," + s[1] + "," + s[2] + "," + s[3] + "...";

                        person_names.setText(username + "等" + share_users.size() + "人");
                    } else {
                        person_names.setText(share_user_names);
                    }
                }
                break;
            case R.id.person_names:
                // Tapping the summary expands the chips again.
                person_names.setVisibility(View.GONE);
                d_layout.setVisibility(View.VISIBLE);
                new_diary_add.setVisibility(View.VISIBLE);
                break;
            case R.id.new_email_choose_img:
                // onActivityResult reads picked images through PictureSelector under request code
                // 188.
                PictureSelectorHelper.getInstance().openPicker(this, 2, true);
                break;
            case R.id.new_email_choose_attach:
                // File chooser under request 3; the returned "file" path becomes a local
                // attachment.
                SystemUtils.startActivityForResult(this, LocalFileSelector.class, 3);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Setup order: listeners, work type as default, intent-driven recipients, date and subject,
     * adapter, edit overrides, then preloaded attachments.
     */
    @Override
    public void initViews() {

        share_users = new ArrayList<>();
        // Root layout changes are watched to detect the soft keyboard closing; see onLayoutChange.
        diary_layout.addOnLayoutChangeListener(this);
        diary_context.setOnFocusChangeListener(this);
        diary_sub.setOnFocusChangeListener(this);

        // Long-press forces focus and the keyboard; returning false lets normal long-press
        // handling continue.
        diary_context.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                diary_context.requestFocus();
                SoftInputHelper.showActivityKeyboard(NewDiaryActivity.this);
                return false;
            }
        });
        // Work diary is the default selection, matching the type "1" written into work_diary
        // below.
        work.setChecked(true);
        self.setTextColor(Color.BLACK);
        work.setTextColor(Color.WHITE);
        diary_share_layout.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        on_send.setVisibility(View.VISIBLE);

        String action = getIntent().getStringExtra("action");
        diary_title = getIntent().getStringExtra("diary_title");
        diary_time = getIntent().getStringExtra("diary_time");

        // Replaces the empty list created above; becomes null when the intent carries no
        // recipients.
        share_users = parseShareUsers(getIntent());
        if (share_users != null && share_users.size() > 0) {
            d_layout.setVisibility(View.VISIBLE);
            person_names.setVisibility(View.GONE);
            showShareUsers(share_users, d_layout);
        }

        String att_ids = getIntent().getStringExtra("attachment_id");
        String att_names = getIntent().getStringExtra("attachment_name");
        String att_paths = getIntent().getStringExtra("attachment_path");
        attachments = new ArrayList<>();

        // work_diary must exist before loadDiaryForEdit runs, because that method writes the type
        // into it.
        diaryPresenter = new DiaryPresenter(this);
        work_diary = new WorkDiary();

        // The date must be set before the subject, since the generated subject reads the date
        // field's text.
        if (!TextUtils.isEmpty(diary_time)) {
            diary_date.setText(diary_time);
        } else {
            diary_date.setText(DateUtil.getToday());
        }
        if (!TextUtils.isEmpty(diary_title)) {

            diary_sub.setText(diary_title);
        } else {
            diary_sub.setText(SystemConfigPrefs.getString(this, "username") + " " + diary_date.getText() + "工作日志");
        }
        work_diary.setDiary_type("1");

        d_layout.setListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        attachmentAdapter = new AttachmentAdapter(this, this);
        mRecyclerview.setAdapter(attachmentAdapter);

        diary_funtion.setText("写日志");
        // Edit mode overrides type, subject, content, date, default person and question id from
        // further extras.
        if (!TextUtils.isEmpty(action) && action.equals("edit")) {
            loadDiaryForEdit();
            diary_funtion.setText("编辑");

        }

        // Preloaded attachments need all three extras; names are split on '*', ids and paths on
        // ','.
        if (TextUtils.isEmpty(att_names) || TextUtils.isEmpty(att_ids) || TextUtils.isEmpty(att_paths)) {
            return;
        }
        String[] strNames = att_names.split("\\*");
        String[] strIds = att_ids.split(",");
        String[] strPaths = att_paths.split(",");
        if (strNames == null || strNames.length <= 0) return;
        if (strIds == null || strIds.length <= 0) return;
        if (strPaths == null || strPaths.length <= 0) return;

        int i = strNames.length;
        int j = strIds.length;
        int k = strPaths.length;

        // The three lists must line up one to one, e.g. two names with three ids shows an error
        // toast and closes the screen.
        if (i != j || i != k || j != k) {
            ToastUtils.showToast("附件列表错误", 1000);
            finish();
            return;
        }
        for (int a = 0; a < strNames.length; a++) {
            Attachment atta = new Attachment();
            atta.setFileName(strNames[a]);
            atta.setFileId(strIds[a]);
            atta.setFilePath(strPaths[a]);

            // Tagged "online", as opposed to "local" for files picked on the device.
            atta.setFileFrom("online");
            attachments.add(atta);
        }
        if (attachments.size() > 0) {
            mRecyclerview.setVisibility(View.VISIBLE);
            attachmentAdapter.addAttachments(attachments, attachments.size());
        }

        // The raw id and name strings go to the diary unchanged, keeping their original
        // separators.
        work_diary.setAtt_names(att_names);
        work_diary.setAtt_ids(att_ids);
    }

    /**
     * Reads the edit extras; dia_type_desc must be present, since equals is called on it directly.
     */
    private void loadDiaryForEdit() {
        Intent intent = getIntent();

        // Mirrors the radio click handlers but also checks the button, because nothing was clicked
        // here.
        if (intent.getStringExtra("dia_type_desc").equals("工作日志")) {
            work.setChecked(true);
            self.setTextColor(Color.BLACK);
            work.setTextColor(Color.WHITE);

            work_diary.setDiary_type("1");
            diary_share_layout.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else {
            self.setChecked(true);
            self.setTextColor(Color.WHITE);
            work.setTextColor(Color.BLACK);

            work_diary.setDiary_type("2");
            diary_share_layout.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        diary_sub.setText(intent.getStringExtra("subject"));
        // The second setMovementMethod replaces the first, so only link handling remains on the
        // content field.
        diary_context.setMovementMethod(ScrollingMovementMethod.getInstance());
        diary_context.setMovementMethod(LinkMovementMethod.getInstance());
        String content = intent.getStringExtra("content");

        // Content arrives as HTML: it passes through StringUtils.removeHtmlBlocks and is then
        // rendered with Html.fromHtml.
        diary_context.setText(Html.fromHtml(StringUtils.removeHtmlBlocks(content)));

        diary_date.setText(intent.getStringExtra("dia_date"));

        default_person = intent.getStringExtra("default_person");
        question_id = intent.getStringExtra("q_id");

    }

    //解析 选择共享人
    private ArrayList<User> parseShareUsers(Intent data) {
        // Both extras are comma-terminated, e.g. ids "3,7," and names "A,B,": text after the last
        // comma is cut, each name becomes a User, and the id at the same index is parsed onto it,
        // giving A with 3 and B with 7. Returns null when either extra is empty, and sets
        // share_user_names as a side effect.
        ArrayList<User> cchUsers = new ArrayList<>();
        if (TextUtils.isEmpty(data.getStringExtra("chooseuser")) || TextUtils.isEmpty(data.getStringExtra("chooseuserstr"))) {
            return null;
        }

        String chooseuser = data.getStringExtra("chooseuser");
        share_user_names = data.getStringExtra("chooseuserstr");

        share_user_names = share_user_names.substring(0, share_user_names.lastIndexOf(","));
        chooseuser = chooseuser.substring(0, chooseuser.lastIndexOf(","));
        String[] names = share_user_names.split(",");
        String[] ids = chooseuser.split(",");

        for (String name : names) {
            cchUsers.add(new User(name));
        }
        for (int i = 0; i < ids.length; i++) {
            // Requires at least as many names as ids, and numeric ids for Integer.valueOf.
            cchUsers.get(i).setUser_id(Integer.valueOf(ids[i]));
        }
        return cchUsers;
    }

    //展示共享人
    private void showShareUsers(List<User> users, SelfLinearLayout layout) {
        // Rebuilds every chip from scratch, so a null or empty list leaves the layout empty.
        layout.removeAllViews();

        if (users == null || users.size() <= 0) return;

        for (int i = 0; i < users.size(); i++) {
            final TextView textView = new TextView(this);
            textView.setPadding(2, 2, 2, 2);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(15);
            textView.setBackgroundResource(R.drawable.sendmessagepress_blue);
            textView.setTextColor(Color.BLACK);
            // The tag is the list position, read back by onChildClick to remove the matching user.
            textView.setTag(i);
            textView.setText(users.get(i).getUser_name());
            layout.addView(textView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored; other results run inside a try so an exception is logged
        // instead of escaping.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        try {
            if (requestCode == 1666 && resultCode == RESULT_OK) {
                // The chooser returns the same chooseuser and chooseuserstr extras that the
                // starting intent uses.
                share_users = parseShareUsers(data);
                d_layout.setVisibility(View.VISIBLE);
                person_names.setVisibility(View.GONE);
                showShareUsers(share_users, d_layout);
            } else if (requestCode == 3 && resultCode == RESULT_OK) {
                // The size before adding is the index where the adapter inserts the new item,
                // keeping it aligned with attachments.
                int index = attachments.size();
                String str_file_path = data.getStringExtra("file");
                Attachment attachment_temp;
                attachment_temp = new Attachment();
                attachment_temp.setFilePath(str_file_path);
                attachment_temp.setFileType("file");
                attachment_temp.setFileFrom("local");
                // The name is the part after the last '/', e.g. "/sdcard/docs/b.pdf" gives
                // "b.pdf".
                attachment_temp.setFileName(str_file_path.substring(str_file_path.lastIndexOf("/") + 1, str_file_path.length()));
                attachments.add(attachment_temp);

                if (attachments.size() > 0) {
                    mRecyclerview.setVisibility(View.VISIBLE);
                    attachmentAdapter.addAttachment(attachment_temp, index);
                }
            } else if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    mRecyclerview.setVisibility(View.VISIBLE);
                    // New images are inserted as one batch starting at the old size, so adapter
                    // and list stay in the same order.
                    int index = attachments.size();
                    List<Attachment> atts_temp = new ArrayList<>();
                    for (int j = 0; j < selectList.size(); j++) {
                        Attachment attachment_temp = new Attachment();
                        attachment_temp.setFilePath(selectList.get(j).getPath());
                        attachment_temp.setFileName(selectList.get(j).getPath().substring(selectList.get(j).getPath().lastIndexOf("/") + 1, selectList.get(j).getPath().length()));
                        attachment_temp.setFileType("image");
                        attachment_temp.setFileFrom("local");
                        atts_temp.add(attachment_temp);
                    }
                    attachments.addAll(atts_temp);
                    attachmentAdapter.addAttachments(atts_temp, index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty result shows the default saved text; any other text is shown as is, and the screen
     * finishes either way.
     */
    public void showToastSafely(String result) {
        ProgressDialogHelper.getInstance().dismissProgress();

        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast("保存成功", 0);
        } else {
            ToastUtils.showToast(result, 0);
        }
        this.finish();
    }

    /**
     * The picker opens on today's date, not on the date in the field. Lollipop and above get a
     * Material alert theme; both listeners do the same work.
     */
    private void showDatePicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                    // Month is zero-based, so month index 2 and day 5 give "Y-3-5", with no zero
                    // padding; the subject is then regenerated for the checked type, replacing any
                    // custom subject.
                    diary_date.setText(pickedYear + "-" + (pickedMonth + 1) + "-" + pickedDay);
                    if (work.isChecked()) {
                        diary_sub.setText(SystemConfigPrefs.getString(NewDiaryActivity.this, "username") + " " + diary_date.getText().toString() + "工作日志");
                    } else {
                        diary_sub.setText(SystemConfigPrefs.getString(NewDiaryActivity.this, "username") + " " + diary_date.getText().toString() + "个人日志");
                    }
                }
            }, year, month, day);
        } else {
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                    diary_date.setText(pickedYear + "-" + (pickedMonth + 1) + "-" + pickedDay);
                    if (work.isChecked()) {
                        diary_sub.setText(SystemConfigPrefs.getString(NewDiaryActivity.this, "username") + " " + diary_date.getText().toString() + "工作日志");
                    } else {
                        diary_sub.setText(SystemConfigPrefs.getString(NewDiaryActivity.this, "username") + " " + diary_date.getText().toString() + "个人日志");
                    }
                }
            }, year, month, day);
        }
        datePickerDialog.show();
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. ids 3, 7 and 9 give "3,7,9"; null or empty
     * input gives "".
     */
    private String joinUserIds(List<User> users) {
        String ids = "";
        if (users == null || users.size() <= 0) return ids;
        for (int i = 0; i < (users.size()); i++) {
            ids += (users.get(i).getUser_id());
            if (i < users.size() - 1) {
                ids += ",";
            }
        }
        return ids;
    }

    @Override
    public void onChildClick(View view) {
        // The tag holds the chip position. The name is cut from share_user_names by prefixing a
        // comma and deleting ",name", e.g. removing B from "A,B,C" turns ",A,B,C" into ",A,C",
        // then the leading comma is stripped to give "A,C". Rebuilding the chips renumbers the
        // tags from 0.
        int position = Integer.valueOf(view.getTag().toString());
        share_user_names = ("," + share_user_names).replace("," + share_users.get(position).getUser_name(), "").replaceFirst("^,", "");
        share_users.remove(position);
        showShareUsers(share_users, d_layout);
    }

    @Override
    public void onAttachmentClick(View source, int index, String name, String path, String type, String attachId) {
        // Removes the same index from the list and the adapter; the bar hides when the adapter
        // reports no items left.
        attachments.remove(index);
        int size = attachmentAdapter.removeAttachment(index);
        if (size == 0) {
            mRecyclerview.setVisibility(View.GONE);
        }

        // Items with an id are also deleted through the presenter, together with the question id.
        if (!TextUtils.isEmpty(attachId)) {
            diaryPresenter.deleteAttachmentById(attachId, name, question_id);
        }

        // Rebuilds the id and name strings from the remaining items, e.g. ids 4 and 9 named a and
        // b give "4,9," and "a*b*". If any remaining item has an empty id, the method returns
        // without updating the diary.
        String str_fileIds = "";
        String str_fileNames = "";
        if (attachments.size() > 0) {
            for (int a = 0; a < attachments.size(); a++) {
                if ("".equals(attachments.get(a).getFileId())) {
                    return;
                } else {
                    str_fileIds += attachments.get(a).getFileId() + "" + ",";
                    str_fileNames += attachments.get(a).getFileName() + "*";
                }
            }
        }
        work_diary.setAtt_names(str_fileNames);
        work_diary.setAtt_ids(str_fileIds);
    }

    @Override
    @OnFocusChange(R.id.new_diary_content)
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus gained by either text field hides the attachment bar; only the content field also
        // collapses the chips.
        if (hasFocus) {
            view_attachment_layout.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.new_diary_content && hasFocus) {
            if (share_users == null) return;
            if (share_users.size() <= 0) return;

            if (person_names.getVisibility() == View.VISIBLE) return;
            d_layout.setAnimation(ViewAnimations.createAnimation());
            d_layout.setVisibility(View.GONE);
            person_names.setVisibility(View.VISIBLE);

            // Unlike the click path, this lists every name with the count suffix when there are
            // more than six recipients.
            if (share_users.size() > 6) {
                person_names.setText(share_user_names + "等" + share_users.size() + "人");
            } else {
                person_names.setText(share_user_names);
            }
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Matches when the root grows by more than a third of the screen height, read as the
        // keyboard closing, e.g. on a 1920-pixel screen the bottom rising from 1000 to 1700 (+700
        // > 640). Both bottoms must be non-zero, and when they are, the first group of terms is
        // then always true. The attachment bar returns and both fields lose focus.
        if ((oldBottom == 0 || bottom == 0 || (oldBottom - bottom) <= ScreenUtils.getScreenHeight(this) / 3)
                && oldBottom != 0 && bottom != 0 && bottom - oldBottom > ScreenUtils.getScreenHeight(this) / 3) {
            view_attachment_layout.setVisibility(View.VISIBLE);
            if (diary_sub.isFocusable()) {
                diary_sub.clearFocus();
            }
            if (diary_context.isFocusable()) {
                diary_context.clearFocus();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_diary;
    }
}
