/*
 * Note operations: load all notes or one by id, add, update, and delete by an id string.
 */
package com.td.ispirit2017.old.api.service;

import com.td.ispirit2017.model.entity.Note;

public interface NoteService {
    void loadNotes();

    void addNote(Note note);

    void deleteNote(String noteIds);

    void updateNote(Note note);

    void loadNote(String noteId);
}
