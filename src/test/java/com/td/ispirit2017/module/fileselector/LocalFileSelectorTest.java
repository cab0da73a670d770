/*
 * Creates a file in the Download folder of external storage and opens the file selector from the
 * new-mail screen's attach button. The test walks one folder down, picks the file and returns the
 * selector's result to the mail screen, which must then list one attachment.
 */
package com.td.ispirit2017.module.fileselector;

import static com.td.ispirit2017.old.controller.OaLogin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.ispirit2017.R;
import com.td.ispirit2017.old.controller.activity.NewEmailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The mail screen's file button opens the selector; a file chosen two levels down comes back attached. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileSelectorTest {

    /**
     * Scans the adapter's data for the item with this exact name and returns its index, or -1 if
     * none; every item is cast to FileItem.
     */
    private static int row(BaseQuickAdapter adapter, String name) {
        List<?> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) if (name.equals(((FileItem) items.get(i)).getName())) return i;
        return -1;
    }

    @Test
    public void chosenFileGoesBackToTheMailScreen() throws Exception {
        // Creating the folder and a small file makes both appear in the selector's listing.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        File offer = new File(folder, "报价单.pdf");
        Files.write(offer.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));

        NewEmailActivity compose = Robolectric.buildActivity(NewEmailActivity.class).setup().get();
        tap(compose.findViewById(R.id.new_email_choose_attach));
        Intent pick = Shadows.shadowOf(compose).getNextStartedActivity();
        LocalFileSelector selector = Robolectric.buildActivity(LocalFileSelector.class, pick).setup().get();
        BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) selector.findViewById(R.id.local_file_list)).getAdapter();
        // onItemClick is called directly with a null view, so only the adapter and position are
        // used.
        selector.onItemClick(list, null, row(list, "Download"));
        // below the root, row 0 is the way back up
        assertEquals("返回上一层", ((FileItem) list.getData().get(0)).getName());
        selector.onItemClick(list, null, row(list, "报价单.pdf"));

        assertTrue(selector.isFinishing());
        // The chosen file's full path comes back as the file extra.
        Intent chosen = Shadows.shadowOf(selector).getResultIntent();
        assertEquals(offer.getPath(), chosen.getStringExtra("file"));
        // The result is handed back with the same intent that started the selector, so the mail
        // screen matches it to its request.
        Shadows.shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, chosen);
        // A result that adds the file shows one row in the attachment list.
        assertEquals(1, ((RecyclerView) compose.findViewById(R.id.attach_list)).getAdapter().getItemCount());
    }
}
