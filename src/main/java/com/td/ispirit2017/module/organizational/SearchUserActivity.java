/*
 * Lets the user search users in the local database and open a chosen user's details. initView does
 * the setup: it registers with EventBus, restyles the SearchView through changeText and
 * changeImage, attaches the list, and listens for submitted queries. A submit replaces searchUses
 * with the database results and gives the adapter one row per user in the same order. onItemClick
 * relies on that order, so row n maps to searchUses entry n when it starts UserDetailsActivity.
 * The EventBus registration in initView is paired with the unregister call in onDestroy.
 */
package com.td.ispirit2017.module.organizational;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.search_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds the latest search results in the same order as the adapter rows, so a clicked position
     * indexes straight into it.
     */
    List<User> searchUses;
    SearchResultAdapter mAdapter;
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        changeText();
        changeImage();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        mAdapter = new SearchResultAdapter(searchUses);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Runs on every submitted query. Typing alone never searches, because
                // onQueryTextChange only returns false.
                searchUses = DbManager.getInstance().searchUsers(query);
                // the adapter shows SearchResultItem rows: one user row per user found
                List<SearchResultItem> items = new ArrayList<>();
                for (User user : searchUses) {
                    // Each row carries the user's id, name and avatar, plus the department path
                    // that DbManager builds from the user's dept_id.
                    items.add(new SearchResultItem(0, user.getUser_id(), user.getUser_name(), user.getUser_avatar(),
                            DbManager.getInstance().getDeptPath(user.getDept_id())));
                }
                mAdapter.setNewData(items);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }


    @Override
    protected int getRootViewId() {
        return R.layout.activity_search_user;
    }
    /**
     * The binding class wires clicks on the go_back view to this method, which defers to
     * BaseActivity.back.
     */
    @Subscribe
    @OnClick(R.id.go_back)
    @Override
    public void back(View view) {
        super.back(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing focus on every resume means the search field is not focused when the screen
        // comes back.
        mSearchView.clearFocus();
    }

    // Restyles the SearchView's internal plate, text and cursor via reflection
    private void changeText() {
        Field field = null;
        try {
            // mSearchPlate is a private field of the support SearchView, read by reflection so its
            // background can be made transparent. If the field is absent, NoSuchFieldException
            // skips every later step in this method, including the text colours and the cursor.
            field = mSearchView.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View v = (View) field.get(mSearchView);
            v.setBackgroundColor(Color.TRANSPARENT);
            SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) mSearchView
                    .findViewById(R.id.search_src_text);
            autoComplete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            autoComplete.setTextColor(ContextCompat.getColor(this,
                    R.color.white));
            autoComplete.setHintTextColor(ContextCompat
                    .getColor(this, R.color.error_item_color));

            // mCursorDrawableRes is a private TextView field; setting it to cursor_color changes
            // the caret drawable of the query field.
            Field mCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(autoComplete, R.drawable.cursor_color);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    /**
     * Gives the clear button wrap-content size with vertical centring, then swaps the clear and
     * magnifier icons for the app's own drawables.
     */
    private void changeImage() {
        ImageView searchButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams lpimg = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpimg.gravity = Gravity.CENTER_VERTICAL;
        searchButton.setLayoutParams(lpimg);
        searchButton.setImageResource(R.mipmap.clear_text);
        ImageView image = (ImageView)mSearchView.findViewById(R.id.search_mag_icon);
        image.setImageResource(R.mipmap.ss);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Concatenating with an empty string sends the user id as a String extra named uid,
        // whatever type getUser_id returns.
        Intent intent = new Intent(this,UserDetailsActivity.class);
        intent.putExtra("uid", "" + searchUses.get(position).getUser_id());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, matching the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
