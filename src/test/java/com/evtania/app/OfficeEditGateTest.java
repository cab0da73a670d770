/*
 * Drives a real edit request for a server document through the document agent, with a local HTTP
 * server standing in for the document host. The agent's action names are mapped to the service
 * classes, and the product is initialised. A broadcast then triggers the licence check, and the
 * test waits for its result in shared preferences. Next a word document is submitted for editing.
 * The test expects the file to be downloaded, a not-authorised log entry, a failed authorisation
 * check and no activity started.
 */
package com.evtania.app;

import static com.evtania.app.OfficeTestSupport.base;
import static com.evtania.app.OfficeTestSupport.register;
import static com.evtania.app.OfficeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.evtania.app.authorization.AuthorizationChecker;
import com.evtania.app.office.support.pdf.service.PDFFileService;
import com.evtania.app.office.support.wps.service.WPSProDocumentService;
import com.evtania.app.office.support.wps.service.WPSProFileCommandService;
import com.evtania.app.office.support.wps.service.WPSProOptionCommandService;
import com.evtania.app.office.support.wps.service.WPSProPresentationService;
import com.evtania.app.office.support.wps.service.WPSProWorkbookService;
import com.evtania.app.storage.StoragePaths;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.DocumentsAgent;
import com.evtania.app.support.DocumentsCompatAgent;
import com.evtania.app.support.Params;
import com.evtania.app.support.appcompat.OfficeSuite;
import com.sun.net.httpserver.HttpServer;
import com.td.ispirit2017.office.WpsWordParamsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** A server document opened for editing the way the app does it stops at the licence gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfficeEditGateTest {

    @Test
    public void editingAServerDocumentStopsAtTheLicenceGate() throws Exception {
        HttpServer server = OfficeTestSupport.loopbackServer();
        byte[] doc = "word document".getBytes(StandardCharsets.UTF_8);
        // Serves fixed bytes at the path the submit call downloads from.
        server.createContext("/general/contract.docx", ex -> {
            ex.sendResponseHeaders(200, doc.length);
            ex.getResponseBody().write(doc);
            ex.close();
        });
        try {
            // Mounted external storage is needed for the download directory the document is saved
            // to.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Application app = RuntimeEnvironment.getApplication();
            // Each register call maps an action name to a service class, so the agent's binds by
            // action resolve to these classes under Robolectric.
            register(app, "RH.DOC_EVT_WATCHER", DocumentsAgent.DocumentEvtWatcher.class);
            register(app, "RH.KT_DOC_SVC", WPSProDocumentService.class);
            register(app, "RH.KT_XLS_SVC", WPSProWorkbookService.class);
            register(app, "RH.KT_PPT_SVC", WPSProPresentationService.class);
            register(app, "RH.KT_OPTION_SVC", WPSProOptionCommandService.class);
            register(app, "RH.PDF_DOC_SVC", PDFFileService.class);
            register(app, "RH.KT_FILE_SVC", WPSProFileCommandService.class);

            // The product is set up before the licence check runs; the no-op listener ignores the
            // agent's callbacks.
            DocumentsCompatAgent agent = DocumentsCompatAgent.getInstance(app)
                    .initProduct(OfficeSuite.OFFICE_ENT, "2", "serial-1")
                    .setListener(new DocumentsCompatAgent.NoOpListener());
            OfficeTestSupport.idle();
            app.sendBroadcast(new Intent("RH_CL")); // what the office services send: the licence is checked
            SharedPreferences serial = app.getSharedPreferences("PRODUCT_SERIAL", 0);
            // The stored long reaching 0 marks the end of the check; before that, the -1 default
            // is read.
            waitFor(() -> serial.getLong("long", -1) == 0);
            // These are the values the check stores in this setup, and the gate later acts on
            // them.
            assertEquals(12, serial.getInt("code", -1));
            assertEquals(0, serial.getLong("long", -1));
            String base = base(server);
            // Submits the remote name, download URL, save path, no extra form fields and the
            // latest format version, the way the app opens a server document for editing.
            agent.bindWordParams(new WpsWordParamsProvider("1")).submit("1700000000000",
                    base + "/general/contract.docx", base + "/pda/office/upload.php", new CustomFields(),
                    Params.FormatVersion.LATEST);

            // The submit works asynchronously, so the test waits until the not-authorised message
            // appears under the component's log tag.
            waitFor(() -> ShadowLog.getLogsForTag("Acme文档组件").stream()
                    .anyMatch(l -> l.msg.equals("尚未授权移动编辑!")));
            assertTrue(ShadowLog.getLogsForTag("Acme文档组件").stream().anyMatch(l -> l.msg.equals("尚未授权移动编辑!")));
            // The download is named from the remote name plus the URL's suffix, so the fetch
            // itself succeeded before the gate stopped editing.
            assertTrue(new File(StoragePaths.getDownloadDirectory(), "1700000000000.docx").isFile());
            assertFalse(AuthorizationChecker.isAuthorized());
            // No started activity means no editor was opened.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // The server is stopped even when an assertion fails, so its port does not stay open.
            server.stop(0);
        }
    }
}
