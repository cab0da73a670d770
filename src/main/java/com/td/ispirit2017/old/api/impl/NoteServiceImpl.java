/*
 * Manages notes through one action.php endpoint selected by an action parameter. Reads and deletes
 * are GETs with everything in the URL, while add and update are posts carrying content and color.
 * Only the post paths call initParams.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.model.entity.Note;
import com.td.ispirit2017.old.api.service.NoteService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class NoteServiceImpl extends NetCallback implements NoteService {
    public NoteServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }


    @Override
    public void loadNotes() {
        sendGet("/general/ipanel/note/action.php?app=mobile&action=get_multi&order_by=0");
    }

    @Override
    public void deleteNote(String noteIds) {
        // noteIds goes into the URL unchanged, so the caller builds any string that covers several
        // ids.
        sendGet("/general/ipanel/note/action.php?app=mobile&action=delete&note_id_str=" + noteIds);
    }

    @Override
    public void addNote(Note note) {
        initParams();
        params.put("app", "mobile");
        params.put("action", "add");
        params.put("content", note.getCONTENT());
        params.put("color", note.getCOLOR());
        sendPost("/general/ipanel/note/action.php", params);
    }

    @Override
    public void updateNote(Note note) {
        initParams();
        params.put("app", "mobile");
        // Update differs from add only by note_id and the action value.
        params.put("note_id", note.getNOTE_ID());
        params.put("action", "update");
        params.put("content", note.getCONTENT());
        params.put("color", note.getCOLOR());
        sendPost("/general/ipanel/note/action.php", params);
    }

    @Override
    public void loadNote(String noteId) {
        sendGet("/general/ipanel/note/action.php?app=mobile&action=get_one&note_id=" + noteId);
    }


}
