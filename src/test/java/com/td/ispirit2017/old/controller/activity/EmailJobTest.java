/*
 * Drives the app's own mail screens against an OA server whose version setting is pinned so that
 * the home grid's mail tile opens EmailActivity. mailbox builds that list and selects a tab; the
 * tests use tab 0 for the inbox, 2 for sent and 3 for drafts. row finds a mail by subject, and
 * composer builds NewEmailActivity from whatever the given screen started last. chooseTo and
 * planToLisi answer the person and file pickers by feeding results back to the compose screen.
 * Results are read from the server's emails table, toasts and dialogs; each login switches the
 * user for the screens built after it.
 */
package com.td.ispirit2017.old.controller.activity;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static com.td.ispirit2017.old.controller.OaLogin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.old.controller.OaLogin;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.storage.AppDirectories;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import oaserver.OaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A mail with an attachment from 张三 to 李四, read, replied to and forwarded (attachment
 * and all) by 李四, the reply in 张三's inbox, a mail deleted from the list; a draft saved and
 * reopened; a bad external address refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailJobTest {
    private OaServer oa;

    @Before
    public void start() throws Exception {
        oa = OaServer.start(0);
        // a server built before 180716: the home grid opens the app's mail list, not the web one
        oa.store().settings().put("version", "11.0.170101");
    }

    @After
    public void stop() {
        oa.stop();
    }

    private Map<String, Object> lastMail() {
        // The newest row of the emails table, which the assertions treat as the mail just sent or
        // saved.
        List<Map<String, Object>> rows = oa.store().rows("emails");
        return rows.get(rows.size() - 1);
    }

    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.plv)).getRefreshableView();
    }

    /** Row of the mail with this subject in the list on screen, -1 if absent. */
    private static int row(Activity screen, String subject) {
        ListView list = list(screen);
        // The index counts header entries too, so it can go straight to performItemClick and
        // onItemLongClick; a missing adapter gives -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof EmailBean && subject.equals(((EmailBean) item).getSubject())) return i;
        }
        return -1;
    }

    private static ActivityController<EmailActivity> mailbox(int tab) {
        // Built from the home tile's intent (unread false), so the list gets the same extras as
        // when opened from home.
        ActivityController<EmailActivity> screen = Robolectric.buildActivity(EmailActivity.class,
                OaLogin.fromHome("email", false)).setup();
        ((TabLayout) screen.get().findViewById(R.id.email_tab_layout)).getTabAt(tab).select();
        return screen;
    }

    /** The compose screen the given screen started. */
    private static NewEmailActivity composer(Activity from) {
        // Relies on the screen having started the compose screen just before; the intent is
        // consumed here.
        return Robolectric.buildActivity(NewEmailActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The organisation picker's answer for the to list (WhiteChooseAllPersonActivity, request 1). */
    private static void chooseTo(NewEmailActivity compose, String uid, String name) {
        tap(compose.findViewById(R.id.new_email_add));
        // The picker result is fed back for the launch the add button made; ids and names end with
        // a comma, e.g. "3,".
        Shadows.shadowOf(compose).receiveResult(Shadows.shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("chooseuser", uid + ",").putExtra("chooseuserstr", name + ","));
    }

    private static void send(NewEmailActivity compose, String content) throws Exception {
        ((EditText) compose.findViewById(R.id.edit_content)).setText(content);
        tap(compose.findViewById(R.id.on_send));
        // Waits until the compose screen finishes, after which the server row can be read.
        await(compose::isFinishing);
    }

    /** Opens the mail in 李四's inbox and picks an action from the reader's menu. */
    private static NewEmailActivity answer(String subject, int action) throws Exception {
        ActivityController<EmailActivity> inbox = mailbox(0);
        // The inbox loads from the server, so the mail is awaited before it is clicked.
        await(() -> row(inbox.get(), subject) >= 0);
        list(inbox.get()).performItemClick(null, row(inbox.get(), subject), 0);
        ReadEmailActivity reader = Robolectric.buildActivity(ReadEmailActivity.class,
                Shadows.shadowOf(inbox.get()).getNextStartedActivity()).setup().get();
        // In the reader, on_send opens an action menu dialog instead of sending.
        tap(reader.findViewById(R.id.on_send));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The action id is looked up in that latest dialog; reply and forward each start a compose
        // screen from the reader.
        tap(menu.findViewById(action));
        return composer(reader);
    }

    /** 张三's new mail 周计划 to 李四, with the file 周计划.txt picked from this folder. */
    private NewEmailActivity planToLisi(File folder) throws Exception {
        OaLogin.as(oa, "zhangsan", "123456");
        EmailActivity outbox = mailbox(0).get();
        // On the list screen on_send starts a new mail.
        tap(outbox.findViewById(R.id.on_send));
        NewEmailActivity compose = composer(outbox);
        chooseTo(compose, "3", "李四");
        File plan = new File(folder, "周计划.txt");
        // The folder is created before writing, since Files.write does not create missing parent
        // folders.
        folder.mkdirs();
        Files.write(plan.toPath(), "周一例会".getBytes(StandardCharsets.UTF_8));
        // Starts the local file selector; the result below hands back the file's path.
        tap(compose.findViewById(R.id.new_email_choose_attach));
        // the local file selector's answer (request 3)
        Shadows.shadowOf(compose).receiveResult(Shadows.shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("file", plan.getPath()));
        ((EditText) compose.findViewById(R.id.edit_subject)).setText("周计划");
        return compose;
    }

    @Test
    public void mailIsReadRepliedForwardedAndDeleted() throws Exception {
        // The attachment comes from external storage, a folder the app does not clean.
        NewEmailActivity compose = planToLisi(Environment.getExternalStorageDirectory());
        send(compose, "请看附件。");
        // The to field stores the chosen uid without the trailing comma.
        assertEquals("3", lastMail().get("to_id"));
        assertTrue(String.valueOf(lastMail().get("attachment_name")).contains("周计划.txt"));

        OaLogin.as(oa, "lisi", "123456");
        // The reply goes back to the sender; its arrival as "Re:周计划" is checked after switching
        // back to "zhangsan".
        send(answer("周计划", R.id.email_replay), "收到。");
        NewEmailActivity forward = answer("周计划", R.id.email_forwarding);
        // A forward starts with no recipients, so uid 1 is chosen before sending.
        chooseTo(forward, "1", "系统管理员");
        send(forward, "转给您。");
        // A forward gets the "Fw:" prefix and keeps the original attachment.
        assertEquals("Fw:周计划", lastMail().get("subject"));
        assertTrue(String.valueOf(lastMail().get("attachment_name")).contains("周计划.txt"));

        // delete from 李四's inbox: long press selects, the action button deletes
        ActivityController<EmailActivity> inbox = mailbox(0);
        await(() -> row(inbox.get(), "周计划") >= 0);
        ListView rows = list(inbox.get());
        // The long-click listener is called directly with a null view; it selects the row rather
        // than opening it.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, row(inbox.get(), "周计划"), 0);
        // With a row selected, on_send deletes instead of composing.
        tap(inbox.get().findViewById(R.id.on_send));
        // The other mail must stay listed, so an empty list does not pass as a completed deletion.
        await(() -> row(inbox.get(), "周计划") < 0 && row(inbox.get(), "季度计划") >= 0);

        OaLogin.as(oa, "zhangsan", "123456");
        ActivityController<EmailActivity> replies = mailbox(0);
        // The reply sent by "lisi" shows in the sender's inbox.
        await(() -> row(replies.get(), "Re:周计划") >= 0);
        // the sent box opens its own reader
        ActivityController<EmailActivity> sent = mailbox(2);
        // The sent tab is a separate list; clicking there starts ReadOutBoxActivity, not
        // ReadEmailActivity.
        await(() -> row(sent.get(), "周计划") >= 0);
        list(sent.get()).performItemClick(null, row(sent.get(), "周计划"), 0);
        ReadOutBoxActivity mail = Robolectric.buildActivity(ReadOutBoxActivity.class,
                Shadows.shadowOf(sent.get()).getNextStartedActivity()).setup().get();
        // The sent mail's reader shows the recipient's name.
        assertEquals("李四", ((TextView) mail.findViewById(R.id.read_outbox_user1)).getText().toString());
        // The body is loaded as the server's read_mail page in a WebView.
        assertTrue(Shadows.shadowOf((WebView) mail.findViewById(R.id.read_outbox_webview)).getLastLoadedUrl()
                .contains("/mobile/email/read_mail.php"));
    }

    @Test
    public void attachmentGoneFromTheDownloadsBeforeSendingIsReportedAndNothingIsSent() throws Exception {
        // This time the file lies in the app's attachments folder, so it can be removed while the
        // mail is being composed.
        NewEmailActivity compose = planToLisi(new File(AppDirectories.attachmentsDir));
        Files.delete(new File(AppDirectories.attachmentsDir, "周计划.txt").toPath()); // the downloads were cleared meanwhile
        // Row count before the attempt, so the check afterwards can show that nothing was added.
        int mails = oa.store().rows("emails").size();
        ((EditText) compose.findViewById(R.id.edit_content)).setText("请看附件。");
        tap(compose.findViewById(R.id.on_send));
        // Sending with a missing attachment ends in the request-failed toast and leaves the
        // compose screen open.
        await(() -> "请求服务器失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mails, oa.store().rows("emails").size());
    }

    @Test
    public void draftIsSavedAndReopenedAndBadAddressRefused() throws Exception {
        OaLogin.as(oa, "zhangsan", "123456");
        EmailActivity box = mailbox(0).get();
        tap(box.findViewById(R.id.on_send));
        NewEmailActivity compose = composer(box);
        ((EditText) compose.findViewById(R.id.edit_mailbox)).setText("someone@");
        ((EditText) compose.findViewById(R.id.edit_subject)).setText("下周安排");
        // An incomplete external address such as "someone@" is rejected with an alert dialog
        // before anything is sent.
        tap(compose.findViewById(R.id.on_send));
        assertEquals("请填写正确的外部邮箱地址",
                Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // leaving a changed new mail offers to save it as a draft
        tap(compose.findViewById(R.id.on_back));
        // The positive button of the leave dialog saves the changed mail as a draft.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await(compose::isFinishing);
        // The saved row carries send_flag "0", which is how the server's table marks a mail that
        // was not sent.
        assertEquals("0", lastMail().get("send_flag"));

        ActivityController<EmailActivity> drafts = mailbox(3);
        await(() -> row(drafts.get(), "下周安排") >= 0);
        list(drafts.get()).performItemClick(null, row(drafts.get(), "下周安排"), 0);
        // Clicking a draft opens the compose screen with its saved fields, not the reader.
        NewEmailActivity reopened = composer(drafts.get());
        assertEquals("下周安排", ((EditText) reopened.findViewById(R.id.edit_subject)).getText().toString());
        // The draft keeps the external address as typed, even though it was rejected for sending.
        assertEquals("someone@", ((EditText) reopened.findViewById(R.id.edit_mailbox)).getText().toString());
    }

    @Test
    public void newerServerGetsTheWebMailPage() throws Exception {
        // A version newer than setUp's makes the mail tile start TDDefinedActivity with the
        // server's /pda/email address instead of EmailActivity.
        oa.store().settings().put("version", "11.10.190101");
        OaLogin.as(oa, "zhangsan", "123456");
        Intent web = OaLogin.fromHome("email", false);
        assertEquals(TDDefinedActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(oa.address() + "/pda/email", web.getStringExtra("url"));
    }

    @Test
    public void recipientChipsStopAtSixAndATapRemovesOne() throws Exception {
        // Built without an intent or a login; only the recipient chip layout is checked.
        NewEmailActivity compose = Robolectric.buildActivity(NewEmailActivity.class).setup().get();
        tap(compose.findViewById(R.id.new_email_add));
        // Nine users are chosen at once.
        Shadows.shadowOf(compose).receiveResult(Shadows.shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("chooseuser", "1,2,3,4,5,6,7,8,9,").putExtra("chooseuserstr", "甲,乙,丙,丁,戊,己,庚,辛,壬,"));
        ViewGroup to = compose.findViewById(R.id.person_layout);
        // Nine users give seven children: six name chips (indexes 0–5) and a summary at index 6
        // that reads "...等9人".
        assertEquals(7, to.getChildCount());
        assertEquals("...等9人", ((TextView) to.getChildAt(6)).getText().toString());
        // Tapping the summary removes nothing; it still counts 9.
        tap(to.getChildAt(6));
        assertEquals("...等9人", ((TextView) to.getChildAt(6)).getText().toString());
        // Tapping chip 1 removes the second user; the third shifts into index 1 and the summary
        // falls to 8.
        tap(to.getChildAt(1));
        assertEquals("丙", ((TextView) to.getChildAt(1)).getText().toString());
        assertEquals("...等8人", ((TextView) to.getChildAt(6)).getText().toString());
    }
}
