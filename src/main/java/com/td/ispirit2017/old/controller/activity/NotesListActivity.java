/*
 * Shows the user's notes in a swipe-to-refresh list and lets them open, add or delete notes, with
 * NoteHandler doing the loading and deleting. A fetch starts on each resume and on each
 * pull-to-refresh, and results come back through onNotesLoaded, removeDeletedNotes and
 * showToastSafely, each of which schedules the spinner to stop. A long press enters delete mode,
 * where taps toggle note ids in selectedIds and the delete button sends them to the presenter as
 * one comma-joined string. Back, from either the toolbar or the hardware key, first leaves delete
 * mode and only then closes the screen.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.model.entity.Note;
import com.td.ispirit2017.old.controller.adapter.NotesAdapter;
import com.td.ispirit2017.old.presenter.NoteHandler;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NotesListActivity extends BaseWaterMarkActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    @BindView(R.id.note_list)
    RecyclerView lv;
    @BindView(R.id.note_list_delete)
    RelativeLayout noteDelete;

    private NoteHandler presenter;
    private NotesAdapter adapter;
    /**
     * Rows currently shown; clicks index into this list by adapter position. It is still null when
     * initViews hands it to the adapter, so the adapter starts with no data.
     */
    private List<Note> notes;
    /**
     * Ids picked in delete mode. Every long press replaces it with a new empty list, and it is
     * null before the first long press.
     */
    private List<String> selectedIds;
    /** Whether the list is in delete-selection mode */
    private boolean deleteMode = false;

    @Override
    public void initViews() {
        refreshlayout.setOnRefreshListener(this);

        presenter = new NoteHandler(this);
        adapter = new NotesAdapter(R.layout.item_note_list, notes);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemClickListener(this);

        lv.setLayoutManager(new LinearLayoutManager(this));
        // The spinner starts at 35 px and rests at 60 dp converted to pixels for this screen, e.g.
        // 120 px at density 2.0.
        refreshlayout.setProgressViewOffset(false, 35, (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
                .getDisplayMetrics()));

        adapter.bindToRecyclerView(lv);
        findViewById(R.id.back).setOnClickListener(this::onNavigationClick);
        // The spinner shows at once while the first fetch is pending, and the first result's
        // stopRefreshingLater clears it.
        refreshlayout.setRefreshing(true);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * Display is held back 1300 ms, while stopRefreshingLater stops the spinner after 1000 ms, so the
     * spinner clears before the list changes.
     */
    public void onNotesLoaded(List<Note> notes) {
        refreshlayout.postDelayed(() -> showNotes(notes), 1300);

        stopRefreshingLater();
    }

    /**
     * A non-empty list replaces the adapter data and leaves select mode. An empty list clears the
     * shown rows and sets the empty view; a null list only sets the empty view, so this.notes and
     * the shown rows stay as they were.
     */
    private void showNotes(List notes) {
        try {
            if (notes != null && notes.size() > 0) {
                noteDelete.setVisibility(View.GONE);
                // Keeping the loaded list lets onItemClick and removeDeletedNotes work on the same
                // rows the adapter was given.
                this.notes = notes;
                adapter.setSelectMode(false);
                adapter.setNewData(this.notes);
            } else {
                if (notes != null) {
                    this.notes = notes;
                    adapter.setNewData(this.notes);
                }
                adapter.setEmptyView(R.layout.notes_empty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void back(View v) {
        if (!exitDeleteMode()) {
            finish();
        }
    }

    public void showToastSafely(String msg) {
        ToastUtils.showToast(msg, 1000);

        stopRefreshingLater();
    }

    /**
     * Runs after a delete and drops every note whose id is in selectedIds, leaves delete mode, and
     * shows the empty view if no notes remain. With no selected ids it does nothing, including not
     * stopping the spinner.
     */
    public void removeDeletedNotes() {
        if (selectedIds != null && selectedIds.size() > 0) {
            // remove the deleted notes from the list
            adapter.setCheckedIds(selectedIds);
            // Each selected id is compared against every current note id by string equality.
            for (int i = 0; i < selectedIds.size(); i++) {
                for (int j = 0; j < notes.size(); j++) {
                    if (selectedIds.get(i).equals(notes.get(j).getNOTE_ID())) {
                        notes.remove(j);
                    }
                }
            }
            deleteMode = false;
            adapter.setSelectMode(false);
            noteDelete.setVisibility(View.GONE);
            if (notes.size() <= 0) {
                adapter.setEmptyView(R.layout.notes_empty);
            } else {
                adapter.notifyDataSetChanged();
            }

            stopRefreshingLater();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this refetches on every resume, the list is reloaded when the user returns from
        // EditNoteActivity.
        presenter.fetchAllNotes();
    }

    /**
     * Returns true only when it actually left delete mode, so back and onKeyDown consume that
     * press. False lets them go on to close the screen.
     */
    private boolean exitDeleteMode() {
        if (deleteMode) {
            noteDelete.setVisibility(View.GONE);
            deleteMode = false;
            adapter.setSelectMode(false);
            return true;
        }
        return false;
    }

    @Override
    @OnClick({R.id.note_list_new, R.id.note_list_btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.note_list_new: // add new note
                Intent intent = new Intent(NotesListActivity.this, EditNoteActivity.class);
                // Passing "-1" as note_id marks a new note, unlike onItemClick, which passes an
                // existing note's id.
                intent.putExtra("note_id", "-1");
                startActivity(intent);
                break;

            case R.id.note_list_btn_delete:
                if (selectedIds != null && selectedIds.size() > 0) {
                    // Joins the ids with commas and no trailing comma, e.g. ["4", "9"] becomes
                    // "4,9".
                    String str_ids = "";
                    for (int i = 0; i < selectedIds.size(); i++) {
                        str_ids += selectedIds.get(i);
                        if (i < selectedIds.size() - 1) {
                            str_ids += ",";
                        }
                    }
                    presenter.deleteNote(str_ids);
                    // The spinner stays on until a result callback calls stopRefreshingLater.
                    refreshlayout.setRefreshing(true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // In delete mode a tap toggles the note's id: it is removed if present, otherwise added.
        // The loop returns straight after remove, so iteration never continues over the changed
        // list.
        if (deleteMode) {
            for (String s : selectedIds) {
                if (s.equals(notes.get(position).getNOTE_ID())) {
                    selectedIds.remove(s);
                    adapter.setCheckedIds(selectedIds);
                    return;
                }
            }
            selectedIds.add(notes.get(position).getNOTE_ID());
            adapter.setCheckedIds(selectedIds);
        } else {
            Intent intent = new Intent(NotesListActivity.this, EditNoteActivity.class);
            intent.putExtra("note_id", notes.get(position).getNOTE_ID());
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Each long press starts a fresh, empty selection, and the pressed item itself is not
        // selected. Returning true consumes the event so no item click follows.
        deleteMode = true;
        adapter.setSelectMode(true);
        selectedIds = new ArrayList<>();
        noteDelete.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when it ends delete mode, so a second press reaches the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && exitDeleteMode()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void stopRefreshingLater() {
        // Posted on the list view, so stopRefreshing runs on the UI thread 1000 ms later.
        lv.postDelayed(this::stopRefreshing, 1000);
    }

    private void stopRefreshing() {
        if (refreshlayout != null) {
            refreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        presenter.fetchAllNotes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

}
