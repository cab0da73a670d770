/*
 * Runs the schedule screens against an OA server started for each test and logged in as "lisi".
 * Before each test the calendar permissions are granted and PhoneCalendar is registered under the
 * com.android.calendar authority, so the app's phone sync and the test's own insert reach the same
 * provider. open, menu and save move between screens: open follows the intent a screen started,
 * menu goes through the manager dialog, and save types content and waits for result 100. The
 * single test chains list, editor, info and sync steps, and checks each one against the server's
 * store or the phone calendar.
 */
package com.td.ispirit2017.module.schedule;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.Schedule;
import com.td.ispirit2017.old.controller.OaLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oaserver.OaServer;

/**
 * A user without schedule items adds one (an empty one is refused), sees it in the list and
 * its details, edits it, syncs it to the phone's calendar and a phone event back to OA.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Each test gets its own server: it is created in setUp and stopped in tearDown.
     */
    private OaServer oa;

    @Before
    public void setUp() throws Exception {
        oa = OaServer.start(0);
        // Must run after start, because the login posts to the server's address.
        OaLogin.as(oa, "lisi", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
    }

    @After
    public void tearDown() {
        oa.stop();
    }

    /**
     * Takes the next intent the given screen started, checks its target class and builds that
     * class from the same intent with full setup, so the caller's extras arrive. The screen must
     * have started something before this is called.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The entry is looked up in the latest dialog, so the manager dialog must be the one shown
     * last when this runs.
     */
    private static void menu(ScheduleActivity list, int item) {
        list.findViewById(R.id.schedule_manager).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    private static void save(EditScheduleActivity edit, String content) throws Exception {
        ((EditText) edit.findViewById(R.id.edit_schedule_editContent)).setText(content);
        OaLogin.tap(edit.findViewById(R.id.edit_schedule_save));
        await(edit::isFinishing);
        // 100 is the editor's success code; the test later hands the same 100 to the list.
        assertEquals(100, shadowOf(edit).getResultCode());
    }


    @Test
    public void addEditAndSyncToPhone() throws Exception {
        // Built from the intent the home grid's calendar tile starts (unread false), so the list
        // gets the same extras as when opened from home.
        ScheduleActivity list = Robolectric.buildActivity(ScheduleActivity.class, OaLogin.fromHome("calendar", false)).setup().get();
        menu(list, R.id.new_schedule);
        EditScheduleActivity edit = open(list, EditScheduleActivity.class);
        ((CompoundButton) edit.findViewById(R.id.edit_schedule_togglebtn)).setChecked(true);
        OaLogin.tap(edit.findViewById(R.id.edit_schedule_save));
        assertEquals("日程内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(PhoneCalendar.titles(RuntimeEnvironment.getApplication()).isEmpty()); // refused: no phone event either
        ((CompoundButton) edit.findViewById(R.id.edit_schedule_togglebtn)).setChecked(false);
        // The refused save leaves the editor open, so the same editor is reused for the real save.
        assertTrue(!edit.isFinishing());
        Thread.sleep(350); // the save button ignores a second tap within 300 ms
        save(edit, "季度总结会");

        // The list started the editor for a result; returning 100 for that intent makes the list
        // reload, and await runs the looper until group 0, child 0 shows the new content.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 100, null);
        await(() -> "季度总结会".equals(contentOf(list)));

        // Calls the list's child-click handler directly for group 0, child 0, the item just
        // created.
        list.onChildClick(null, null, 0, 0, 0);
        ScheduleInfoActivity info = open(list, ScheduleInfoActivity.class);
        assertEquals("季度总结会", ((TextView) info.findViewById(R.id.schedule_info_contentText)).getText().toString());
        info.findViewById(R.id.schedule_info_edit).performClick();
        save(open(info, EditScheduleActivity.class), "季度总结会（改）");
        // The edit must reach the server's schedules table, not just the screen.
        assertTrue(oa.store().find("schedules", "content", "季度总结会（改）") != null);

        // Replays the list's result for request code 2 with code 100, then waits for the list to
        // show the edited text.
        list.onActivityResult(2, 100, null);
        await(() -> "季度总结会（改）".equals(contentOf(list)));
        menu(list, R.id.oa_to_phone);
        await(() -> PhoneCalendar.titles(RuntimeEnvironment.getApplication()).contains("季度总结会（改）"));

        // back: an event made on the phone goes to OA; the one that came from OA is not sent again
        java.util.Calendar at = java.util.Calendar.getInstance();
        // The event is set for 23:00 today, so the server's cal_time can be compared with a fixed
        // clock time; it lasts 30 minutes (30 × 60 × 1000 ms).
        at.set(java.util.Calendar.HOUR_OF_DAY, 23);
        at.set(java.util.Calendar.MINUTE, 0);
        ContentValues event = new ContentValues();
        event.put("calendar_id", 1);
        event.put("title", "客户电话");
        event.put("dtstart", at.getTimeInMillis());
        event.put("dtend", at.getTimeInMillis() + 30 * 60 * 1000);
        // Inserted straight into the provider, as another calendar app would do, not through the
        // app.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), event);
        menu(list, R.id.phone_to_oa);
        await(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("23:00", oa.store().find("schedules", "content", "客户电话").get("cal_time"));
        // Exactly one row holds the edited content: the event that came from OA was not sent back
        // as a new schedule.
        assertEquals(1, oa.store().rows("schedules").stream().filter(r -> "季度总结会（改）".equals(r.get("content"))).count());
    }

    private static String contentOf(ScheduleActivity list) {
        ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(R.id.schedule_elv)).getExpandableListAdapter();
        // Null while the list has no groups, so await keeps polling; otherwise the content of the
        // first group's first child.
        return adapter.getGroupCount() == 0 ? null : ((Schedule.ScheduleItem) adapter.getChild(0, 0)).getContent();
    }
}
