/*
 * Declares note requests: listing all notes, reading or deleting one by id, and adding or editing
 * from a Note entity.
 */
package com.td.ispirit2017.old.model.network;

import com.td.ispirit2017.model.entity.Note;

public interface NoteManager {

    /**
     * 获取所有的便签
     */
    void getAllNote();

    /**
     * 查看便签
     */
    void getNote(String note_id);

    /**
     * 编辑便签
     */
    void editNote(Note note);

    /**
     * 删除便签
     */
    void deleteNote(String note_id);


    /**
     * 添加便签
     */
    void addNote(Note note);

}
