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
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.R;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.module.ChatSyncManager;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.module.login.WelcomeActivity;
import com.td.ispirit2017.module.main.MainActivity;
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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
public class ChatActivityTest {
    private static final Charset GBK = Charset.forName("GBK");
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    private OaServer oa;
    private ImServer im;
    private ImClient other;

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 100 && !(ok = done.getAsBoolean()); i++) {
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
        app = RuntimeEnvironment.getApplication();
        oa = OaServer.start(0);
        im = ImServer.start(0, oa.store());
        LoginPrefs.putString("ip1", oa.address());
        LoginPrefs.putString("name1", "OA");
        LoginPrefs.putInt("network_address", 0);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        other = ImClient.connect(im.port());
    }

    /** From the splash screen through the login screen to the main screen, which opens the long link. */
    private void logIn(String user, String password) throws Exception {
        Activity welcome = open(WelcomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = open(LoginActivity.class, shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null);
        open(MainActivity.class, main[0]);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    @After
    public void exit() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // what the app's exit does, so the next login starts empty
        ChatDataCore.getInstance().reset();
        SessionManager.getInstance().clearSessions();
        ChatSyncManager.getInstance().resetInstance();
        other.close();
        im.stop();
        oa.stop();
    }

    private ChatActivity openChat(int uid, int type, String name) {
        return open(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("uid", uid).putExtra("type", type).putExtra("u_name", name));
    }

    private static ChatMessage message(ListView list, int position) {
        return (ChatMessage) list.getAdapter().getItem(position);
    }

    /** The next push of this command to the other side, as text; the app's main thread runs meanwhile. */
    private String pushed(int cmd) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            byte[] body = other.awaitPush(cmd, 50);
            if (body != null) return new String(body, GBK);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Long-presses a message bubble and picks a menu entry. */
    private static void pickFromMenu(ListView list, int position, int item) {
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.item_chat_rl_content).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((android.support.v7.app.AlertDialog) menu).getListView();
        items.performItemClick(items.getChildAt(item), item, item);
    }

    @Test
    public void textAndRecallGoBothWays() throws Exception {
        logIn("admin", "admin123");
        other.login("zhangsan", "123456");
        ChatActivity chat = openChat(2, 1, "张三");
        ListView list = chat.mListView.getListView();
        ((EditText) chat.findViewById(R.id.edit_text)).setText("你好");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && message(list, 0).getRetryCount() == 3);
        assertEquals("你好", message(list, 0).getContent());
        assertTrue(pushed(769).contains("你好"));

        long id = other.sendText((short) 1, 1, "收到");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("收到", message(list, 1).getContent());

        pickFromMenu(list, 0, 1); // 复制, 撤回
        waitFor(() -> "您撤回了一条消息".equals(message(list, 0).getContent()));
        assertNotNull(pushed(820));
        other.recall((short) 1, 1, id);
        waitFor(() -> "对方撤回了一条消息".equals(message(list, 1).getContent()));
    }

    @Test
    public void fileAndPictureAndVoiceGoBothWays() throws Exception {
        logIn("admin", "admin123");
        other.login("zhangsan", "123456");
        ChatActivity chat = openChat(2, 1, "张三");
        ListView list = chat.mListView.getListView();
        ShadowActivity shadow = shadowOf(chat);

        File report = new File(app.getCacheDir(), "report.txt");
        Files.write(report.toPath(), "季度报告".getBytes("UTF-8"));
        chat.uploadFile(0);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("file", report.getPath()));
        String file = pushed(769);
        assertTrue(file, file.contains("|report.txt|"));

        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        chat.pickPicture();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(new LocalMedia(photo.getPath())))));
        assertTrue(pushed(769).contains("[im]"));

        // Robolectric's recorder stands for the microphone; the test writes what it would record
        View button = chat.findViewById(R.id.btn_press_to_speak);
        long down = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Files.write(new File(VoiceRecorder.getInstance().getFilePath()).toPath(), "#!AMR\n".getBytes("UTF-8"));
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        button.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(pushed(769).contains("[vm]"));
        waitFor(() -> list.getAdapter().getCount() == 3 && message(list, 2).getRetryCount() == 3);

        // a file from the other side: it downloads from the OA server and opens
        Map<String, Object> att = oa.store().addAttachment("plan.txt", "计划".getBytes("UTF-8"));
        other.send((short) 1, 1, "[fm]" + att.get("id") + "|plan.txt|6[/fm]", (short) 2);
        waitFor(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("plan.txt", ((TextView) row.findViewById(R.id.tv_file_name)).getText().toString());
        while (shadow.getNextStartedActivity() != null) {
            // the pickers opened above
        }
        row.findViewById(R.id.item_chat_rl_content).performClick();
        Intent[] view = new Intent[1];
        waitFor(() -> (view[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        Uri data = view[0].getData();
        assertTrue(data.toString(), data.getPath().endsWith("plan.txt"));
        assertArrayEquals("计划".getBytes("UTF-8"), Files.readAllBytes(new File(message(list, 3).getSubject()).toPath()));
    }
}
