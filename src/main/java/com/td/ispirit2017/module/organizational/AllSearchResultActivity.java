/*
 * Searches the local database as the user types and lists matching users together with either chat
 * groups or departments, then routes a tapped row to a chat, user details, a department browser or
 * a full-list screen. onQueryTextChange runs loadSearchResults on a single background scheduler.
 * That method fills the shared users, groups, depts and items fields and emits one list.
 * showResults applies the list to the adapter on the main thread and toggles the divider and the
 * empty view. The intent action picks the mode: MessageFragment's simple name selects groups, and
 * anything else selects departments.
 */
package com.td.ispirit2017.module.organizational;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.ChatActivity;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.chat.MessageFragment;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.notify.ActivityStack;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.old.widgets.DividerItemDecoration2;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.chat.SoftInputHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AllSearchResultActivity extends BaseWaterMarkActivity implements SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemClickListener
{
    @BindView(R.id.search_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll)
    View mView;
    @BindView(R.id.tv_title_bar_getway_name)
    SearchView mSearchView;
    /**
     * Full lookup results from the latest search, kept so a "more" row can pass the untruncated
     * list to the next screen.
     */
    private ArrayList<User> users;
    private ArrayList<Dept> depts;
    private ArrayList<Group> groups;
    private SearchResultAdapter resultAdapter;
    private ArrayList<SearchResultItem> items;
    /**
     * True while the divider added in initViews has been removed because the last result list was
     * empty; showResults flips it back and forth.
     */
    private boolean decorationAdded = false;
    private String action;
    /**
     * Read from the g_h extra. A value of 1 skips the user lookup, and in message mode a value of
     * 0 selects the user-and-group hint.
     */
    private int searchType = -1;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews()
    {
        ActivityStack.getInstance().push(this);
        initSearchViewStyle();
        initSearchViewIcons();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // At start this is the only decoration, so removeItemDecorationAt(0) in showResults
        // removes this divider.
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0)
                {
                    // Any vertical scroll hides the keyboard, posted so it runs after the scroll
                    // callback returns.
                    mRecyclerView.post(this::hideKeyboard);
                }
            }

            private void hideKeyboard()
            {
                SoftInputHelper.hideKeyboardIfActive(AllSearchResultActivity.this);
            }
        });
        // items is still null at this point; each search replaces the adapter data through
        // showResults.
        resultAdapter = new SearchResultAdapter(items);
        resultAdapter.setOnItemClickListener(this);
        resultAdapter.bindToRecyclerView(mRecyclerView);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setIconified(true);
        action = getIntent().getAction();
        searchType = getIntent().getIntExtra("g_h", -1);
        // Message mode (action equal to MessageFragment's simple name) searches groups and any
        // other action searches departments, and the hint reflects which.
        if (MessageFragment.class.getSimpleName().equals(action))
        {
            if (searchType == 0)
            {
                mSearchView.setQueryHint(getResources().getString(R.string.str_search_user_group));
            } else
                mSearchView.setQueryHint(getResources().getString(R.string.str_search_group));
        } else
        {
            mSearchView.setQueryHint(getResources().getString(R.string.str_search_user_dept));
        }

    }

    @OnClick(R.id.quxiao)
    public void finishThis(View view)
    {
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mSearchView.clearFocus();
        mSearchView.setOnQueryTextListener(this);
    }

    private void initSearchViewStyle()
    {
        // restyle the search view's private plate and cursor through reflection
        try
        {
            // The private fields are looked up by name on the support SearchView and on TextView;
            // if one is missing, the rest of this block is skipped and the exception is printed.
            Field field = mSearchView.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View mSearchPlateView = (View) field.get(mSearchView);
            mSearchPlateView.setBackgroundColor(Color.TRANSPARENT);

            SearchView.SearchAutoComplete textView = mSearchView.findViewById(R.id.search_src_text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_search_text));
            textView.setHintTextColor(ContextCompat.getColor(this, R.color.color_search_hint_text));
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(textView, R.drawable.bg_textcursordrawable);

        } catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    private void initSearchViewIcons()
    {
        ImageView closeButton = mSearchView.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        closeButtonParams.gravity = Gravity.CENTER_VERTICAL;
        // A negative right margin of 24 pixels shifts the clear button toward the right edge of
        // the plate.
        closeButtonParams.rightMargin = -24;
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setImageResource(R.mipmap.text_del1);
        ImageView searchIcon = mSearchView.findViewById(R.id.search_mag_icon);
        searchIcon.setImageResource(R.mipmap.icon_sssss);
        LinearLayout.LayoutParams searchIconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        searchIconParams.gravity = Gravity.CENTER_VERTICAL;
        searchIcon.setLayoutParams(searchIconParams);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // Item types as built in loadSearchResults: 0 user, 1 group, 2 "more" row, 3 section
        // header, 4 department.
        SearchResultItem item = (SearchResultItem) adapter.getData().get(position);
        switch (item.getItemType())
        {
            case 0:
                // In message mode a user row opens a one-to-one chat (type 1) keyed by the user id
                // stored in level, and clears that chat's unread count.
                if (MessageFragment.class.getSimpleName().equals(action))
                {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("uid", item.getLevel());
                    intent.putExtra("u_name", item.getUserName());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    SessionManager.getInstance().clearUnread(1, item.getLevel());
                } else
                {
                    Intent intent = new Intent(this, UserDetailsActivity.class);
                    intent.putExtra("uid", "" + item.getLevel());
                    intent.putExtra("actionbar_title", "我的资料");
                    startActivity(intent);
                }
                break;
            case 1:
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("u_name", item.getGroupName());
                // When the row was built, the group id was stored in the count field and the group
                // type in groupType.
                intent.putExtra("uid", item.getCount());
                intent.putExtra("type", item.getGroupType());
                startActivity(intent);
                break;
            // Section headers do nothing when tapped.
            case 3:
                break;
            case 4://dept
                intent = new Intent(this, DeptResultActivity.class);
                intent.putExtra("title", item.getShortDeptName());
                intent.putExtra("dept_id", item.getId());
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, GroupUserResultActivity.class);
                intent.setAction(action);
                intent.putExtra("search_name", mSearchView.getQuery().toString());
                // The "more" row's string resource tells which section it ends. The matching full
                // list from the last lookup goes through the SystemUtils cache under its key, and
                // the type extra (0 people, 1 groups, 2 departments) names it.
                if (item.getLayoutRes() == R.string.if_more_people)
                {
                    intent.putExtra("type", 0);
                    SystemUtils.putCache("userLists", users);

                } else if (item.getLayoutRes() == R.string.if_more_group)
                {
                    intent.putExtra("type", 1);
                    SystemUtils.putCache("groupLists", groups);
                } else
                {
                    intent.putExtra("type", 2);
                    SystemUtils.putCache("deptLists", depts);
                }
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Detached while stopped and attached again in onResume, so text changes start lookups
        // only between onResume and onStop.
        mSearchView.setOnQueryTextListener(null);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_search_user;
    }

    @Override
    public boolean onQueryTextSubmit(String newText)
    {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {

        // Every text change starts its own lookup through loadSearchResults. The lookups run one
        // at a time, in typing order, and each resulting list is passed to showResults.
        Observable.create((ObservableOnSubscribe<List<SearchResultItem>>) emitter ->
        {
            loadSearchResults(newText, emitter);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SearchResultItem>>()
                {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d)
                    {

                    }

                    @Override
                    public void onNext(List<SearchResultItem> results)
                    {
                        showResults(results);
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
        // Returning false leaves the SearchView's own handling of the text change in place.
        return false;
    }

    private void loadSearchResults(String query, ObservableEmitter<List<SearchResultItem>> emitter)
    {
        // An empty query emits nothing, so clearing the field leaves the previous results on
        // screen.
        if (TextUtils.isEmpty(query))
            return;
        // A fresh list is built for each lookup, so a list already handed to the adapter is not
        // modified.
        items = new ArrayList<>();
        // When searchType is 1, users is not refreshed and keeps its previous value, which is null
        // before any search.
        if (searchType != 1)
        {
            users = DbManager.getInstance().searchVisibleUsers(query);
        }
        int count = 0;
        if (users != null && users.size() > 0)
        {

            // Each section is a header row (type 3), then at most five rows, then one "more" row
            // when a sixth match exists; for example, 8 users give a header, 5 user rows and a
            // "more" row, 7 rows in all.
            items.add(new SearchResultItem(3, R.string.peoples));
            for (int i = 0; i < users.size(); i++)
            {
                User user = users.get(i);
                user.setLong_dept_name(DbManager.getInstance().getDeptPath(user.getDept_id()));
                SearchResultItem item = new SearchResultItem(0);
                item.setLongDeptName(user.getLong_dept_name());
                item.setUserAvatar(user.getUser_avatar());
                item.setUserName(user.getUser_name());
                item.setLevel(user.getUser_id());
                // At the sixth match (i is 5) the built item is dropped, the "more" row is added
                // and the loop stops, so exactly five matches produce no "more" row.
                if (i >= 5)
                {
                    SearchResultItem moreOfPeople = new SearchResultItem(2, R.string.if_more_people);
                    items.add(moreOfPeople);
                    break;
                } else
                {
                    items.add(item);
                    System.out.println("count << 循环多少次: <<  " + count++);
                }

            }
        }
        // Only one of groups and depts is refreshed per lookup, depending on the mode.
        if (MessageFragment.class.getSimpleName().equals(action))
        {
            groups = DbManager.getInstance().searchGroups(query);
            if (groups != null && groups.size() > 0)
            {
                items.add(new SearchResultItem(3, R.string.groups));
                for (int i = 0; i < groups.size(); i++)
                {
                    SearchResultItem item = new SearchResultItem(1);
                    item.setCount(groups.get(i).getGroup_id());
                    item.setGroupName(groups.get(i).getGroup_name());
                    // A non-numeric group type throws here; inside Observable.create this ends the
                    // lookup through onError, which shows nothing.
                    item.setGroupType(Integer.valueOf(groups.get(i).getType()));
                    if (i >= 5)
                    {
                        SearchResultItem moreOfPeople = new SearchResultItem(2, R.string.if_more_group);
                        items.add(moreOfPeople);
                        break;
                    } else
                    {
                        items.add(item);
                    }

                }

            }
        } else
        {
            depts = DbManager.getInstance().searchDepts(query);
            if (depts != null && depts.size() > 0)
            {
                items.add(new SearchResultItem(3, R.string.depts));
                for (int i = 0; i < depts.size(); i++)
                {
                    Dept dept = depts.get(i);
                    // Each department's full path is looked up per row so the list can show where
                    // the department sits.
                    dept.setLong_dept_name(DbManager.getInstance().getDeptPath(dept.getDept_id()));
                    SearchResultItem item = new SearchResultItem(4);
                    item.setId(dept.getDept_id());
                    item.setShortDeptName(dept.getDept_name());
                    item.setLongDeptName(dept.getLong_dept_name());
                    if (i >= 5)
                    {
                        SearchResultItem moreOfDept = new SearchResultItem(2, R.string.if_more_dept);
                        items.add(moreOfDept);
                        break;
                    } else
                        items.add(item);

                }
            }
        }
        // Each lookup emits one list and completes, so each subscription leads to at most one
        // showResults call.
        emitter.onNext(items);
        emitter.onComplete();
    }

    private void showResults(List<SearchResultItem> items)
    {
        resultAdapter.setNewData(items);
        // && binds tighter than ||, so the later checks read as "null, or empty with the flag in a
        // given state". A non-empty list after an empty one adds the divider back and clears the
        // flag.
        if (items != null && items.size() > 0 && decorationAdded)
        {
            mRecyclerView.addItemDecoration(new DividerItemDecoration2(AllSearchResultActivity.this, LinearLayoutManager.VERTICAL));
            decorationAdded = false;
        }
        // Example: the first search finds nothing, so the divider at index 0 is removed and the
        // flag is set, and the next check then shows the empty layout. A later empty result skips
        // the removal because the flag is already true.
        if (items == null || items.size() <= 0 && !decorationAdded)
        {
            mRecyclerView.removeItemDecorationAt(0);
            decorationAdded = true;

        }
        if (items == null || items.size() <= 0 && decorationAdded)
        {
            resultAdapter.setEmptyView(R.layout.search_view_empty);
        }

    }
}
