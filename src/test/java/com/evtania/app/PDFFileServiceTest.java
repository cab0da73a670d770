/*
 * Asks the PDF service to open a remote document that the loopback server answers with 404. It
 * then checks that a recorder, bound in place of the document event watcher, receives the address
 * and the status, that no file lands in the download directory and that no activity starts.
 */
package com.evtania.app;

import static com.evtania.app.OfficeTestSupport.base;
import static com.evtania.app.OfficeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Messenger;

import com.evtania.app.office.support.pdf.service.PDFFileService;
import com.evtania.app.storage.StoragePaths;
import com.evtania.app.support.DocumentsAgent;
import com.evtania.app.support.Params;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/** PDF service: a document the server does not have is reported to the watcher, nothing opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PDFFileServiceTest {

    @Test
    public void missingRemotePdfIsReportedWithTheServersStatus() throws Exception {
        HttpServer server = OfficeTestSupport.loopbackServer();
        server.createContext("/general/missing.pdf", ex -> {
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        try {
            // External storage is reported as mounted for the service's download directory.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Application app = RuntimeEnvironment.getApplication();
            OfficeTestSupport.Recorder watcher = new OfficeTestSupport.Recorder();
            // The watcher is answerable before the service is created, and the idle that follows
            // lets any bind the service makes at creation complete.
            OfficeTestSupport.answer(app, "RH.DOC_EVT_WATCHER",
                    DocumentsAgent.DocumentEvtWatcher.class.getName(), watcher.messenger.getBinder());
            PDFFileService pdf = Robolectric.buildService(PDFFileService.class).create().get();
            OfficeTestSupport.idle();

            // A remote source with a URL, a remote name and a type; the name "notice" with type
            // "pdf" is why the last checks look for notice.pdf.
            Params params = new Params(Params.SourceType.REMOTE);
            params.setSourceName(base(server) + "/general/missing.pdf");
            params.setRemoteName("notice");
            params.setFileType("pdf");
            Bundle data = new Bundle();
            data.putParcelable("EDIT_FILE_PARAMS", params);
            // The message with what 1100 carries the parameters under the "EDIT_FILE_PARAMS" key.
            Message msg = Message.obtain(null, 1100);
            msg.setData(data);
            new Messenger(pdf.onBind(new Intent("RH.PDF_DOC_SVC"))).send(msg);

            // The wait is on 10983, the message that carries errorCode; 10980 is then looked up
            // for the address.
            waitFor(() -> watcher.find(10983) != null);
            assertEquals(base(server) + "/general/missing.pdf", watcher.find(10980).getData().getString("address"));
            assertEquals(404, watcher.find(10983).getData().getInt("errorCode"));
            assertFalse(new File(StoragePaths.getDownloadDirectory(), "notice.pdf").exists());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }
}
