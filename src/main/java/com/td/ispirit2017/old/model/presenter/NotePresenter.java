/*
 * Runs note requests for either the note list screen or the note editor, depending on which
 * constructor built the instance. Each public request method records an action name and then asks
 * NoteManagerImpl to send the request. The raw reply is delivered to success1, which parses it and
 * dispatches on the action recorded last. Parse failures go both to the BugBeanData report and to
 * Bugly under one shared UUID, so the two records can be matched. Since routing reads the shared
 * action field, a reply is handled as whichever request was started most recently.
 */
package com.td.ispirit2017.old.model.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.Note;
import com.td.ispirit2017.old.controller.activity.EditNoteActivity;
import com.td.ispirit2017.old.controller.activity.NotesListActivity;
import com.td.ispirit2017.old.model.network.NoteManager;
import com.td.ispirit2017.old.model.network.impl.NoteManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class NotePresenter extends BasePresenter {
    private static final String TAG = NotePresenter.class.getSimpleName();
    private final NoteManager manager;
    private NotesListActivity view;
    private EditNoteActivity editNote;
    private Context mContext;

    /**
     * Only view is set here and editNote stays null, so this instance supports the list actions
     * allnote and delete but not the editor ones.
     */
    public NotePresenter(NotesListActivity view) {
        manager = new NoteManagerImpl(this, view);
        this.view = view;
        mContext = view;
    }

    /**
     * Mirror of the list constructor: view stays null, so only note, addnote and editnote are
     * usable.
     */
    public NotePresenter(EditNoteActivity editNote) {
        this.editNote = editNote;
        manager = new NoteManagerImpl(this, editNote);
        mContext = editNote;
    }

    @Override
    protected void success1(String response) {
        // A JSONException means the body was not valid JSON, and the raw reply is reported with a
        // tag of class name plus action, for example NotePresenter_delete. Any other exception
        // from success goes to error and is posted without that user data.
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            success(jsonObject);
        } catch (JSONException e) {
            error("数据解析失败");
            //开始post崩溃儿UUID
            String uuid = UUID.randomUUID().toString();
            BugBeanData init = BugBeanData.getInit();
            init.sendBugReport(response, getClass().getSimpleName()+"_"+action, uuid);

            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName", getClass().getSimpleName()+"_"+action);
            CrashReport.postCatchedException(e,  Looper.getMainLooper().getThread());
        } catch (Exception e) {
            error(e.getMessage());
            CrashReport.postCatchedException(e,  Looper.getMainLooper().getThread());
        }
    }

    protected void success(JSONObject response) throws Exception {
        switch (action) {
            case "allnote":
                String s = response.getJSONArray("data").toString();
                List<Note> noteList = JSON.parseArray(s, Note.class);
                view.setDate(noteList);
                break;
            case "delete":
                // getIntValue yields 0 when code is missing, so {"code":1} calls deleteSuccess
                // while {"code":0} or no code at all calls deleteError.
                if (response.getIntValue("code") == 1) {
                    view.deleteSuccess();
                } else {
                    view.deleteError("删除失败");
                }
                break;

            case "note":
                String data = response .getJSONObject("data").toString();
                Note note = JSON.parseObject(data, Note.class);
                editNote.setNote(note);
                break;
            case "addnote":
                // Only a string code "1" matches. A numeric 1 parses to an Integer, which never
                // equals the String, so no callback runs. A missing code throws inside success1's
                // try.
                if (response.get("code").equals("1")) {
                    editNote.saveSuccess();
                }
                break;
            case "editnote":
                if (response.get("code").equals("1")) {
                    editNote.saveSuccess();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void error(String errorInfo) {
        // errorInfo is ignored, and the message shown depends only on the current action.
        switch (action) {
            case "allnote":
                view.showErrorDialog("获取便签列表失败,请重试");
                break;
            case "delete":
                view.showErrorDialog("删除便签失败,请重试");
                break;
            case "note":
                editNote.showErrorDialog("获取便签失败,请重试");
                break;
            case "addnote":
            case "editnote":
                editNote.showErrorDialog("添加便签失败,请重试");

            default:
                break;
        }

    }

    public void getAllNote() {
        action = "allnote";
        manager.getAllNote();
    }

    public void deleteNote(String deleteStr) {
        action = "delete";
        manager.deleteNote(deleteStr);
    }

    public void addNote(Note note){
        action = "addnote";
        manager.addNote(note);
    }

    public void editNote(Note note) {
        action = "editnote";
        manager.editNote(note);
    }

    public void getNote(String noteId) {
        action = "note";
        manager.getNote(noteId);
    }


}
