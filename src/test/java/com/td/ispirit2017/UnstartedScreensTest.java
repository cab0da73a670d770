/*
 * Opens activities by explicit class name under Robolectric. First a batch that only has to start
 * without finishing, then single screens driven against OaServer, OaFixture, the shadow external
 * storage or the attachments directory. Each test checks lists, toasts, dialogs, loaded URLs, or
 * the intents and results the screen produces. screen prefixes the package, open builds and sets
 * up the activity, and rows reads list items as FileCabine or SDCardFile names. Tests that start
 * OaServer stop it in finally, except the upload test, which stops it before the screen opens.
 */
package com.td.ispirit2017;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.module.filemanager.FileInfo;
import com.td.ispirit2017.module.organizational.OaFixture;
import com.td.ispirit2017.old.controller.OaLogin;
import com.td.ispirit2017.old.controller.activity.ReadFileActivity;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.old.controller.fileselector.SDCardFile;
import com.td.ispirit2017.old.model.bean.FileCabine;
import com.td.ispirit2017.storage.AppDirectories;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oaserver.OaServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each screen that nothing in the program starts opens by an explicit intent, with the
 * extras it reads, and comes up without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    /**
     * Names are relative to the app package: for example, "module.TestActivity" becomes
     * com.td.ispirit2017.module.TestActivity.
     */
    private static Intent screen(String name) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.td.ispirit2017." + name);
    }

    @Test
    public void eachOpensByExplicitIntent() throws Exception {
        // Location permissions are granted so that screens which check them do not stop for a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // TestActivity shows the active network by name: the device is on Wi-Fi
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance leaves the type name unset, and mTypeName is not settable through the public
        // API, so reflection writes it.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        // A real temporary file gives the new-email screen an attachment path that exists.
        File attachment = File.createTempFile("att", ".txt");
        Intent[] screens = {
                screen("module.navigation.NavigationActivity"),
                screen("module.PhotoActivity").putExtra("path", "").putExtra("content", "[im]1|a.jpg[/im]"),
                screen("module.TestActivity"),
                screen("module.MapActivity").putExtra("action", "chat"),
                screen("module.MapActivity1"),
                screen("module.MapActivityNO"),
                screen("module.MapInfoActivity").putExtra("lat", 31.24).putExtra("lon", 121.49)
                        .putExtra("locationInfo", "外滩"),
                screen("module.proxy.ProxyActivity"),
                screen("module.staffquery.StaffQueryActivity"),
                screen("module.newemail.NewEmailActivity").putExtra("att_path", attachment.getPath()),
                screen("old.controller.activity.ReadPersonNumActivity").putExtra("type", "im")
                        .putExtra("msgid", 7).putExtra("groupId", 3),
                screen("old.controller.activity.SelectSDCardFileActivity"),
                screen("old.controller.activity.NetWorkAddressActivity"),
                screen("module.organizational.SearchUserActivity"),
                screen("old.controller.filemanager.FileManagerActivity"),
        };
        // setup takes each screen through create, start, resume and visible; a screen that calls
        // finish in those steps fails the assertion, with its class name as the message.
        for (Intent intent : screens) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(cls.getName(), activity.isFinishing());
        }
    }

    /**
     * Does the same as the loop body above for a single intent; the caller drives the looper
     * afterwards.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** What each row of a screen's ListView names (file cabinet entries or card files). */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // The null check turns an unset adapter into an empty list. Any item that is not a
        // FileCabine is cast to SDCardFile, so an item of another type throws ClassCastException.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            out.add(item instanceof FileCabine ? ((FileCabine) item).getName() : ((SDCardFile) item).getFileName());
        }
        return out;
    }

    @Test
    public void publicFileActivityListsThePublicFoldersAndOpensOne() throws Exception {
        OaServer oa = OaServer.start(0);
        try {
            OaLogin.as(oa, "zhangsan", "123456");
            Activity cabinet = open(screen("old.controller.activity.PublicFileActivity"));
            ListView files = cabinet.findViewById(R.id.public_file_list);
            await(() -> rows(files).contains("公司制度"));
            // Rows are found by name, not by position, because the order comes from the server.
            // Clicking a folder replaces the list with its children, which the next await checks
            // for.
            files.performItemClick(null, rows(files).indexOf("公司制度"), 0);
            await(() -> rows(files).contains("人事制度") && rows(files).contains("员工手册"));
            files.performItemClick(null, rows(files).indexOf("员工手册"), 0);
            Intent read = shadowOf(cabinet).getNextStartedActivity();
            assertEquals(ReadFileActivity.class.getName(), read.getComponent().getClassName());
            // The chosen file's q_id is passed as a string extra, and "1" is what this server's
            // data gives for it.
            assertEquals("1", read.getStringExtra("q_id"));
        } finally {
            oa.stop();
        }
    }

    @Test
    public void newEmailActivityTellsTheUserWhenTheAttachmentUploadFails() throws Exception {
        OaServer oa = OaServer.start(0);
        OaLogin.as(oa, "admin", "admin123");
        // The server is stopped after login, so the screen's requests go to a port that no longer
        // listens and the attachment upload has to fail.
        oa.stop();
        open(screen("module.newemail.NewEmailActivity").putExtra("att_path", File.createTempFile("att", ".txt").getPath()));
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readPersonNumActivityLoadsWhoReadTheMessage() throws Exception {
        OaServer oa = OaServer.start(0);
        try {
            OaLogin.as(oa, "admin", "admin123");
            Activity screen = open(screen("old.controller.activity.ReadPersonNumActivity").putExtra("type", "im")
                    .putExtra("msgid", 7).putExtra("groupId", 1));
            // The screen shows the read list in a WebView. The extras msgid 7 and groupId 1 must
            // appear as msg_id=7 and msg_group_id=1, and the value after P= is left open. The page
            // is then fetched with OkHttp to check its content.
            String url = shadowOf((WebView) screen.findViewById(R.id.read_num_web)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(oa.address() + "/ispirit/im/read.php?msg_group_id=1&msg_id=7&P="));
            String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            assertTrue(page, page.contains("已读人员") && page.contains("<ul class=\"unread\"><li>"));
        } finally {
            oa.stop();
        }
    }

    @Test
    public void selectSdCardFileActivityListsTheCardAndReturnsAChosenFile() throws Exception {
        // The folder is made under the shadow external storage root, so it appears among the
        // card's top-level rows.
        File folder = new File(Environment.getExternalStorageDirectory(), "Documents");
        folder.mkdirs();
        File plan = new File(folder, "plan.txt");
        Files.write(plan.toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        Activity selector = open(screen("old.controller.activity.SelectSDCardFileActivity"));
        ListView files = selector.findViewById(R.id.local_file_list1);
        assertEquals(View.VISIBLE, files.getVisibility());
        assertTrue(rows(files).toString(), rows(files).contains("Documents"));
        files.performItemClick(null, rows(files).indexOf("Documents"), 0);
        // below the card's root, row 0 is the way back up
        assertEquals("返回上一层", rows(files).get(0));
        // Choosing a file finishes the selector with RESULT_OK and returns the file's path in the
        // "file" extra.
        files.performItemClick(null, rows(files).indexOf("plan.txt"), 0);
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(plan.getPath(), shadowOf(selector).getResultIntent().getStringExtra("file"));
    }

    @Test
    public void oldFileManagerRenamesAFileWithoutExtension() throws Exception {
        // A file whose name has no dot goes into the attachments directory that the manager lists.
        File readme = new File(AppDirectories.attachmentsDir, "readme");
        readme.getParentFile().mkdirs();
        Files.write(readme.toPath(), "readme".getBytes(StandardCharsets.UTF_8));
        Activity manager = open(screen("old.controller.filemanager.FileManagerActivity"));
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) manager.findViewById(R.id.file_manager_recycler)).getAdapter();
        int row = 0;
        // Scans for the row by name; if the file is not listed, get runs past the end and throws.
        while (!"readme".equals(((FileInfo) adapter.getData().get(row)).getName())) {
            row++;
        }
        ((BaseQuickAdapter.OnItemClickListener) manager).onItemClick(adapter, null, row);
        // rename: a name with no dot is edited whole, with no extension kept
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // clickOnItem(1) leaves a new latest dialog whose view is an EditText; its text must be
        // the whole name.
        assertEquals("readme", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
    }

    @Test
    public void searchUserActivityFindsAUserAndOpensTheirDetails() throws Exception {
        // OaFixture.login returns a fixture that has to be stopped. setQuery with true submits the
        // search, and clickText taps the row that shows the name.
        OaFixture oa = OaFixture.login("admin", "admin123");
        try {
            Activity search = open(screen("module.organizational.SearchUserActivity"));
            ((SearchView) search.findViewById(R.id.searchView)).setQuery("赵六", true);
            RecyclerView found = search.findViewById(R.id.search_recyclerView);
            OaFixture.clickText(search, found, "赵六");
            Intent details = shadowOf(search).getNextStartedActivity();
            assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
            // uid arrives as a string extra; "5" is that user's id in the fixture's data.
            assertEquals("5", details.getStringExtra("uid"));
        } finally {
            oa.stop();
        }
    }
}
