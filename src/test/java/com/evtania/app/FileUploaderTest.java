/*
 * Runs the upload service against a local HTTP server and checks what reaches both ends. The
 * server handler keeps the raw multipart body and answers with a small JSON document. A recorder
 * stands in for the post watcher so the messages the service sends can be examined. The test binds
 * the service, sends one message carrying the upload parameters and form fields, and waits for the
 * recorder to see the reply message. It then checks the multipart parts, the path and response
 * passed to the watcher, and that the file is kept.
 */
package com.evtania.app;

import static com.evtania.app.OfficeTestSupport.base;
import static com.evtania.app.OfficeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.evtania.app.support.CustomFieldKeyPair;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.DocumentsCompatAgent;
import com.evtania.app.support.Params;
import com.evtania.app.uploader.FileUploader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** Upload after save: the saved file goes to the save path as multipart with its form fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploaderTest {

    @Test
    public void savedDocumentIsPostedWithItsFieldsAndTheAnswerReachesTheWatcher() throws Exception {
        // The handler runs on the server's thread, so the body is handed back through an
        // AtomicReference.
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = OfficeTestSupport.loopbackServer();
        byte[] answer = "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        // The whole request body is read before the reply is written, so body holds the complete
        // upload by the time the reply can reach the service.
        server.createContext("/pda/office/upload.php", ex -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(out);
            }
            body.set(out.toString("UTF-8"));
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            OfficeTestSupport.Recorder watcher = new OfficeTestSupport.Recorder();
            // Registers the recorder's messenger for the post-watcher action, so the service's
            // reports land in the recorder.
            OfficeTestSupport.answer(app, "RH.WPS_POST_WATCHER",
                    DocumentsCompatAgent.DocumentsCompatAgentPostWatcher.class.getName(), watcher.messenger.getBinder());
            FileUploader uploader = Robolectric.buildService(FileUploader.class).create().get();
            // Lets main-looper work queued by create finish before the message is sent.
            OfficeTestSupport.idle();

            // A non-ASCII file name checks that the name reaches the multipart filename unchanged.
            File saved = new File(app.getCacheDir(), "合同.docx");
            Files.write(saved.toPath(), "edited text".getBytes(StandardCharsets.UTF_8));
            Params params = new Params(Params.SourceType.REMOTE);
            params.setSavePath(base(server) + "/pda/office/upload.php");
            // The title is the full path, but the assertion below expects only the file name in
            // the filename part.
            params.setTitle(saved.getPath());
            // The remote name comes back as the value of the fileName form field.
            params.setRemoteName("1700000000000");
            Bundle data = new Bundle();
            data.putParcelable("EDIT_FILE_PARAMS", params);
            data.putParcelable("EDIT_FILE_FORM_FIELDS", new CustomFields().add(new CustomFieldKeyPair("P", "session-1")));
            // With clearing off, the saved file must still exist after upload, as the last
            // assertion checks.
            data.putBoolean("EDIT_FILE_CLEAR", false);
            Message msg = Message.obtain(null, 10990);
            msg.setData(data);
            new Messenger(uploader.onBind(new Intent("RH.UPLOADER"))).send(msg);

            // Waiting on the reply message also ensures the server has already stored the body.
            waitFor(() -> watcher.find(10981) != null);
            String sent = body.get();
            assertTrue(sent, sent.contains("name=\"fileUpload\"; filename=\"合同.docx\"\r\nContent-Type: "));
            assertTrue(sent, sent.contains("\r\n\r\nedited text\r\n"));
            assertTrue(sent, sent.contains("name=\"fileName\"\r\n\r\n1700000000000\r\n"));
            assertTrue(sent, sent.contains("name=\"P\"\r\n\r\nsession-1\r\n"));
            // One watcher message carries the saved path; the other carries the server's reply
            // text unchanged.
            assertEquals(saved.getPath(), watcher.find(10980).getData().getString("PATH"));
            assertEquals("{\"status\":\"ok\"}", watcher.find(10981).getData().getString("RESPONSE"));
            assertTrue(saved.exists());
        } finally {
            // The server is stopped even when an assertion fails, so its port does not stay open.
            server.stop(0);
        }
    }
}
