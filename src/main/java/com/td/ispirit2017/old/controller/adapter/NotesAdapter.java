/*
 * Binds notes to RecyclerView rows through BaseRecyclerAdapter. convert casts each item to Note,
 * and bindItem fills the content and edit time, shows a checkbox only in select mode, ticks it
 * when the note's id is in checkedIds, and colours the tag and row background from the note's
 * colour code. Both setters replace adapter-wide state and rebind all rows.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;
import com.td.ispirit2017.model.entity.Note;

import java.util.List;

public class NotesAdapter extends BaseRecyclerAdapter{
	private List<String> checkedIds;
	private boolean selectMode;
	
	@Override
	protected void convert(BaseViewHolder holder, Object item) {
		// The raw base type hands items over as Object, so every item in the data list must be a
		// Note.
		bindItem(holder, (Note) item);
	}
	@SuppressWarnings("unchecked")
	public NotesAdapter(@LayoutRes int layoutResId, @Nullable List data) {
		super(layoutResId, data);
	}
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

	/**
	 * Stores the caller's list itself, and later changes to it appear only when rows are bound
	 * again.
	 */
	public void setCheckedIds(List<String> checkedIds) {
		this.checkedIds = checkedIds;
		notifyDataSetChanged();
	}

	protected void bindItem(BaseViewHolder holder, Note note) {
		((TextView) holder.getView(R.id.item_note_list_content))
				.setText(note.getCONTENT());
		((TextView) holder.getView(R.id.item_note_list_time))
				.setText(note.getEDIT_TIME());

		if (selectMode) {
			holder.getView(R.id.item_note_list_check).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.item_note_list_check).setVisibility(View.GONE);
		}

		// The checked state is set whether or not select mode is on. A note is ticked when any id
		// equals its NOTE_ID, and the loop stops at that match; for example, ids ["3","7"] with
		// NOTE_ID "7" end with the box ticked.
		if (checkedIds != null && checkedIds.size() > 0) {
			for (String checkedId : checkedIds) {
				if (checkedId.equals(note.getNOTE_ID())) {
					((CheckBox) holder.getView(R.id.item_note_list_check)).setChecked(true);
					break;
				}
				((CheckBox) holder.getView(R.id.item_note_list_check)).setChecked(false);
			}
		} else {
			((CheckBox) holder.getView(R.id.item_note_list_check)).setChecked(false);
		}
		String color = note.getCOLOR();
		// Codes "0" to "4" map to blue, yellow, green, pink and grey tag and background; any other
		// code sets neither.
		switch (color) {
			case "0":
				((ImageView) holder.getView(R.id.item_note_list_img))
						.setImageResource(R.drawable.tag_blue);
				holder.getView(R.id.item_note_list_ll).setBackgroundResource(
						R.drawable.layoutbg_blue);
				break;
			case "1":
				((ImageView) holder.getView(R.id.item_note_list_img))
						.setImageResource(R.drawable.tag_yellow);
				holder.getView(R.id.item_note_list_ll).setBackgroundResource(
						R.drawable.layoutbg_yellow);
				break;
			case "2":
				((ImageView) holder.getView(R.id.item_note_list_img))
						.setImageResource(R.drawable.tag_green);
				holder.getView(R.id.item_note_list_ll).setBackgroundResource(
						R.drawable.layoutbg_green);
				break;
			case "3":
				((ImageView) holder.getView(R.id.item_note_list_img))
						.setImageResource(R.drawable.tag_pink);
				holder.getView(R.id.item_note_list_ll).setBackgroundResource(
						R.drawable.layoutbg_pink);
				break;
			case "4":
				((ImageView) holder.getView(R.id.item_note_list_img))
						.setImageResource(R.drawable.tag_grey);
				holder.getView(R.id.item_note_list_ll).setBackgroundResource(
						R.drawable.layoutbg_gray);
				break;
		}
	}
}
