/*
 * Runs the chat module against an in-process OA server and IM server that share one store. Before
 * each test, loggedIn replays what a real login leaves behind: the server session, preferences,
 * the per-user database and the organisation tree. It then hosts the message tab and loads the
 * group list. The first test has a second IM user send text both before and after the app joins
 * the long link, then creates a discussion group. The second test lowers the server's member limit
 * and expects a refusal. Most steps are asynchronous, so await pumps the main looper until a
 * condition holds.
 */
package com.td.ispirit2017.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.NativeLibTestRunner;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.module.main.IMManager;
import com.td.ispirit2017.thread.OrgXmlLoader;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;

import imserver.ImClient;
import imserver.ImServer;
import oaserver.OaServer;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The long link after login, the message tab's session and group lists, a new discussion group. */
@RunWith(NativeLibTestRunner.class)
public class ImJobTest {
    /**
     * Both servers are started fresh per test and stopped in stop.
     */
    private OaServer oa;
    private ImServer im;
    /**
     * Only the first test creates it, which is why stop checks it for null.
     */
    private IMManager manager;
    private ActivityController<FragmentActivity> screen;
    private FragmentActivity host;
    private String address;
    private String session;
    /**
     * The IM port is taken from the login reply and handed to IMManager.init.
     */
    private String imPort;

