/*
 * Runs the file cabinet screens in Robolectric against an OaServer started before each test,
 * logged in as one user, and stopped after it. The tests click rows and views, then poll with
 * await until server replies show up in the adapters, while names and attachments read the visible
 * state back. In the first test each screen is built from the intent the previous one started, so
 * the order of clicks matters. The attachment that test downloads to disk is the one the file
 * manager later lists, renames and deletes.
 */
package com.td.ispirit2017.old.controller.activity;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static com.td.ispirit2017.old.controller.OaLogin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.module.filecabinet.PublicFileSearchActivity;
import com.td.ispirit2017.module.filecabinet.SearchResultActivity;
import com.td.ispirit2017.module.filemanager.FileManagerActivity;
import com.td.ispirit2017.old.controller.OaLogin;
import com.td.ispirit2017.old.model.bean.FileCabine;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oaserver.OaServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal cabinet browsed into a folder and back, a file opened, its attachment
 * downloaded into the attachments folder (editing it stops at the licence gate), then renamed and
 * deleted in the file manager; another user's shared folder; a public search that finds a file and
 * one that finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCabinetJobTest {
    /**
     * A new server is started for each test in loggedIn and shut down in stop.
     */
    private OaServer oa;

    @Before
    public void loggedIn() throws Exception {
        oa = OaServer.start(0);
        // Every activity built in a test runs with this user's session unless the test logs in
        // again.
        OaLogin.as(oa, "zhangsan", "123456");
    }

    @After
    public void stop() {
        oa.stop();
    }

    /**
     * Reads each row's name in adapter order, so indexOf on the result gives the position to
     * click. Before the first load there is no adapter, and the result is an empty list, so await
     * can poll from the start without a NullPointerException. Every item is cast to FileCabine.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((FileCabine) list.getAdapter().getItem(i)).getName());
        }
        return out;
    }

    /**
     * File.list returns null when the attachments folder does not exist, as before the first
     * download. Mapping that to an empty array lets await and the assertions read the length at
     * any point.
     */
    private static String[] attachments() {
        String[] files = new File(AppDirectories.attachmentsDir).list();
        return files == null ? new String[0] : files;
    }

    /**
     * The checks depend on each other. The file downloaded here is the only one the file manager
     * is expected to find, which the count of 1 below relies on.
     */
    @Test
    public void folderFileAttachmentAndFileManager() throws Exception {
        PersonFileActivity cabinet = Robolectric.buildActivity(PersonFileActivity.class,
                OaLogin.fromHome("file_folder", false)).setup().get();
        ListView files = cabinet.findViewById(R.id.fragment_person_file_list);
        // The folder list loads asynchronously, so the test waits for the name first. Otherwise
        // indexOf could return -1 and the click would hit no row.
        await(() -> names(files).contains("我的文档"));
        files.performItemClick(null, names(files).indexOf("我的文档"), 0);
        await(() -> names(files).contains("会议纪要"));
        // Clicking a file rather than a folder starts the reader, whose intent is taken from the
        // cabinet's shadow next.
        files.performItemClick(null, names(files).indexOf("会议纪要"), 0);

        ReadFileActivity reader = Robolectric.buildActivity(ReadFileActivity.class,
                Shadows.shadowOf(cabinet).getNextStartedActivity()).setup().get();
        WebView page = reader.findViewById(R.id.read_file_webview);
        // Robolectric's WebView records the loaded URL but renders nothing, so the page is fetched
        // over HTTP to find its attachment link.
        String html = new OkHttpClient().newCall(new Request.Builder()
                .url(Shadows.shadowOf(page).getLastLoadedUrl()).build()).execute().body().string();
        // The group captures the relative path inside the href. For example,
        // href="/inc/attach.php?a=1&amp;b=2" yields /inc/attach.php?a=1&amp;b=2, and the &amp; is
        // turned back into & before the path is joined to the stored server address.
        Matcher link = Pattern.compile("href=\"(/inc/attach\\.php[^\"]*)\"").matcher(html);
        // Passing html as the message prints the whole page if no link is found.
        assertTrue(html, link.find());
        // the page's attachment link, as the WebView hands it to its download listener
        String url = SystemConfigPrefs.getString(RuntimeEnvironment.getApplication(), "network_ip")
                + link.group(1).replace("&amp;", "&");
        // Calling the download listener directly opens the attachment dialog, and its download
        // button is tapped next.
        Shadows.shadowOf(page).getDownloadListener().onDownloadStart(url, "", "", "", 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_attachment_down));
        // The download finishes in the background, so the test waits until exactly one file
        // exists.
        await(() -> attachments().length == 1);
        // The saved name carries a prefix before the original file name. The rename below yields a
        // name without it and keeps the .doc extension.
        assertEquals("3-@-会议纪要.doc", attachments()[0]);
        // editing goes to the office licence gate: the stand-in's login says not purchased
        Shadows.shadowOf(page).getDownloadListener().onDownloadStart(url, "", "", "", 0);
        // A new dialog is opened for the edit button, and getLatestDialog returns the newest one.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_attachment_edit));
        assertEquals("您尚未购买附件签章组件，购买详情请访问示例软件官网查询", ShadowToast.getTextOfLatestToast());
        // back from the folder shows the top level, back at the top closes the cabinet
        tap(cabinet.findViewById(R.id.person_file_back));
        // Backing out of a folder reloads the top level asynchronously, hence the wait. The second
        // back, at the top level, finishes the activity.
        await(() -> names(files).contains("我的文档"));
        tap(cabinet.findViewById(R.id.person_file_back));
        assertTrue(cabinet.isFinishing());

        // Built without an intent, it lists the files in the attachments folder, which holds only
        // the downloaded one.
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.file_manager_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Clicking the row opens an options dialog. Item 1 is used to rename and item 2 to delete,
        // as the steps below show.
        manager.onItemClick(adapter, null, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(rename).getView()).setText("例会纪要");
        // The rename is asserted without a wait, so the file on disk changes before the tap
        // returns.
        tap(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("例会纪要.doc", attachments()[0]);

        manager.onItemClick(adapter, null, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The delete is confirmed with the neutral button.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(0, attachments().length);
        assertEquals(android.view.View.VISIBLE, manager.findViewById(R.id.datanull).getVisibility());
    }

    @Test
    public void sharedCabinetShowsAnotherUsersFolder() throws Exception {
        // Logging in again as another user makes this session the current one, replacing
        // zhangsan's from loggedIn.
        OaLogin.as(oa, "lisi", "123456");
        PersonFileActivity cabinet = Robolectric.buildActivity(PersonFileActivity.class,
                OaLogin.fromHome("file_folder", false)).setup().get();
        ((RadioButton) cabinet.findViewById(R.id.person_file_share)).setChecked(true);
        // Checking the share button reloads the same list with folders shared by other users. The
        // list is read inside the lambda so each poll sees the current rows.
        await(() -> names(cabinet.findViewById(R.id.fragment_person_file_list)).contains("我的文档"));
        ListView shared = cabinet.findViewById(R.id.fragment_person_file_list);
        shared.performItemClick(null, names(shared).indexOf("我的文档"), 0);
        await(() -> names(shared).contains("会议纪要"));
    }

    @Test
    public void publicSearchFindsAFileAndNotAnother() throws Exception {
        PublicFileSearchActivity cabinet = Robolectric.buildActivity(PublicFileSearchActivity.class,
                OaLogin.fromHome("public_folder", false)).setup().get();
        RecyclerView folders = cabinet.findViewById(R.id.public_file_list);
        // The folders arrive asynchronously, so row 0 is read only once the adapter has items.
        await(() -> folders.getAdapter().getItemCount() > 0);
        assertEquals("公司制度", ((FileCabine) ((BaseQuickAdapter) folders.getAdapter()).getData().get(0)).getName());
        // The search button starts SearchResultActivity, which is built from that intent.
        tap(cabinet.findViewById(R.id.search));
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class,
                Shadows.shadowOf(cabinet).getNextStartedActivity()).setup().get();
        SearchView query = search.findViewById(R.id.search_view);
        RecyclerView found = search.findViewById(R.id.r_recyclerView);
        // Passing true submits the query, as pressing search on the keyboard would.
        query.setQuery("员工", true);
        await(() -> found.getAdapter().getItemCount() > 0);
        assertEquals("员工手册", ((FileCabine) ((BaseQuickAdapter) found.getAdapter()).getData().get(0)).getName());
        // A query with no match produces a toast rather than rows, so the wait keys on the toast
        // text.
        query.setQuery("年终奖", true);
        await(() -> "无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
    }
}
