/*
 * Filters the contact list handed over by ContactActivity and shows the matches. initViews
 * restyles the SearchView, sets up the list and attaches a query listener. On submit,
 * filterContacts matches the query against each contact's pinyin and name, and the results replace
 * the adapter's data. Tapping a result opens ContactInfoActivity using the same searchResults list
 * the adapter shows, and the quxiao view closes the screen.
 */
package com.td.ispirit2017.module.contact;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.model.entity.Contacter;
import com.td.ispirit2017.old.controller.adapter.ContactAdapter;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class SearchContactActivity extends BaseWaterMarkActivity implements ContactAdapter.ContactClickListener {
    @BindView(R.id.search_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSearchView)
    SearchView mSearchView;

    /**
     * Read from the "contactList" extra at the end of initViews; filterContacts only reads it on
     * submit, after that.
     */
    private ArrayList<Contacter> contacters;

    private ContactAdapter adapter;

    /**
     * Holds the last submitted results; onItemClick indexes into this list.
     */
    private List<Contacter> searchResults;

    @Override
    protected void initViews() {
        initSearchViewStyle();
        initSearchViewIcons();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        // contacters is still null at this point because it is read from the intent at the end of
        // this method; rows reach the adapter only through setContacters on submit.
        adapter = new ContactAdapter(this, contacters, this, "seachContact");
        mRecyclerView.setAdapter(adapter);

        mSearchView.setQueryHint("请输入关键字");

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchResults = filterContacts(query);
                // A null result means there was no list to search and leaves the adapter
                // unchanged; an empty list clears it.
                if (searchResults != null) {
                    adapter.setContacters(searchResults);
                }
                // Returning false leaves the default submit handling of SearchView in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never filters; only a submit does.
                return false;
            }
        });


        contacters = (ArrayList<Contacter>) getIntent().getSerializableExtra("contactList");
    }

    @OnClick(R.id.quxiao)
    public void finishThis(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing focus from the query field each time the screen resumes keeps it from being
        // focused on entry or return.
        mSearchView.clearFocus();
    }

    private void initSearchViewStyle() {
        try {
            // Reads the private mSearchPlate field by reflection to clear the query plate's
            // background; if the field is not found, the exception is printed and every styling
            // step after it is skipped.
            Field mSearchPlateField = mSearchView.getClass().getDeclaredField("mSearchPlate");
            mSearchPlateField.setAccessible(true);

            View mSearchPlateView = (View) mSearchPlateField.get(mSearchView);
            mSearchPlateView.setBackgroundColor(Color.TRANSPARENT);

            // 通过id来获取输入框对象
            SearchView.SearchAutoComplete mSearchSrcTextView = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
            // 设置SearchView文字大小
            mSearchSrcTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mSearchSrcTextView.setTextColor(ContextCompat.getColor(this, R.color.color_search_text));
            mSearchSrcTextView.setHintTextColor(ContextCompat.getColor(this, R.color.color_search_hint_text));

            // The cursor drawable is set through TextView's private mCursorDrawableRes field,
            // likewise by reflection.
            Field mCursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableResField.setAccessible(true);
            mCursorDrawableResField.set(mSearchSrcTextView, R.drawable.bg_textcursordrawable);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initSearchViewIcons() {
        ImageView mCloseButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        closeButtonParams.gravity = Gravity.CENTER_VERTICAL;
        // A negative right margin of 24 pixels pulls the close button toward the right edge of the
        // search box.
        closeButtonParams.rightMargin = -24;
        mCloseButton.setLayoutParams(closeButtonParams);
        mCloseButton.setImageResource(R.mipmap.text_del);

        ImageView searchIcon = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
        searchIcon.setImageResource(R.mipmap.icon_sssss);
        LinearLayout.LayoutParams searchIconParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        searchIconParams.gravity = Gravity.CENTER_VERTICAL;
        searchIcon.setLayoutParams(searchIconParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private List<Contacter> filterContacts(String matcherName) {
        // A null or empty source list gives null rather than an empty result.
        if (contacters == null || contacters.size() == 0) {
            return null;
        }

        List<Contacter> tempList = new ArrayList<>();

        try {
            for (Contacter contacter : contacters) {
                // Contacts without a pinyin or a name are skipped, so those filed under "#" with
                // an empty pinyin never match.
                if (TextUtils.isEmpty(contacter.getPy()) || TextUtils.isEmpty(contacter.getPsn_name())) continue;
                // Matching is a case-sensitive substring test on either field: a py of "ABC"
                // matches the query "B" but not "b".
                if (contacter.getPy().contains(matcherName) || contacter.getPsn_name().contains(matcherName)) {
                    tempList.add(contacter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempList;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, ContactInfoActivity.class);
        // position indexes searchResults, the list last given to the adapter on submit.
        intent.putExtra("q_id", searchResults.get(position).getQ_id());
        startActivity(intent);
    }
}