    @Before
    public void loggedIn() throws Exception {
        // each test is a new start of the app: its preference caches must not hold an earlier test's Application
        for (Class<?> prefs : new Class<?>[]{SystemConfigPrefs.class, LoginPrefs.class}) {
            // Each helper class must declare a static field named prefs; setting it to null makes
            // the next call build its cache from the current test's Application.
            Field cache = prefs.getDeclaredField("prefs");
            cache.setAccessible(true);
            cache.set(null, null);
        }
        // Port 0 lets the server pick a free port; the IM server is given the OA store, so users
        // and groups written by one are seen by the other.
        oa = OaServer.start(0);
        im = ImServer.start(0, oa.store());
        address = oa.address();
        // what a login leaves behind (LoginActivity/LoginPresenter): session, uid, prefs, database, organisation
        JSONObject login = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(address + "/mobile/login.php")
                .post(new FormBody.Builder().add("USERNAME", "admin")
                        .add("PASSWORD", Base64.getEncoder().encodeToString("admin123".getBytes())).build())
                .build()).execute().body().string());
        // Every key of the login reply is copied into the system preferences, as the app does, and
        // network_ip and psession are then set explicitly.
        session = login.getString("session_id");
        for (String key : login.keySet()) SystemConfigPrefs.putString(RuntimeEnvironment.getApplication(), key, login.getString(key));
        SystemConfigPrefs.putString(RuntimeEnvironment.getApplication(), "network_ip", address);
        SystemConfigPrefs.putString(RuntimeEnvironment.getApplication(), "psession", session);
        LoginPrefs.putString("username", "admin");
        LoginPrefs.putString("pwd", "admin123");
        BaseApplication.CURRECT_UID = login.getIntValue("uid");
        BaseApplication.loggedIn = true;
        // The database name combines the uid and the server address, so each user and server pair
        // gets its own database.
        DbManager.getInstance().init(RuntimeEnvironment.getApplication(), BaseApplication.CURRECT_UID + "_" + address);
        // A one-element array lets the anonymous listener set a flag the lambda below can read;
        // onError does nothing, so a failed load shows only as await's assertion failing.
        boolean[] org = new boolean[1];
        new OrgXmlLoader(address, session, new OrgXmlLoader.OrgLoadListener() {
            public void onSuccess() { org[0] = true; }
            public void onError(String errorMsg) { }
        });
        await(() -> org[0]);

        // the main screen's start (MainActivity.initViews): the message tab and the group list
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = screen.get();
        // commitNow attaches the fragment at once, so its views exist before the group list is
        // loaded into them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        GroupManager.getInstance().loadGroups(address, session);
        imPort = login.getString("im_port");
    }

    @After
    public void stop() {
        if (manager != null) manager.destroy();
        // The activity is torn down before the servers stop.
        screen.pause().stop().destroy();
        im.stop();
        oa.stop();
    }

    @Test
    public void messagesFromAnotherUserAndNewDiscussionGroupShowInTheMessageTab() throws Exception {
        // try-with-resources closes the second user's connection before the screen checks begin.
        try (ImClient zhangsan = ImClient.connect(im.port())) {
            int uid = zhangsan.login("zhangsan", "123456");
            // sent while the app is away: it comes with the recent sessions (829) after the IM login
            zhangsan.sendText((short) 1, 1, "在吗");
            // The IM manager is created only after the first message is sent, so that message must
            // arrive with the recent-session list rather than as a push.
            manager = new IMManager("admin");
            manager.init(host, imPort, address);
            SessionManager.getInstance().loadSessionsFromCache();
            // The session is looked up by type 1 and zhangsan's uid; one unread message is
            // expected from the offline delivery.
            await(() -> session(1, uid) != null && session(1, uid).getUnreadCount() == 1);
            // sent while the app is on the long link: pushed (769)
            zhangsan.sendText((short) 1, 1, "下午三点开会");
            await(() -> session(1, uid).getUnreadCount() == 2);
        }
        RecyclerView sessions = host.findViewById(R.id.fm_session_list);
        await(() -> sessions.getAdapter().getItemCount() == 1);
        // View type 0 is passed so the row can be created and bound by hand without a layout pass.
        RecyclerView.ViewHolder row = sessions.getAdapter().createViewHolder(sessions, 0);
        sessions.getAdapter().bindViewHolder(row, 0);
        assertEquals("张三", ((TextView) row.itemView.findViewById(R.id.item_session_name)).getText().toString());
        assertEquals("下午三点开会", ((TextView) row.itemView.findViewById(R.id.item_session_content)).getText().toString());
        assertEquals("2", ((TextView) row.itemView.findViewById(R.id.item_session_badge)).getText().toString());

        ExpandableListView groups = host.findViewById(R.id.group_elv);
        await(() -> groups.getExpandableListAdapter() != null);
        // Before any group is created, header 0 has one child and header 1, the discussion part,
        // has none.
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(0, groups.getExpandableListAdapter().getChildrenCount(1));
        // Expanding header 1 makes its children count in getCount below.
        groups.expandGroup(1);

        // the person picker's choice (MainActivity.onActivityResult) opens the naming dialog
        SessionManager.getInstance().openChat("2,3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_create_name)).setText("项目组");
        dialog.findViewById(R.id.dialog_create_ok).performClick();
        // the two headers and, in the opened discussion part, the new group
        await(() -> groups.getCount() == 3);
        assertEquals("项目组", GroupManager.getInstance().findGroup("disc", 2).getGroup_name());
    }

    @Test
    public void tooManyMembersForADiscussionGroupShowsTheLimit() throws Exception {
        // With the server's discussion limit set to 2, creating the group is expected to be
        // refused.
        oa.store().settings().put("disc_group_limit", 2);
        SessionManager.getInstance().openChat("2,3");
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.dialog_create_name)).setText("项目组");
        naming.findViewById(R.id.dialog_create_ok).performClick();
        // The naming dialog stays the latest until the server's answer opens a new one.
        await(() -> ShadowDialog.getLatestDialog() != naming);
        assertEquals("讨论组人数限制为：2人", Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The refusal must leave no discussion group behind.
        assertEquals(null, GroupManager.getInstance().findGroup("disc", 2));
    }

    /**
     * Matches the session type and compares the id with getSortOrder, so callers pass the other
     * user's uid; returns null when no session matches.
     */
    private static ChatSession session(int type, int id) {
        for (ChatSession s : SessionManager.getInstance().getSessions()) {
            if (s.getSessionType() == type && s.getSortOrder() == id) return s;
        }
        return null;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 600 times, idling the main looper and then sleeping 25 ms, which is roughly
        // 15 s before giving up.
        for (int i = 0; i < 600 && !done.call(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle and the assertion make a timeout fail the test instead of returning quietly.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }
}
