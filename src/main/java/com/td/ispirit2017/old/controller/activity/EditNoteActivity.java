/*
 * This screen creates or edits one note. A note_id extra of "-1" starts a blank note with a random
 * colour; any other id is passed to the NoteHandler presenter's fetchNote, and showNote later
 * fills the screen from the loaded Note. The colour is kept as a string index "0" to "4" that is
 * shared by setNoteColor, the popup's pre-check, its listener and the Note that is saved. Leaving
 * through the back arrow or the back key calls saveNote when there is text; saveNote adds, edits
 * or just closes the screen, and onNoteSaved closes it once a save is reported.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.model.entity.Note;
import com.td.ispirit2017.old.presenter.NoteHandler;

public class EditNoteActivity extends BaseWaterMarkActivity{
    /**
     * Set only by the popup listener, so saveNote still sends an edit when the colour is the only
     * thing that changed.
     */
    private boolean colorChanged;
    /**
     * Stays null until showNote runs, and saveNote uses that to tell whether an existing note
     * has loaded.
     */
    private String originalContent;

    @BindView(R.id.new_note_changebg) Button btn;
    @BindView(R.id.new_note_time) TextView tvTime;
    @BindView(R.id.new_note_layout) LinearLayout rlout;
    @BindView(R.id.new_note_etcontent) EditText etcontent;

    /**
     * Stays null until initViews (new note), showNote or the popup listener sets it, so
     * initColorPopup, which reads its length, must come after one of the first two.
     */
    private String color;

    /**
     * The caller must supply the note_id extra, because initViews calls equals on it without a
     * null check.
     */
    private String noteId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_note;
    }

    @Override
    public void initViews() {
        Intent intent=this.getIntent();
        // The presenter is created before fetchNote needs it on the existing-note path.
        presenter = new NoteHandler(this);
        noteId=intent.getStringExtra("note_id");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text closes the screen without saving, so a note whose text is cleared is
                // not sent to the presenter.
                if(etcontent.getText().toString().length()>0){
                    saveNote();
                }else {
                    finish();
                }
            }
        });
        if(noteId.equals("-1")) {
            // Math.random()*4 lies in [0,4) and the cast truncates it: 0.8 gives 3.2, then 3, then
            // "3". A new note therefore gets one of the first four colours and never "4".
            color=(int)(Math.random()*4)+"";
            initColorPopup();
            // initColorPopup has already run, since it needs color to pre-check a button.
            setNoteColor(Integer.valueOf(color));
        }else{
            // On this path the popup and the colour button's listener are only set up inside
            // showNote.
            presenter.fetchNote(noteId);
        }
    }

    /**
     * Index order matches the popup listener: 0 blue, 1 yellow, 2 green, 3 pink, 4 grey. Any other
     * value leaves both backgrounds unchanged.
     */
    private void setNoteColor(int i) {
        switch (i){
            case 0:
                rlout.setBackgroundColor(Color.rgb(121, 193, 252));
                etcontent.setBackgroundColor(Color.rgb(121, 193, 252));
                break;
            case 1:
                rlout.setBackgroundColor(Color.rgb(255, 243, 141));
                etcontent.setBackgroundColor(Color.rgb(255, 243, 141));
                break;
            case 2:
                rlout.setBackgroundColor(Color.rgb(175, 242, 137));
                etcontent.setBackgroundColor(Color.rgb(175, 242, 137));
                break;
            case 3:
                rlout.setBackgroundColor(Color.rgb(253, 129, 140));
                etcontent.setBackgroundColor(Color.rgb(253, 129, 140));
                break;
            case 4:
                rlout.setBackgroundColor(Color.rgb(235, 235, 235));
                etcontent.setBackgroundColor(Color.rgb(235, 235, 235));
                break;
        }
    }

    private void initColorPopup() {
        final View popview = LayoutInflater.from(this).inflate(R.layout.popwindow_note_background,null);
        final PopupWindow popupWindow = new PopupWindow(popview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        RadioGroup group= (RadioGroup) popview.findViewById(R.id.radioGroup);
        RadioButton rb1= (RadioButton) popview.findViewById(R.id.color_pink);
        RadioButton rb2= (RadioButton) popview.findViewById(R.id.color_blue);
        RadioButton rb3= (RadioButton) popview.findViewById(R.id.color_yellow);
        RadioButton rb4= (RadioButton) popview.findViewById(R.id.color_green);
        RadioButton rb5= (RadioButton) popview.findViewById(R.id.color_grey);
        // The pre-check maps "0" to 3 onto blue, yellow, green and pink; every other non-empty
        // value, "4" included, checks grey.
        if (color.length()>0) {
            switch (color) {
                case "0":
                    rb2.setChecked(true);
                    break;
                case "1":
                    rb3.setChecked(true);
                    break;
                case "2":
                    rb4.setChecked(true);
                    break;
                case "3":
                    rb1.setChecked(true);
                    break;
                default:
                    rb5.setChecked(true);
                    break;
            }
        }
        // The listener is attached only after the pre-check, so checking the stored colour does
        // not set colorChanged. Each pick records the index, repaints both views and closes the
        // popup.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.color_blue:
                        color="0";
                        colorChanged=true;
                        rlout.setBackgroundColor(Color.rgb(121, 193, 252));
                        etcontent.setBackgroundColor(Color.rgb(121, 193, 252));
                        popupWindow.dismiss();
                        break;
                    case R.id.color_yellow:
                        color="1";
                        colorChanged=true;
                        rlout.setBackgroundColor(Color.rgb(255, 243, 141));
                        etcontent.setBackgroundColor(Color.rgb(255, 243, 141));
                        popupWindow.dismiss();
                        break;
                    case R.id.color_green:
                        color="2";
                        colorChanged=true;
                        rlout.setBackgroundColor(Color.rgb(175, 242, 137));
                        etcontent.setBackgroundColor(Color.rgb(175, 242, 137));
                        popupWindow.dismiss();
                        break;
                    case R.id.color_pink:
                        color="3";
                        colorChanged=true;
                        rlout.setBackgroundColor(Color.rgb(253, 129, 140));
                        etcontent.setBackgroundColor(Color.rgb(253, 129, 140));
                        popupWindow.dismiss();
                        break;
                    case R.id.color_grey:
                        color="4";
                        colorChanged=true;
                        rlout.setBackgroundColor(Color.rgb(235, 235, 235));
                        etcontent.setBackgroundColor(Color.rgb(235, 235, 235));
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
                    popupWindow.dismiss();
                } else {
                    // 显示窗口
                    popupWindow.showAsDropDown(v,0,22);
                }
            }
        });
    }

    /**
     * An id of "-1" adds a note. An existing note that never loaded, or that is unchanged, just
     * closes the screen. Anything else sends an edit.
     */
    private void saveNote() {
        if(noteId.equals("-1")){
            // A new Note carries no id, only the content and the colour index.
            Note noteEntity=new Note();
            noteEntity.setCONTENT(etcontent.getText().toString());
            noteEntity.setCOLOR(color);
            presenter.addNote(noteEntity);
        }else {
            // Without a loaded baseline there is nothing to compare, so the screen closes without
            // sending anything.
            if(originalContent==null){
                finish();
                return;
            }else {
                // Example: original "abc", text "abc" and no colour pick means the screen closes
                // with no request; a colour pick alone still sends an edit.
                if (!colorChanged && originalContent.equals(etcontent.getText().toString())){
                    finish();
                }else{
                    Note note=new Note();
                    note.setNOTE_ID(noteId);
                    note.setCONTENT(etcontent.getText().toString());
                    note.setCOLOR(color);
                    presenter.editNote(note);
                }
            }
        }
    }
    private NoteHandler presenter;

    /**
     * The add and edit paths do not close the screen themselves; it stays open until this runs.
     */
    public void onNoteSaved() {
        finish();
    }

    public void showNote(Note note) {
        tvTime.setText(note.getEDIT_TIME());
        etcontent.setText(note.getCONTENT());
        originalContent = note.getCONTENT();
        // Set before initColorPopup so the popup pre-checks the stored colour.
        color=note.getCOLOR();
        // The stored colour must be a numeric string, or Integer.valueOf throws.
        setNoteColor(Integer.valueOf(note.getCOLOR()));
        initColorPopup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same save-or-close rule as the back arrow; false is returned
        // for every key, back included.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(etcontent.getText().toString().length()>0){
                saveNote();
            }else {
                finish();
            }
        }
        return false;
    }
}
