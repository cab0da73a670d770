/*
 * Serves the note list screen and the note edit screen. Each public method sets message to a
 * request kind and calls the NoteService, which reports back to this handler; onSuccess2 parses
 * the reply and handleJson routes it by message. The "allnote" and "delete" kinds use
 * listActivity, and the "note", "addnote" and "editnote" kinds use editActivity. Each constructor
 * fills only one of these two fields, so a handler should issue only the kinds that belong to its
 * screen. JSON failures get a full BugBeanData and Bugly report; other exceptions go to onError
 * with their text and to Bugly.
 */
package com.td.ispirit2017.old.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.Note;
import com.td.ispirit2017.old.controller.activity.EditNoteActivity;
import com.td.ispirit2017.old.controller.activity.NotesListActivity;
import com.td.ispirit2017.old.api.service.NoteService;
import com.td.ispirit2017.old.api.impl.NoteServiceImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class NoteHandler extends BaseListener {

    private static final String TAG = "h";
    private final NoteService noteApi;
    /**
     * Set only by the NotesListActivity constructor; it stays null when the handler is built for
     * the edit screen.
     */
    private NotesListActivity listActivity;
    private EditNoteActivity editActivity;
    private Context context;

    public NoteHandler(EditNoteActivity activity) {
        editActivity = activity;
        noteApi = new NoteServiceImpl(this, activity);
        context = activity;
    }

    public NoteHandler(NotesListActivity activity) {
        noteApi = new NoteServiceImpl(this, activity);
        this.listActivity = activity;
        context = activity;
    }

    @Override
    protected void onSuccess2(String result) {
        try {
            handleJson(JSON.parseObject(result));
        } catch (JSONException e) {
            onError("数据解析失败");
            //收集bug上报到Bugly
            String bugUUID= UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(result,getClass().getSimpleName()+"_"+message,bugUUID);
            CrashReport.putUserData(BaseApplication.getAppContext(),"uuid",bugUUID);
            CrashReport.putUserData(BaseApplication.getAppContext(),"interfaceName",getClass().getSimpleName()+"_"+message);
            CrashReport.postCatchedException(e,Looper.getMainLooper().getThread());
        }catch (Exception e) {
            onError(e.getMessage());
            CrashReport.postCatchedException(e,Looper.getMainLooper().getThread());
        }
    }


    protected void handleJson(JSONObject jsonObject) {
        switch (message) {
            case "allnote":
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The array is turned back into text and parsed again as Note beans.
                List<Note> notes = JSON.parseArray(jsonArray.toString(), Note.class);
                listActivity.onNotesLoaded(notes);
                break;
            case "note":
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                Note note = JSON.parseObject(jsonObject1.toString(), Note.class);

                editActivity.showNote(note);
                break;
            case "addnote":
                // code is compared with the string "1" through equals, so a numeric 1 in the reply
                // is an Integer and does not match; with no else branch, nothing is shown. A
                // missing code makes equals throw, and onError then shows the add-failure toast.
                Object addFlag = jsonObject.get("code");
                if (addFlag.equals("1")) {
                    editActivity.onNoteSaved();
                }
                break;
            case "delete":
                // getIntValue accepts either 1 or "1"; a missing code gives 0, so the
                // delete-failure toast is shown.
                int deleteFlag = jsonObject.getIntValue("code");
                if (deleteFlag == 1) {
                    listActivity.removeDeletedNotes();
                } else {
                    listActivity.showToastSafely("删除失败");
                }
                break;
            case "editnote":
                Object edit = jsonObject.get("code");
                if (edit.equals("1")) {
                    editActivity.onNoteSaved();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(String error) {
        // The toast is chosen by the request kind, and the error argument is not used.
        switch (message) {
            case "allnote":
                listActivity.showToast("获取便签列表失败,请重试");
                break;
            case "delete":
                listActivity.showToast("删除便签失败,请重试");
                break;
            case "note":
                editActivity.showToast("获取便签失败,请重试");
                break;
            case "addnote":
            // Add and edit share one failure message.
            case "editnote":
                editActivity.showToast("添加便签失败,请重试");
                break;
            default:
                break;
        }
    }
    public void fetchAllNotes() {
        message = "allnote";
        noteApi.loadNotes();
    }

    public void deleteNote(String noteIds) {
        message="delete";
        noteApi.deleteNote(noteIds);
    }

    public void addNote(Note note) {
        message = "addnote";
        noteApi.addNote(note);
    }

    public void editNote(Note note) {
        message = "editnote";
        noteApi.updateNote(note);
    }

    public void fetchNote(String noteId) {
        message = "note";
        noteApi.loadNote(noteId);
    }

}
