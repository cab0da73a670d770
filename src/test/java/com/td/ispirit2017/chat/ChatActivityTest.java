/*
 * Drives the app's chat, group, mail and discussion screens end to end under Robolectric, against
 * in-process OA and IM servers that share one data store, with an extra IM client acting as the
 * other party. Each test starts both servers, points the app's login settings at the OA server and
 * fakes a connected Wi-Fi network, then logs in through the real splash and login screens. Every
 * activity is opened through open(), which records its controller so exit() can tear it down and
 * reset the app's singletons before the servers stop. Because the app works on background threads
 * while Robolectric's main looper is paused, waitFor and pushed alternate idling the looper with
 * real sleeps until a condition holds.
 */
package com.td.ispirit2017.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.ChatAdapter;
import com.td.ispirit2017.chat.weight.MyChatListView;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.module.ChatSyncManager;
import com.td.ispirit2017.module.chat.GroupManager;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.module.login.WelcomeActivity;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.module.map.MapActivity;
import com.td.ispirit2017.module.map.MapInfoActivity;
import com.td.ispirit2017.module.organizational.OaFixture;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.chat.VoiceRecorder;

import imserver.ImClient;
import imserver.ImServer;
import oaserver.OaServer;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The chat screen of a logged-in user against the stand-in OA and IM servers; the other side of
 * each chat is a second user on the long link (ImClient).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatActivityTest {
    /**
     * Push bodies from the IM server are decoded with this charset, so Chinese text in them
     * compares equal to the test's string literals.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Controllers are inserted at the front, so exit() tears activities down newest first, the
     * reverse of the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    private OaServer oa;
    private ImServer im;
    /**
     * A second IM connection logged in as another user, used to receive the app's pushes and to
     * send replies, read reports and recalls back.
     */
    private ImClient other;

    /**
     * Polls up to 300 times; each round advances the main looper 100 ms of virtual time and then
     * sleeps 50 ms of real time, so a condition gets roughly 15 s of real time and 30 s of looper
     * time before the assertion fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // The condition is evaluated and stored before each idle, so a condition that already
        // holds costs no idling at all.
        for (int i = 0; i < 300 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(ok);
    }

    @Before
    public void startServers() throws Exception {
        // a fresh process: the settings classes cache the first application's preferences
        ReflectionHelpers.setStaticField(LoginPrefs.class, "prefs", null);
        ReflectionHelpers.setStaticField(SystemConfigPrefs.class, "prefs", null);
        // and fixes the app's directories at first use, which the file provider must see
        ShadowEnvironment.setExternalStorageDirectory(new File(AppDirectories.rootDir).getParentFile().toPath());
        // Port 0 lets each server pick a free port; the IM server is given the OA server's store
        // so groups, bans and attachments written by one are seen by the other.
        app = RuntimeEnvironment.getApplication();
        oa = OaServer.start(0);
        im = ImServer.start(0, oa.store());
        // The login screen reads the server address and name from these settings, so they must be
        // set before WelcomeActivity is opened.
        LoginPrefs.putString("ip1", oa.address());
        LoginPrefs.putString("name1", "OA");
        LoginPrefs.putInt("network_address", 0);
        // Any networks Robolectric registers by default are removed first, so the app sees exactly
        // one connected Wi-Fi network.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).clearAllNetworks();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // the app tells networks apart by their name
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        // Granted up front so the login and file flows don't stop on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Connected only after both servers are up, since it needs the IM port.
        other = ImClient.connect(im.port());
    }

    /** From the splash screen through the login screen to the main screen, which opens the long link. */
    private MainActivity logIn(String user, String password) throws Exception {
        Activity welcome = open(WelcomeActivity.class, null);
        // Three seconds of looper time let the splash screen's delayed start of the login screen
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = open(LoginActivity.class, shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        // A one-element array lets the lambda passed to waitFor hand the started intent back out.
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null);
        return open(MainActivity.class, main[0]);
    }

    /** A request of 张三's own client to the OA server, under his own session. */
    private String asZhangsan(String path, String... form) throws Exception {
        // Logs in with the password Base64-encoded from its UTF-8 bytes and takes session_id from
        // the JSON reply, then sends it as form field P on the real request.
        OkHttpClient http = new OkHttpClient();
        String session = JSON.parseObject(http.newCall(new Request.Builder().url(oa.address() + "/mobile/login.php")
                .post(new FormBody.Builder().add("USERNAME", "zhangsan")
                        .add("PASSWORD", Base64.getEncoder().encodeToString("123456".getBytes("UTF-8"))).build())
                .build()).execute().body().string()).getString("session_id");
        FormBody.Builder body = new FormBody.Builder().add("P", session);
        // The varargs are read as name/value pairs; an odd trailing name without a value is
        // ignored.
        for (int i = 0; i + 1 < form.length; i += 2) body.add(form[i], form[i + 1]);
        return http.newCall(new Request.Builder().url(oa.address() + path).post(body.build()).build()).execute().body().string();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    @After
    public void exit() throws Exception {
        // Runs pause, stop and destroy on each opened activity, newest first, so lifecycle
        // callbacks fire before the singletons are reset.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // what the app's exit does, so the next login starts empty
        ChatDataCore.getInstance().reset();
        SessionManager.getInstance().clearSessions();
        ChatSyncManager.getInstance().resetInstance();
        // The client disconnects before the IM server stops, and the IM server stops before the OA
        // server whose store it uses.
        other.close();
        im.stop();
        oa.stop();
        // Robolectric drops what is left on the main looper between tests, and EventBus, which stays,
        // would then wait for its main-thread message forever; so it runs now
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChatActivity openChat(int uid, int type, String name) {
        return open(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("uid", uid).putExtra("type", type).putExtra("u_name", name));
    }

    /**
     * Reads the ChatMessage backing a row straight from the adapter, not from a rendered view.
     */
    private static ChatMessage message(ListView list, int position) {
        return (ChatMessage) list.getAdapter().getItem(position);
    }

    /** The next push of this command to the other side, as text; the app's main thread runs meanwhile. */
    private String pushed(int cmd) throws InterruptedException {
        // Up to 100 rounds of a 50 ms wait for the push plus 100 ms of looper time; returns null
        // if none arrives, so callers that call contains on it fail with a NullPointerException.
        for (int i = 0; i < 100; i++) {
            byte[] body = other.awaitPush(cmd, 50);
            if (body != null) return new String(body, GBK);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Long-presses a message bubble and picks a menu entry. */
    private static void pickFromMenu(ListView list, int position, int item) {
        // A fresh row from getView carries the click handlers even though the list never laid it
        // out, so the long press works without scrolling.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.item_chat_rl_content).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((android.support.v7.app.AlertDialog) menu).getListView();
        // The menu entry is chosen by its position; the caller passes the index of the entry it
        // wants.
        items.performItemClick(items.getChildAt(item), item, item);
    }

    @Test
    public void textAndRecallGoBothWays() throws Exception {
        logIn("admin", "admin123");
        other.login("zhangsan", "123456");
        ChatActivity chat = openChat(2, 1, "张三");
        ListView list = chat.mListView.getListView();
        EditText input = chat.findViewById(R.id.edit_text);
        input.setText("你好");
        // The emoji is inserted at the cursor, so it must sit after the two typed characters for
        // the text to read 你好[微笑].
        input.setSelection(2); // the cursor after the typed text
        chat.findViewById(R.id.btn_icon_emotion).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewPager emoji = chat.findViewById(R.id.vp_complate_emotion_layout);
        GridView page = (GridView) emoji.getChildAt(0);
        page.performItemClick(page.getChildAt(0), 0, 0); // the first QQ face
        assertEquals("你好[微笑]", input.getText().toString());
        // The emoji becomes one ImageSpan over its bracketed code, while the plain text still
        // holds the code.
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        chat.findViewById(R.id.btn_send).performClick();
        // Waits for the sent message to appear as the only row with a retry count of 3.
        waitFor(() -> list.getAdapter().getCount() == 1 && message(list, 0).getRetryCount() == 3);
        assertEquals("你好[微笑]", message(list, 0).getContent());
        assertTrue(pushed(769).contains("你好[微笑]"));
        // The other side reports it has read up to this message's creation time, which moves the
        // retry count on to 4.
        other.read(1, message(list, 0).getCreateTime());
        waitFor(() -> message(list, 0).getRetryCount() == 4); // 已读

        // The id returned here is kept so the same reply can be recalled later.
        long id = other.sendText((short) 1, 1, "收到");
        // the push thread adds the reply; a layout before its refresh (here the list moved, as when the
        // panel below it grows) still shows the rows that the list view was told of
        List<ChatMessage> shown = ((ChatAdapter) list.getAdapter()).getMessages();
        // Waits up to 5 s of real time for the push thread to append to the adapter's list,
        // without idling the looper, so the refresh stays queued.
        for (int i = 0; i < 100 && shown.size() < 2; i++) Thread.sleep(50);
        // Moving the list up by one pixel forces a layout pass while the adapter already holds two
        // messages but the list was told of only one.
        list.layout(list.getLeft(), list.getTop() - 1, list.getRight(), list.getBottom() - 1);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("收到", message(list, 1).getContent());

        pickFromMenu(list, 0, 1); // 复制, 撤回
        waitFor(() -> "您撤回了一条消息".equals(message(list, 0).getContent()));
        // Only that a push with command 820 arrives is checked, not its content.
        assertNotNull(pushed(820));
        // The other side recalls its own reply, which turns the second row into the recall notice
        // for the other party.
        other.recall((short) 1, 1, id);
        waitFor(() -> "对方撤回了一条消息".equals(message(list, 1).getContent()));
    }

    @Test
    public void fileAndPictureVoiceAndLocationGoBothWays() throws Exception {
        logIn("admin", "admin123");
        other.login("zhangsan", "123456");
        ChatActivity chat = openChat(2, 1, "张三");
        ListView list = chat.mListView.getListView();
        ShadowActivity shadow = shadowOf(chat);

        File report = new File(app.getCacheDir(), "report.txt");
        Files.write(report.toPath(), "季度报告".getBytes("UTF-8"));
        // Starts the file picker for a result; the next line answers it with the path of the file
        // written above.
        chat.uploadFile(0);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("file", report.getPath()));
        String file = pushed(769);
        // The file name is checked between bars, as it appears inside the pushed file message.
        assertTrue(file, file.contains("|report.txt|"));

        chat.pickPicture();
        String photo = OaFixture.pickInGallery(chat, 1).get(0).getCompressPath(); // the copy the picker made, which is sent
        assertTrue(pushed(769).contains("[im]"));

        // Robolectric's recorder stands for the microphone; the test writes what it would record
        View button = chat.findViewById(R.id.btn_press_to_speak);
        long down = SystemClock.uptimeMillis();
        // Pressing the talk button starts the recorder, whose file path is only known once
        // recording has begun.
        button.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Files.write(new File(VoiceRecorder.getInstance().getFilePath()).toPath(), "#!AMR\n".getBytes("UTF-8"));
        // Lets 1.5 s of both looper and real time pass between press and release, so the recording
        // has a length before it is sent.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        button.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(pushed(769).contains("[vm]"));

        File map = new File(app.getCacheDir(), "map.jpg");
        // A three-byte file named map.jpg is what the location result passes as the map snapshot
        // path.
        Files.write(map.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 3});
        chat.pickLocation();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("nowlatitude", "31.2").putExtra("nowlontitude", "121.4").putExtra("nowaddress", "人民广场").putExtra("path", map.getPath()));
        // The location text is checked from character offset 18 of the push, not from its start.
        assertTrue(pushed(769).startsWith("[lm]31.2|121.4|人民广场|", 18));
        // File, picture, voice and location make four rows; the location is the last, at index 3.
        waitFor(() -> list.getAdapter().getCount() == 4 && message(list, 3).getRetryCount() == 3);
        // Drains the started-activity queue so the next read returns only the screen opened by the
        // click below.
        while (shadow.getNextStartedActivity() != null) {
            // the pickers opened above
        }
        // Row 1 is the picture, whose tap opens the image preview with the photo's local path.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_chat_rl_content).performClick();
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(PreViewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(photo, preview.getStringArrayExtra("urls")[0]);
        list.getAdapter().getView(3, null, list).findViewById(R.id.item_chat_rl_content).performClick();
        Intent place = shadow.getNextStartedActivity();
        assertEquals(MapInfoActivity.class.getName(), place.getComponent().getClassName());
        assertEquals(31.2, place.getDoubleExtra("lat", 0), 0);

        // a file from the other side: it downloads from the OA server and opens
        Map<String, Object> att = oa.store().addAttachment("plan.txt", "计划".getBytes("UTF-8"));
        // The size 6 is the byte length of 计划 in UTF-8, two characters of three bytes each.
        other.send((short) 1, 1, "[fm]" + att.get("id") + "|plan.txt|6[/fm]", (short) 2);
        waitFor(() -> list.getAdapter().getCount() == 5);
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("plan.txt", ((TextView) row.findViewById(R.id.tv_file_name)).getText().toString());
        row.findViewById(R.id.item_chat_rl_content).performClick();
        Intent[] view = new Intent[1];
        // The file opens only after its download finishes, so the view intent is awaited instead
        // of read at once.
        waitFor(() -> (view[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        Uri data = view[0].getData();
        assertTrue(data.toString(), data.getPath().endsWith("plan.txt"));
        // After the download the message's subject holds the local path, and the file there holds
        // exactly the bytes stored on the server.
        assertArrayEquals("计划".getBytes("UTF-8"), Files.readAllBytes(new File(message(list, 4).getSubject()).toPath()));
    }

    @Test
    public void placePickedNearThePhonesFixGoesToTheOtherSideAndOpensOnTheMap() throws Exception {
        // The phone's GPS fix, as the location stand-in reads it from LocationManager
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2592);
        fix.setLongitude(120.1483);
        fix.setTime(System.currentTimeMillis());
        // The fix is posted to LocationManager before login, so the location code that reads it
        // finds a position when the picker opens.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        logIn("lisi", "123456");
        other.login("zhangsan", "123456");
        ChatActivity chat = openChat(2, 1, "张三");
        // Drains the for-result activities started during login, so the next read returns the
        // location picker.
        while (shadowOf(chat).getNextStartedActivityForResult() != null) {
            // the screens the login opened
        }
        chat.findViewById(R.id.btn_icon_function).performClick(); // "+"
        chat.findViewById(R.id.btn_location).performClick(); // 位置, a second later
        // One second of looper time lets the delayed start of the picker fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        MapActivity picker = open(MapActivity.class, pick);
        RecyclerView places = picker.findViewById(R.id.list_address);
        // The address list gets its adapter only once the nearby places have loaded, which happens
        // off the main thread.
        waitFor(() -> places.getAdapter() != null);
        // The map camera starts centred on the simulated fix, checked to within 1e-9 degrees.
        LatLng centre = ((MapView) picker.findViewById(R.id.gd_map)).getMap().getCameraPosition().target;
        assertEquals(30.2592, centre.latitude, 1e-9);
        assertEquals(120.1483, centre.longitude, 1e-9);
        // A RecyclerView creates child views only when laid out, so it is measured and laid out in
        // a 480 by 800 box before getChildAt.
        places.measure(0, 0);
        places.layout(0, 0, 480, 800);
        // nearest first: a café 169 m away, then the Broken Bridge 244 m away
        assertEquals("星巴克咖啡(北山街店)", ((TextView) places.getChildAt(0).findViewById(R.id.item_address_info_name)).getText().toString());
        // Picks the second place in the list, whose coordinates and name are what the push below
        // must carry.
        places.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the map moves to the place
        picker.findViewById(R.id.btn_send).performClick();
        waitFor(picker::isFinishing);
        // The picker's result code and intent are forwarded to the chat by hand, as Robolectric
        // doesn't deliver results between activities built separately.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(pushed(769).startsWith("[lm]30.2588|120.1508|北山街白堤东口|", 18));

        ListView list = chat.mListView.getListView();
        waitFor(() -> list.getAdapter().getCount() == 1 && message(list, 0).getRetryCount() == 3);
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // the picker opened above
        }
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_chat_rl_content).performClick();
        // Opening the started intent runs MapInfoActivity itself, so its map and label can be
        // read.
        MapInfoActivity shown = open(MapInfoActivity.class, shadowOf(chat).getNextStartedActivity());
        LatLng at = ((MapView) shown.findViewById(R.id.map_info)).getMap().getCameraPosition().target;
        assertEquals(30.2588, at.latitude, 1e-9);
        assertEquals(120.1508, at.longitude, 1e-9);
        assertEquals("北山街白堤东口", ((TextView) shown.findViewById(R.id.testInfo)).getText().toString());
    }

    /**
     * Returns the first stored group row whose type and group_id match, or null; the id is read
     * through Number since the store may hold it as Integer or Long.
     */
    private Map<String, Object> group(String type, long id) {
        for (Map<String, Object> g : oa.store().rows("groups")) {
            if (type.equals(g.get("type")) && ((Number) g.get("group_id")).longValue() == id) return g;
        }
        return null;
    }

    @Test
    public void creatorTalksToTheGroupMutesAllAndMutesOneMember() throws Exception {
        logIn("zhangsan", "123456");
        other.login("lisi", "123456");
        ChatActivity chat = openChat(1, 2, "研发部群");
        ListView list = chat.mListView.getListView();
        ((EditText) chat.findViewById(R.id.edit_text)).setText("开会");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(pushed(769).contains("开会"));
        waitFor(() -> list.getAdapter().getCount() == 1 && message(list, 0).getRetryCount() == 3);
        TextView read = list.getAdapter().getView(0, null, list).findViewById(R.id.item_chat_tv_read_status);
        // The group has four members (see below), so a fresh message from one of them counts 3
        // unread.
        assertEquals("3人未读", read.getText().toString());
        read.performClick();
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.read_num_web);
        // The read-status dialog loads a page addressed by group id 1 and the message's creation
        // time.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/ispirit/im/read.php?msg_group_id=1&msg_id=" + message(list, 0).getCreateTime()));

        // The top-right menu starts the group management screen for a result.
        chat.findViewById(R.id.right_menu).performClick();
        DiscManagerActivity manager = open(DiscManagerActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        assertEquals("群成员(4人)", manager.tvDiscNum.getText().toString());
        manager.tbDisableAll.performClick();
        // Muting all is written to the server, where the group row's forbidden_all becomes 1.
        waitFor(() -> ((Number) group("im", 1).get("forbidden_all")).intValue() == 1);

        // Opened directly with the member to mute (uid 1), the group and the chat type 2 used for
        // groups.
        ChatDisableTimeActivity time = open(ChatDisableTimeActivity.class, new Intent(app, ChatDisableTimeActivity.class)
                .putExtra("uid", 1).putExtra("groupId", 1).putExtra("type", 2));
        time.findViewById(R.id.one_hour).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bindings ignore a second click in the same frame
        time.findViewById(R.id.itv_OK).performClick();
        waitFor(time::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        Map<?, ?> ban = (Map<?, ?>) ((List<?>) group("im", 1).get("banned")).get(0);
        assertEquals(1L, ((Number) ban.get("uid")).longValue());
        // A one-hour mute ends 3600 s after now, allowing 60 s either way for the time the test
        // takes.
        assertEquals(System.currentTimeMillis() / 1000 + 3600, ((Number) ban.get("end_time")).longValue(), 60);
    }

    @Test
    public void twoHourOptionMutesTheMemberForTwoHours() throws Exception {
        logIn("zhangsan", "123456");
        ChatDisableTimeActivity time = open(ChatDisableTimeActivity.class, new Intent(app, ChatDisableTimeActivity.class)
                .putExtra("uid", 1).putExtra("groupId", 1).putExtra("type", 2));
        time.findViewById(R.id.two_hour).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bindings ignore a second click in the same frame
        time.findViewById(R.id.itv_OK).performClick();
        waitFor(time::isFinishing);
        Map<?, ?> ban = (Map<?, ?>) ((List<?>) group("im", 1).get("banned")).get(0);
        assertEquals(1L, ((Number) ban.get("uid")).longValue());
        // Two hours is 7200 s past now, with the same 60 s tolerance.
        assertEquals(System.currentTimeMillis() / 1000 + 2 * 3600, ((Number) ban.get("end_time")).longValue(), 60);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mutedMemberSeesTheCountdownInsteadOfTheInput() throws Exception {
        Map<String, Object> ban = new java.util.LinkedHashMap<>();
        ban.put("uid", 1L);
        // 90000 s is 25 hours, which the screen is expected to show as two days until the mute
        // ends.
        ban.put("end_time", System.currentTimeMillis() / 1000 + 90000);
        ((List<Object>) group("im", 1).get("banned")).add(ban); // the creator muted admin for 25 hours
        logIn("admin", "admin123");
        ChatActivity chat = openChat(1, 2, "研发部群");
        View mask = chat.findViewById(R.id.tuceng);
        waitFor(() -> mask.getVisibility() == View.VISIBLE);
        assertEquals("禁言中,2天后解禁", ((TextView) chat.findViewById(R.id.jinyan)).getText().toString());
        // While muted the input loses its hint, whereas an unmuted chat shows 输入文字.
        assertEquals(null, ((EditText) chat.findViewById(R.id.edit_text)).getHint());
    }

    @Test
    public void muteAndUnmuteByTheCreatorReachTheOpenChatAtOnce() throws Exception {
        logIn("admin", "admin123");
        // Waits until the IM server has uid 1 online and the app has loaded the group, so the mute
        // pushes below reach an open chat.
        waitFor(() -> im.isOnline(1) && GroupManager.getInstance().findGroup("im", 1) != null);
        ChatActivity chat = openChat(1, 2, "研发部群");
        EditText input = chat.findViewById(R.id.edit_text);
        View mask = chat.findViewById(R.id.tuceng);
        waitFor(() -> "输入文字".equals(String.valueOf(input.getHint())));
        // 张三, the group's creator, mutes admin for 25 hours and lifts it again from his own client
        asZhangsan("/ispirit/im/message.php", "action", "set_to_forbid", "uid", "1", "group_id", "1", "type", "2", "time", "1500");
        waitFor(() -> mask.getVisibility() == View.VISIBLE);
        assertEquals("禁言中,2天后解禁", ((TextView) chat.findViewById(R.id.jinyan)).getText().toString());
        asZhangsan("/ispirit/im/message.php", "action", "set_to_lift", "uid", "1", "group_id", "1", "type", "2");
        waitFor(() -> mask.getVisibility() == View.GONE);
        assertEquals("输入文字", input.getHint().toString());
    }

    @Test
    public void mailToAnOnlineUserShowsTheReminderWhoseTapOpensTheMail() throws Exception {
        logIn("admin", "admin123");
        waitFor(() -> im.isOnline(1));
        // The recipient list is comma-terminated; q_id from the reply is the id the app's
        // notification is posted under.
        int mail = JSON.parseObject(asZhangsan("/mobile/email/submit.php", "to_id", "1,", "subject", "周报",
                "content", "本周进展", "SEND_FLAG", "1")).getIntValue("q_id");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(nm).getNotification(mail) != null);
        Notification reminder = shadowOf(nm).getNotification(mail);
        assertEquals("张三：周报", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Drains activities started during login, so the next read returns only the one opened by
        // the notification.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens of the login
        }
        reminder.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TDDefinedActivity.class.getName(), opened.getComponent().getClassName());
        // The notification opens the mail page on the OA server by its id.
        assertEquals(oa.address() + "/mobile/email/read_mail.php?EMAIL_ID=" + mail, opened.getStringExtra("url"));
    }

    @Test
    public void memberAddsToTheDiscussionAndLeavesIt() throws Exception {
        MainActivity main = logIn("zhangsan", "123456");
        // Waits until uid 2 is online and the discussion group with id 1 has loaded.
        waitFor(() -> im.isOnline(2) && GroupManager.getInstance().findGroup("disc", 1) != null);
        main.findViewById(R.id.btnSesssion).performClick(); // the message tab, with its group list
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView groups = main.findViewById(R.id.group_elv);
        // Group 1 of the expandable list holds discussion groups; he belongs to exactly one.
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(1)); // his discussion groups
        Intent disc = new Intent(app, DiscManagerActivity.class).putExtra("discId", 1).putExtra("type", 3)
                .putExtra("discname", "移动端讨论");
        DiscManagerActivity manager = open(DiscManagerActivity.class, disc);
        assertEquals("讨论组成员(2人)", manager.tvDiscNum.getText().toString());
        // A discussion has no mute-all option, so that row is hidden.
        assertEquals(View.GONE, manager.rlDisableAll.getVisibility());
        manager.onAddPerson(); // the "+" cell
        ShadowActivity shadow = shadowOf(manager);
        // The contact picker answers with a comma-terminated id list; adding uid 5 to members 2
        // and 3 gives 2,3,5.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("chooseuser", "5,"));
        waitFor(manager::isFinishing);
        assertEquals("updateperson", shadow.getResultIntent().getStringExtra("action"));
        assertEquals("2,3,5", group("disc", 1).get("group_uid"));
        // the server's push reloads the group list: the settings opened again count 王五
        waitFor(() -> "2,3,5".equals(GroupManager.getInstance().findGroup("disc", 1).getGroup_uid()));

        DiscManagerActivity again = open(DiscManagerActivity.class, disc);
        assertEquals("讨论组成员(3人)", again.tvDiscNum.getText().toString());
        again.findViewById(R.id.btn_exit).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(again::isFinishing);
        assertEquals("exitDisc", shadowOf(again).getResultIntent().getStringExtra("action"));
        // Leaving removes uid 2, so the stored members drop from 2,3,5 to 3,5.
        assertEquals("3,5", group("disc", 1).get("group_uid"));
        // The removal reaches the open main screen, whose discussion list empties.
        waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(1) == 0);
    }

    @Test
    public void openingSendsAReadReportAndPullDownLoadsOlderMessagesFromTheServer() throws Exception {
        other.login("zhangsan", "123456");
        // These twelve messages are sent before admin logs in, so they wait on the server.
        for (int i = 1; i <= 12; i++) {
            other.sendText((short) 1, 1, "第" + i + "条");
        }
        logIn("admin", "admin123");
        ChatActivity chat = openChat(2, 1, "张三");
        ListView list = chat.mListView.getListView();
        // the recent sessions at login bring the last ten
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Of twelve messages the last ten are loaded, 3 to 12, so the oldest shown is 第3条.
        assertEquals("第3条", message(list, 0).getContent());
        assertNotNull(pushed(772)); // read up to the newest

        // Pulling down fetches the two older messages from the server, giving all twelve in order.
        chat.onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("第1条", message(list, 0).getContent());
        assertEquals("第12条", message(list, 11).getContent());
    }

    @Test
    public void messageListMadeInCodeBindsItsMessages() {
        // Built in code rather than inflated from a layout, so bindAdapter must set up the list by
        // itself.
        MyChatListView view = new MyChatListView(Robolectric.setupActivity(Activity.class));
        List<ChatMessage> messages = new ArrayList<>();
        messages.add(new ChatMessage());
        view.bindAdapter(messages, null);
        assertEquals(1, view.getListView().getAdapter().getCount());
    }

    @Test
    public void groupMessageFromASenderOutsideTheOrganisationKeepsItsTimeAndShowsNoName() {
        MyChatListView view = new MyChatListView(Robolectric.setupActivity(Activity.class));
        ChatMessage message = new ChatMessage();
        message.setChatType((short) 2);
        message.setClientId(99); // in neither the session cache nor the database
        // The sender id field is given the current time in seconds.
        message.setSenderId((int) (System.currentTimeMillis() / 1000));
        message.setContent("开会");
        List<ChatMessage> messages = new ArrayList<>();
        messages.add(message);
        view.bindAdapter(messages, null);
        View row = view.getListView().getAdapter().getView(0, null, view.getListView());
        // The time row stays visible and the name stays empty when the sender can't be found.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_chat_tv_time).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.item_chat_tv_user_nick_name)).getText().toString());
    }
}
