/*
 * Robolectric tests of how pushes are shown as local notifications and how a tapped push is routed
 * to a screen. logIn runs before each test. It stores the server address and session in
 * SystemConfigPrefs, opens the DbManager database and marks the user as logged in, and the routing
 * depends on all of these. The notification test posts two notifications and taps one. It then
 * checks the started activity, that every notification and stored id is gone, and that the last
 * badge broadcast carries zero. The receiver tests build Huawei and JPush intents and pass them
 * through send, which returns the activity they started or null.
 */
package com.td.ispirit2017.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.huawei.hms.support.api.push.PushReceiver;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.notify.LocalNotifier;
import com.td.ispirit2017.old.controller.activity.ReadAnnouncementActivity;
import com.td.ispirit2017.old.controller.activity.ReadEmailActivity;
import com.td.ispirit2017.old.controller.activity.WorkRunActivity;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: local notifications through the JPush stand-in, the app's receivers routing a tap. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * Replaced by logIn before every test; every shadow in the tests reads its state from this
     * application.
     */
    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        SystemConfigPrefs.putString(app, "network_ip", "http://localhost");
        // Session that appears as P=s1 in the news address the tapped notification opens.
        SystemConfigPrefs.putString(app, "psession", "s1");
        // Backs getJPushIds, the list of ids of the notifications that are currently shown.
        DbManager.getInstance().init(app, "push");
        BaseApplication.loggedIn = true; // set by the login on its way to the main screen
    }

    /** A launcher that takes ShortcutBadger's default badge broadcast. */
    private void installBadgeLauncher() {
        // One home entry answers two queries, the home intent and the badge action, so the badge
        // library finds a launcher that takes its default broadcast.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "fr.neamar.kiss";
        home.activityInfo.name = "fr.neamar.kiss.MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.intent.action.BADGE_COUNT_UPDATE"), home);
    }

    /**
     * Keeps the last matching broadcast rather than the first, so the count sent after the tap
     * wins over counts sent when the notifications were posted; null if none was sent.
     */
    private Intent lastBadge() {
        Intent badge = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) badge = sent;
        }
        return badge;
    }

    @Test
    public void tappedNotificationOpensItsScreenClearsTheOthersAndTheBadge() throws Exception {
        installBadgeLauncher();
        LocalNotifier.INSTANCE.showLocalNotification(11, "1", "公告", "", "3");
        LocalNotifier.INSTANCE.showLocalNotification(12, "14", "新闻", "", "8");
        // Runs the work queued on the main thread before the notification manager is queried.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(2, shadowOf(nm).size());
        // Ids are read back in the order the notifications were posted.
        assertEquals(Arrays.asList(11, 12), DbManager.getInstance().getJPushIds());

        // Firing the content intent stands for the user's tap; the idle below lets the receiver
        // handle it.
        shadowOf(nm).getNotification(12).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadAnnouncementActivity.class.getName(), next.getComponent().getClassName());
        // A relative address: session s1 and item id "8" from the second notification, with no
        // server prefix, unlike the workflow address.
        assertEquals("/mobile/news/read.php?P=s1&NEWS_ID=8", next.getStringExtra("url"));
        assertEquals(0, shadowOf(nm).size());
        assertTrue(DbManager.getInstance().getJPushIds().isEmpty());
        // The default of -1 tells a missing extra apart from a real count of zero.
        assertEquals(0, lastBadge().getIntExtra("badge_count", -1));
    }

    private Intent send(Intent intent) {
        // setPackage limits delivery to the app's own receivers, and idle delivers the broadcast.
        // getNextStartedActivity gives null when nothing was opened, and the assertNull cases rely
        // on that.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent huaweiEvent(String pushMsg) {
        // pushMsg is a JSON array whose objects together carry sms_type, work_id and pushNo_id.
        return send(new Intent(PushReceiver.ACTION_EVENT).putExtra("event_type", "NOTIFICATION_OPENED")
                .putExtra("pushMsg", pushMsg));
    }

    private Intent jpushOpened(String extra) {
        // EXTRA_EXTRA carries a single JSON object with the same fields as the Huawei message; the
        // notification id is always 1 here.
        return send(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1).putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    @Test
    public void huaweiEventOpensTheMailOnceAndAnUnknownTypeOpensTheMainScreen() {
        // The fields are split over three objects; the repeat below packs them into one object
        // with the same pushNo_id a1 and must open nothing, so pushNo_id marks a push as already
        // handled.
        Intent mail = huaweiEvent("[{\"sms_type\":\"2\"},{\"work_id\":\"7\"},{\"pushNo_id\":\"a1\"}]");
        assertEquals(ReadEmailActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("7", mail.getStringExtra("email_id"));
        // the same push delivered again opens nothing
        assertNull(huaweiEvent("[{\"sms_type\":\"2\",\"work_id\":\"7\",\"pushNo_id\":\"a1\"}]"));
        // Type 999 is not routed, and a fresh pushNo_id a2 keeps it from being a repeat, so it
        // falls back to the main screen.
        Intent main = huaweiEvent("[{\"sms_type\":\"999\",\"pushNo_id\":\"a2\"}]");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void huaweiEventWithoutPushMessageOpensNothing() {
        // No pushMsg extra: nothing is started whatever the event type.
        assertNull(send(new Intent(PushReceiver.ACTION_EVENT).putExtra("event_type", "NOTIFICATION_CLICK_BTN")));
    }

    @Test
    public void jpushWorkflowUrlIsRewrittenToTheHandlerAndLoggedOutOpensTheMainScreen() {
        // The remind_url path /general/workflow/list/input_form/ is replaced with
        // /pda/workflow/handle.php, the query RUN_ID=5&FLOW_ID=3 is kept, and network_ip is put in
        // front.
        Intent work = jpushOpened("{\"sms_type\":\"7\",\"work_id\":\"5\",\"remind_url\":\"/general/workflow/list/input_form/?RUN_ID=5&FLOW_ID=3\"}");
        assertEquals(WorkRunActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("http://localhost/pda/workflow/handle.php?RUN_ID=5&FLOW_ID=3", work.getStringExtra("url"));
        // a mail push follows the build check on the server version the login stored (an older
        // server: the native reader)
        SystemConfigPrefs.putString(app, "", "11.10.180601");
        Intent mail = jpushOpened("{\"sms_type\":\"2\",\"work_id\":\"7\"}");
        assertEquals(ReadEmailActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("7", mail.getStringExtra("email_id"));

        // Logged out, a push of type 1 with an item id still opens only the main screen, not the
        // item.
        BaseApplication.loggedIn = false;
        Intent main = jpushOpened("{\"sms_type\":\"1\",\"work_id\":\"3\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
