/*
 * Tests the organisation screens against the OA test server, each test starting from a new
 * OaFixture login as zhangsan that also loads the organisation tree into the local database. The
 * tree test hosts UserListFragment in a bare FragmentActivity and opens 研发部, then 移动开发组. It reads
 * online marks from the icon colour filter, then searches for a user and follows the hit to
 * UserDetailsActivity. The other tests narrow the visible users, search without a cached list,
 * download the tree with an invalid session and filter the person query list.
 */
package com.td.ispirit2017.module.organizational;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The organisation tab, online marks, the visible-user filter, search and user details. */
@RunWith(RobolectricTestRunner.class)
public class OrgTreeTest {
    private OaFixture oa;

    /**
     * Runs before every test, so each one gets its own login, server and database.
     */
    @Before
    public void setUp() throws Exception {
        oa = OaFixture.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        oa.stop();
    }

    private RecyclerView openTree(FragmentActivity host) {
        // Adds the fragment with commitNow so its view exists on return, then lays out the window
        // so the first rows are created before any click.
        UserListFragment fragment = new UserListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        OaFixture.layout(host);
        return (RecyclerView) fragment.getView().findViewById(R.id.fm_user_rv);
    }

    @Test
    public void treeMarksOnlineUsersAndSearchOpensDetails() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rv = openTree(host);
        // Clicks the row's user or department part when visible, else the row itself, to open the
        // department. 移动开发组 only appears after 研发部 is open.
        OaFixture.clickText(host, rv, "研发部", R.id.item_user_list_user, R.id.item_user_list_dept);
        OaFixture.clickText(host, rv, "移动开发组", R.id.item_user_list_user, R.id.item_user_list_dept);
        // the online list (only zhangsan is logged in) clears the grey filter of his icon alone
        OaFixture.waitFor(() -> {
            // Lays out on each pass because the online marks arrive after the rows are first
            // bound. The icon must exist and carry no colour filter.
            OaFixture.layout(host);
            return rowIcon(rv, "张三") != null && rowIcon(rv, "张三").getColorFilter() == null;
        });
        // Any filter on 李四's icon counts as offline here, and its value is not checked.
        assertNotNull(rowIcon(rv, "李四").getColorFilter());

        Activity search = Robolectric.buildActivity(AllSearchResultActivity.class).setup().get();
        SearchView searchView = (SearchView) search.findViewById(R.id.tv_title_bar_getway_name);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.search_recyclerView);
        searchView.setQuery("李四", false);
        // The test expects two items for the single match, and position 1 holds the user row
        // tapped below.
        OaFixture.waitFor(() -> results.getAdapter().getItemCount() == 2);
        OaFixture.layout(search);
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The uid extra is a string, and 3 is 李四's uid, which the visible-user test below also
        // relies on.
        assertEquals("3", details.getStringExtra("uid"));

        Activity profile = Robolectric.buildActivity(UserDetailsActivity.class, details).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.user_details_name);
        // The name is filled in after the screen opens, so the test waits for it instead of
        // reading it right after setup.
        OaFixture.waitFor(() -> "李四".contentEquals(name.getText()));
        assertTrue(((TextView) profile.findViewById(R.id.user_details_dept)).getText().toString().contains("移动开发组"));

        // a search without a hit leaves only the empty view
        searchView.setQuery("无此人", false);
        // With no hit the adapter keeps one item, the empty view, which is why the count is 1 and
        // not 0.
        OaFixture.waitFor(() -> results.getAdapter().getItemCount() == 1);
        OaFixture.layout(search);
        assertTrue(OaFixture.hasText(results.getChildAt(0), "无搜索结果"));
    }

    private static ImageView rowIcon(RecyclerView rv, String name) {
        // Returns the icon of the first child row that shows the name, or null if none does.
        // Callers lay out first so the rows exist.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (OaFixture.hasText(row, name)) return (ImageView) row.findViewById(R.id.item_user_list_user_icon);
        }
        return null;
    }

    @Test
    public void treeShowsOnlyVisibleUsers() throws Exception {
        // login's this_see_user: a JSON list of quoted uids
        BaseApplication.setVisibleUsersJson("[\"3\"]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rv = openTree(host);
        OaFixture.clickText(host, rv, "研发部", R.id.item_user_list_user, R.id.item_user_list_dept);
        OaFixture.clickText(host, rv, "移动开发组", R.id.item_user_list_user, R.id.item_user_list_dept);
        // Only uid 3 stays visible, so 李四's row exists while 张三, the logged-in user, and 赵六 are
        // filtered out.
        assertNotNull(rowIcon(rv, "李四"));
        assertNull(rowIcon(rv, "张三"));
        assertNull(rowIcon(rv, "赵六"));
    }

    @Test
    public void userSearchWithoutCachedListShowsHits() throws Exception {
        // the screen opened straight, with no result list left by the all-search screen
        com.td.ispirit2017.util.SystemUtils.putCache("userLists", null);
        // Opened with an empty search_name, so the list fills only from the query typed below.
        Activity search = Robolectric.buildActivity(GroupUserResultActivity.class,
                new Intent().putExtra("type", 0).putExtra("search_name", "")).setup().get();
        RecyclerView results = (RecyclerView) search.findViewById(R.id.search_recyclerView);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("李四", false);
        // The adapter may not exist until the first search finishes, hence the null check before
        // counting.
        OaFixture.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        OaFixture.layout(search);
        assertTrue(OaFixture.hasText(results.getChildAt(0), "李四"));
    }

    @Test
    public void orgDownloadWithAnExpiredSessionReportsOneError() throws Exception {
        java.util.List<String> errors = new java.util.ArrayList<>();
        // The constructor alone starts the download, and no separate start call is made.
        new com.td.ispirit2017.thread.OrgXmlLoader(oa.server.address(), "expired", new com.td.ispirit2017.thread.OrgXmlLoader.OrgLoadListener() {
            @Override
            public void onSuccess() {
                throw new AssertionError("a relogin reply parsed as an organisation");
            }

            @Override
            public void onError(String errorMsg) {
                errors.add(errorMsg);
            }
        });
        OaFixture.waitFor(() -> !errors.isEmpty());
        // After the first error, a pause and a last idle give a second callback time to arrive, so
        // a double report would make the count 2.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
    }

    @Test
    public void personQueryListsAndSearches() throws Exception {
        Activity query = Robolectric.buildActivity(com.td.ispirit2017.old.controller.activity.AllPersonActivity.class).setup().get();
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                query.findViewById(R.id.fragment_outbox_plv)).getRefreshableView();
        // More than five people must load first, so the count under five below shows the list
        // really narrowed.
        OaFixture.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
        ((android.widget.EditText) query.findViewById(R.id.search_person_iceText)).setText("赵");
        OaFixture.waitFor(() -> {
            OaFixture.layout(query);
            // The row text is the name, three spaces and the role in parentheses, and it must
            // match exactly.
            return list.getAdapter().getCount() < 5 && OaFixture.row(query, list, "赵六   (职员)") != null;
        });
    }
}
