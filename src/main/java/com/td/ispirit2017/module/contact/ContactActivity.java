/*
 * Shows an alphabetically grouped list of contacts fetched through ContactPresenter. initViews
 * starts the fetch, shows a progress dialog, and wires up the RecyclerView, the side letter bar
 * and the search button. The presenter then calls back either onContactsLoaded or showNoData. Both
 * dismiss the dialog and switch which of the list frame and the empty view is visible. Loaded
 * contacts get a pinyin and a sort letter, are sorted, and replace the contacters field, which
 * both row clicks and the search screen read.
 */
package com.td.ispirit2017.module.contact;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.model.entity.Contacter;
import com.td.ispirit2017.old.controller.adapter.ContactAdapter;
import com.td.ispirit2017.old.presenter.ContactPresenter;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;
import com.td.ispirit2017.old.widgets.rightalphabet.ContacterSortComparator;
import com.td.ispirit2017.old.widgets.rightalphabet.SideBar;
import com.td.ispirit2017.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactActivity extends BaseWaterMarkActivity implements ContactAdapter.ContactClickListener {

	@BindView(R.id.contact_book_recycler)
	RecyclerView recycler;
	@BindView(R.id.contact_book_sidebar)
	SideBar sideBar;
	@BindView(R.id.contact_book_dialog)
	TextView letterTv;
	@BindView(R.id.contact_book_frag)
	FrameLayout layout;
	@BindView(R.id.include_no_data_tv)
	TextView include_no_data_tv;
	@BindView(R.id.datanull1)
	LinearLayout no_data;

	private ContactAdapter adapter;

	/**
	 * Starts empty so the adapter built in initViews has a list before any data arrives;
	 * onContactsLoaded replaces it with a new sorted list.
	 */
	private ArrayList<Contacter> contacters = new ArrayList<>();

	private ContactPresenter presenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_book;
	}

	@Override
	public void initViews() {
		include_no_data_tv.setText(R.string.no_contact);

		presenter = new ContactPresenter(this);
		// onContactsLoaded uses adapter and pinyinComparator, which are only set further down in
		// this method, so the presenter's result has to arrive after initViews has returned.
		presenter.fetchAllPersons();
		// The dialog stays up until onContactsLoaded or showNoData dismisses it.
		ProgressDialogHelper.getInstance().showProgress(this, "", false);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
		recycler.setLayoutManager(linearLayoutManager);
		sideBar.setTextView(letterTv);

		adapter = new ContactAdapter(this, contacters, this, "contact");
		recycler.setAdapter(adapter);

		//根据a-z进行排序源数据
		pinyinComparator = new ContacterSortComparator();

		//返回
		findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));

		// Each letter touched on the side bar scrolls the list through scrollToLetter.
		sideBar.setOnTouchingLetterChangedListener(s -> scrollToLetter(s));

		findViewById(R.id.fm_btn_search_layout).setOnClickListener(v -> onSearchClick(v));

	}

	private void onBackClick(View view) {
		finish();
	}

	private void scrollToLetter(String s) {
		// Only the first character of the touched string is looked up, so "A" searches for 'A'; a
		// result of -1 is skipped and the list stays where it is.
		int positionForSection = adapter.findSortLetterPosition(s.charAt(0));
		if (positionForSection != -1) {
			recycler.scrollToPosition(positionForSection);
		}
	}

	private void onSearchClick(View view) {
		try {
			Intent intent = new Intent(this, SearchContactActivity.class);
			// The whole current list goes along as a Serializable extra, so the search screen
			// filters in memory without fetching again; any exception from building or starting
			// the intent is only printed.
			intent.putExtra("contactList", contacters);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Presenter callback for a successful fetch; rebuilds the list from the given contacts and
	 * hands the sorted copy to the adapter.
	 */
	public void onContactsLoaded(List<Contacter> contacts) {
		ProgressDialogHelper.getInstance().dismissProgress();
		layout.setVisibility(View.VISIBLE);
		no_data.setVisibility(View.GONE);

		// Sort letters and pinyin are assigned before sorting, and the sorted list becomes both
		// the field and the adapter's data, so positions in onItemClick match the rows shown.
		contacters = buildSortedContacters(contacts);

		/**创建根据a-z排序的数据,通过实现Comparator接口的compare方法,和Collections.sort()完成*/
		Collections.sort(contacters, pinyinComparator);
		adapter.setContacters(contacters);
	}

	/**
	 * Sets the pinyin and the sort letter ("#" when it is not A-Z) of every contact.
	 *
	 * @param contacts
	 * @return
	 */
	private ArrayList<Contacter> buildSortedContacters(List<Contacter> contacts) {

		ArrayList<Contacter> contacters = new ArrayList<>();
		for (int i = 0; i < contacts.size(); i++) {

			Contacter data = contacts.get(i);

			// Converts the display name to pinyin with an empty separator, so the syllables of a
			// multi-character name are joined into one string.
			String pinyin = com.github.promeg.pinyinhelper.Pinyin.toPinyin(data.getPsn_name(), "");
			// An empty pinyin files the contact under "#" and skips setPy, so its py stays unset
			// and the search screen later passes over it.
			if (TextUtils.isEmpty(pinyin)) {
				data.setSortLetters("#");
				contacters.add(data);
				continue;
			}


			// Only the first character decides the group: a pinyin starting with "Z" gives "Z",
			// while one starting with "3" fails the [A-Z] test and goes under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				data.setSortLetters(sortString.toUpperCase());
			} else {
				data.setSortLetters("#");
			}
			data.setPy(pinyin);
			contacters.add(data);
		}

		return contacters;
	}

	/**
	 * Presenter callback when there is nothing to show: hides the list frame and shows the empty
	 * view instead.
	 */
	public void showNoData() {
		ProgressDialogHelper.getInstance().dismissProgress();
		layout.setVisibility(View.GONE);
		no_data.setVisibility(View.VISIBLE);
	}


	/**
	 * Assigned in initViews and used by onContactsLoaded to order the list.
	 */
	private ContacterSortComparator pinyinComparator;

	@Override
	protected void onDestroy() {
		presenter = null;
		super.onDestroy();
	}

	@Override
	public void onItemClick(View view,int position) {
		Intent intent = new Intent(this, ContactInfoActivity.class);
		// position indexes contacters, which is the same list last handed to the adapter.
		intent.putExtra("q_id", contacters.get(position).getQ_id());
		startActivity(intent);
	}
}
