/*
 * Tests the address book screens against the OA fixture logged in as zhangsan. PhoneContacts takes
 * the place of the system contacts provider and records what the app inserts. The test checks the
 * pinyin order of the list and a search that starts the next screen with the match's id. It then
 * opens a contact's details and saves the contact to the phone, expecting a toast and the name and
 * number among the inserted rows.
 */
package com.td.ispirit2017.module.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.organizational.OaFixture;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The address book lists by pinyin, searches, opens a contact and saves it to the phone. */
@RunWith(RobolectricTestRunner.class)
public class ContactBookTest {
    /** The phone's contacts provider: keeps what is inserted, finds nobody by name. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test share one list; setUp
         * clears it for every test.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A copy is stored so later changes by the caller do not alter what was recorded.
            rows.add(new ContentValues(values));
            // The returned id is the 1-based count of inserts, e.g. the first insert yields an id
            // of 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // An empty cursor with the requested columns, so every lookup finds no existing
            // contact.
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private OaFixture oa;

    @Before
    public void setUp() throws Exception {
        // The fixture starts the OA server and logs in; tearDown stops it.
        oa = OaFixture.login("zhangsan", "123456");
        PhoneContacts.rows.clear();
        // Registers the provider under the contacts authority, so the app's resolver calls on
        // ContactsContract URIs reach it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Both permissions are granted, so the save is not stopped by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        oa.stop();
    }

    @Test
    public void listSearchDetailsAndSaveToPhone() throws Exception {
        Activity book = Robolectric.buildActivity(ContactActivity.class).setup().get();
        RecyclerView list = (RecyclerView) book.findViewById(R.id.contact_book_recycler);
        // The list loads from the server asynchronously; two contacts are expected.
        OaFixture.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Lays the activity out so getChildAt returns bound rows.
        OaFixture.layout(book);
        // 陈 (CHEN) sorts before 刘 (LIU), each under its letter
        assertTrue(OaFixture.hasText(list.getChildAt(0), "陈经理"));
        // The first row also carries its section letter.
        assertTrue(OaFixture.hasText(list.getChildAt(0), "C"));
        assertTrue(OaFixture.hasText(list.getChildAt(1), "刘洋"));

        book.findViewById(R.id.fm_btn_search_layout).performClick();
        // The search screen is built from the intent that the search button started.
        Activity search = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        ((SearchView) search.findViewById(R.id.mSearchView)).setQuery("刘", true);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.search_recyclerView);
        assertEquals(1, results.getAdapter().getItemCount());
        OaFixture.clickText(search, results, "刘洋", R.id.item_contact_book);
        // The id of the tapped result travels to the next screen as the q_id extra.
        assertEquals("2", shadowOf(search).getNextStartedActivity().getStringExtra("q_id"));

        OaFixture.clickText(book, list, "陈经理", R.id.item_contact_book);
        Intent open = shadowOf(book).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(ContactInfoActivity.class, open).setup().get();
        RecyclerView lines = (RecyclerView) details.findViewById(R.id.link_recyclerview);
        // The detail lines load asynchronously before the layout pass makes them readable.
        OaFixture.waitFor(() -> lines.getAdapter().getItemCount() > 0);
        OaFixture.layout(details);
        assertTrue(OaFixture.row(details, lines, "陈经理") != null);

        details.findViewById(R.id.on_send).performClick();
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        List<String> saved = new ArrayList<>();
        // Name and number arrive in separate inserted rows, so every row is scanned for either
        // key; the assertion message prints what was collected.
        for (ContentValues v : PhoneContacts.rows) {
            if (v.containsKey(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)) saved.add(v.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
            if (v.containsKey(ContactsContract.CommonDataKinds.Phone.NUMBER)) saved.add(v.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        assertTrue(saved.toString(), saved.contains("陈经理") && saved.contains("13900000001"));
    }
}
