/*
 * Drives the notes list and editor against a new OaServer, logged in as one user, and checks the
 * server's notes table after each change. edit is the shared step: it builds the editor from the
 * intent the list last started, waits until it is ready, types, and leaves with the back key,
 * which is what saves. The first test relies on the server starting with one note. After the add
 * it expects two stored rows, with the new one second.
 */
package com.td.ispirit2017.old.controller.activity;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static com.td.ispirit2017.old.controller.OaLogin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.Note;
import com.td.ispirit2017.old.controller.OaLogin;

import java.util.List;
import java.util.Map;

import oaserver.OaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The note list, a note added, edited and deleted through the editor, the empty state. */
@RunWith(RobolectricTestRunner.class)
public class NotesJobTest {
    private OaServer oa;

    @Before
    public void loggedIn() throws Exception {
        oa = OaServer.start(0);
        OaLogin.as(oa, "zhangsan", "123456");
    }

    @After
    public void stop() {
        oa.stop();
    }

    /**
     * Reads the server's stored rows, not the screen, so the assertions check what was saved.
     */
    private List<Map<String, Object>> notes() {
        return oa.store().rows("notes");
    }

    /** Opens the editor the list started and leaves it with the back key, as the user does. */
    private void edit(NotesListActivity list, String text) throws Exception {
        Intent started = Shadows.shadowOf(list).getNextStartedActivity();
        EditNoteActivity editor = Robolectric.buildActivity(EditNoteActivity.class, started).setup().get();
        EditText content = editor.findViewById(R.id.new_note_etcontent);
        // A new note has note_id "-1" and starts empty. An existing note is ready once its text
        // has loaded, so setText runs after the loaded text is in place.
        await(() -> "-1".equals(started.getStringExtra("note_id")) || content.length() > 0);
        content.setText(text);
        // The back key is the save path, and waiting for isFinishing confirms the editor closed
        // itself.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(editor::isFinishing);
    }

    @Test
    public void noteIsAddedEditedAndDeleted() throws Exception {
        ActivityController<NotesListActivity> screen = Robolectric.buildActivity(NotesListActivity.class,
                OaLogin.fromHome("note", false)).setup();
        NotesListActivity list = screen.get();
        RecyclerView rv = list.findViewById(R.id.note_list);
        // The server holds one note at the start, so one row is expected.
        await(() -> rv.getAdapter().getItemCount() == 1);

        tap(list.findViewById(R.id.note_list_new));
        edit(list, "周五交季度总结");
        assertEquals(2, notes().size());
        assertEquals("周五交季度总结", notes().get(1).get("content"));

        // Pausing and resuming makes the list load again, which brings in the new note.
        screen.pause().resume();
        await(() -> rv.getAdapter().getItemCount() == 2);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // The on-screen order isn't fixed here, so the row holding the new note is found by its
        // content.
        int row = "周五交季度总结".equals(((Note) adapter.getData().get(0)).getCONTENT()) ? 0 : 1;
        list.onItemClick(adapter, null, row);
        edit(list, "周五交季度总结和计划");
        // The edit updates the same stored row, at index 1, instead of adding another.
        assertEquals("周五交季度总结和计划", notes().get(1).get("content"));

        // long press: select mode; both notes checked and deleted
        list.onItemLongClick(adapter, null, 0);
        // In select mode these clicks check rows instead of opening the editor.
        list.onItemClick(adapter, null, 0);
        list.onItemClick(adapter, null, 1);
        tap(list.findViewById(R.id.note_list_btn_delete));
        await(() -> notes().isEmpty());
        // the list keeps one row: the empty state
        await(() -> adapter.getData().isEmpty() && rv.getAdapter().getItemCount() == 1);
        // A holder is made for row 0's view type. The empty-state layout has no note content view,
        // so findViewById returns null.
        RecyclerView.ViewHolder empty = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        assertNull(empty.itemView.findViewById(R.id.item_note_list_content));
    }

    @Test
    public void leavingAnUnchangedNoteSavesNothing() throws Exception {
        NotesListActivity list = Robolectric.buildActivity(NotesListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.note_list);
        await(() -> rv.getAdapter().getItemCount() == 1);
        list.onItemClick((BaseQuickAdapter) rv.getAdapter(), null, 0);
        edit(list, "记得提交周报");
        // The typed text matches what the note already holds, so edit_time keeps the value the
        // server started with.
        assertEquals("2024-10-10 09:00:00", notes().get(0).get("edit_time"));
    }
}
