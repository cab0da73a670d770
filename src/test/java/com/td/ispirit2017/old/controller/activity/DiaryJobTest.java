/*
 * Follows one work diary through three logins on the same OA server: "zhangsan" writes it shared
 * with uid 3, "lisi" finds it on the other-people tab, and "zhangsan" reopens it from the own list
 * and edits it. write builds the editor from the intent the previous screen started and, if asked,
 * answers the person picker with uid 3. It then types the content, taps send and waits for the
 * editor to finish. lastDiary reads the newest row of the server's diaries table for the
 * assertions. Each login rewrites the stored session, so screens built after a login act as that
 * user.
 */
package com.td.ispirit2017.old.controller.activity;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static com.td.ispirit2017.old.controller.OaLogin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.WorkDiary;
import com.td.ispirit2017.old.controller.OaLogin;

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

/** A work diary written with a share user shows in that user's shared list; its owner edits it. */
@RunWith(RobolectricTestRunner.class)
public class DiaryJobTest {
    private OaServer oa;

    @Before
    public void start() throws Exception {
        oa = OaServer.start(0);
    }

    @After
    public void stop() {
        oa.stop();
    }

    private Map<String, Object> lastDiary() {
        List<Map<String, Object>> rows = oa.store().rows("diaries");
        // The newest row; this assumes at least one diary exists, which holds after a write.
        return rows.get(rows.size() - 1);
    }

    private static boolean listed(Activity screen, String subject) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.plv)).getRefreshableView();
        // A missing adapter ends the scan with false. Headers and any other non-WorkDiary items
        // are skipped, so the index counts all adapter entries.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof WorkDiary && subject.equals(((WorkDiary) item).getSubject())) return true;
        }
        return false;
    }

    /** Types the content into the editor the screen started and saves it. */
    private static void write(Activity from, String content, boolean shareWithLisi) throws Exception {
        NewDiaryActivity editor = Robolectric.buildActivity(NewDiaryActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        if (shareWithLisi) {
            // The add button starts the person picker, and the result fed back below answers that
            // launch.
            tap(editor.findViewById(R.id.new_diary_add));
            // the person picker's answer (ChooseAllPersonActivity, request 1666)
            Shadows.shadowOf(editor).receiveResult(Shadows.shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("chooseuser", "3,").putExtra("chooseuserstr", "李四,"));
        }
        ((EditText) editor.findViewById(R.id.new_diary_content)).setText(content);
        // Sending must finish the editor; await runs the looper until it does, so the server row
        // exists afterwards.
        tap(editor.findViewById(R.id.on_send));
        await(editor::isFinishing);
    }

    @Test
    public void sharedDiaryShowsForTheShareUserAndItsOwnerEditsIt() throws Exception {
        OaLogin.as(oa, "zhangsan", "123456");
        WorkDiaryActivity mine = Robolectric.buildActivity(WorkDiaryActivity.class, OaLogin.fromHome("diary", false)).setup().get();
        // The new-diary button starts the editor that write then picks up.
        tap(mine.findViewById(R.id.work_diary_new_diary));
        write(mine, "完成邮件模块联调。", true);
        assertEquals("完成邮件模块联调。", lastDiary().get("content"));
        // The picker answered "3," but the server stores "3", without the trailing comma.
        assertEquals("3", lastDiary().get("share_uids"));
        String subject = (String) lastDiary().get("subject");
        // The subject is generated from the owner's display name followed by a space; it is kept
        // for the later list lookups.
        assertTrue(subject, subject.startsWith("张三 "));

        OaLogin.as(oa, "lisi", "123456");
        // Built without an intent, unlike the first screen, since this user only needs the list.
        WorkDiaryActivity shared = Robolectric.buildActivity(WorkDiaryActivity.class).setup().get();
        ((RadioButton) shared.findViewById(R.id.work_diary_rb_other)).setChecked(true);
        // The shared tab loads from the server, so the subject is awaited rather than checked at
        // once.
        await(() -> listed(shared, subject));

        // the owner opens it from the own list; the reader offers 编辑 for an editable diary
        OaLogin.as(oa, "zhangsan", "123456");
        WorkDiaryActivity own = Robolectric.buildActivity(WorkDiaryActivity.class).setup().get();
        await(() -> listed(own, subject));
        ListView list = ((PullToRefreshListView) own.findViewById(R.id.plv)).getRefreshableView();
        // Position equals the header count, which makes it the first data row, the diary just
        // written.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ReadDiaryActivity reader = Robolectric.buildActivity(ReadDiaryActivity.class,
                Shadows.shadowOf(own).getNextStartedActivity()).setup().get();
        // The reader shows its right menu only after loading an editable diary, so the tap waits
        // until it is shown.
        await(() -> reader.findViewById(R.id.web_header_right_menu).isShown());
        tap(reader.findViewById(R.id.web_header_right_menu));
        // write reads the next started activity, so the tap must have started the editor first.
        await(() -> Shadows.shadowOf(reader).peekNextStartedActivity() != null);
        write(reader, "完成邮件模块联调, 已提测。", false);
        assertEquals("完成邮件模块联调, 已提测。", lastDiary().get("content"));
        // The edit keeps the share user chosen when the diary was written.
        assertEquals("3", lastDiary().get("share_uids"));
    }
}
