/*
 * Sends note requests to a single action.php script through BaseNetworkManager, which also
 * receives the GetDataCallback given to the constructor. Reads and deletes go as GET requests,
 * with app, action and id written straight into the query string. Adds and updates go as POSTs
 * whose fields are put into mParams after initParams.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.model.entity.Note;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.NoteManager;

public class NoteManagerImpl extends BaseNetworkManager implements NoteManager {

    public NoteManagerImpl(GetDataCallback callBack, Context mContext) {
        super(callBack, mContext);
    }

    @Override
    public void getAllNote() {
        sendGet("/general/ipanel/note/action.php?app=mobile&action=get_multi&order_by=0");
    }

    @Override
    public void deleteNote(String noteId) {
        // noteId is concatenated into the query without change. The parameter here is note_id_str,
        // unlike note_id in getNote.
        sendGet("/general/ipanel/note/action.php?app=mobile&action=delete&note_id_str=" + noteId);
    }

    @Override
    public void addNote(Note note) {
        initParams();
        mParams.put("app", "mobile");
        mParams.put("action", "add");
        mParams.put("content", note.getCONTENT());
        mParams.put("color", note.getCOLOR());
        sendPost("/general/ipanel/note/action.php", mParams);
    }

    @Override
    public void editNote(Note note) {
        initParams();
        mParams.put("app", "mobile");
        // Only update sends note_id; add leaves it out and otherwise sends the same app, content
        // and color fields.
        mParams.put("note_id", note.getNOTE_ID());
        mParams.put("action", "update");
        mParams.put("content", note.getCONTENT());
        mParams.put("color", note.getCOLOR());
        sendPost("/general/ipanel/note/action.php", mParams);
    }

    @Override
    public void getNote(String noteId) {
        sendGet("/general/ipanel/note/action.php?app=mobile&action=get_one&note_id=" + noteId);
    }
}
