/*
 * Tests the host side of the office integration under Robolectric. One test sends a
 * menu-visibility list to the option service and expects it to be refused with a toast and nothing
 * stored. The others get the client service's binder, read the authorization and the client list,
 * and stream a cached file back through an OfficeOutputStream callback. The bind helper resolves
 * the service that the manifest names for an action, and it only gets a binder if
 * OfficeTestSupport.register has already answered that service, so registration must come first.
 */
package com.evtania.app;

import static com.evtania.app.OfficeTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import cn.norvavio.moffice.agent.OfficeServiceAgent;
import cn.norvavio.moffice.client.OfficeOutputStream;
import cn.norvavio.moffice.client.OfficeServiceClient;
import cn.norvavio.moffice.client.ViewType;

import com.evtania.app.office.support.wps.controller.RHalWPSAgent;
import com.evtania.app.office.support.wps.controller.RHalWPSClient;
import com.evtania.app.office.support.wps.params.WPSMenuBarViewHiddenList;
import com.evtania.app.office.support.wps.service.WPSProOptionCommandService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Menu options sit behind the licence gate; the office app reads files through the host client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfficeMenuAndClientTest {

    @Test
    public void menuOptionsAreRefusedWithoutALicence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created but never started, and its Messenger binder comes straight from
        // onBind, so the message below reaches its handler without going through bindService.
        WPSProOptionCommandService options = Robolectric.buildService(WPSProOptionCommandService.class).create().get();
        Bundle data = new Bundle();
        // The list asks to hide the share entry; if the licence check let it through, a VT_SHARE
        // key would appear in the visibility preferences that are checked at the end.
        data.putParcelable("Bundle", new WPSMenuBarViewHiddenList().setHidden(ViewType.VT_SHARE, true));
        // The message with what 4400 carries the hidden list under the "Bundle" key of its data;
        // the target is null because Messenger.send sets it.
        Message msg = Message.obtain(null, 4400);
        msg.setData(data);
        new Messenger(options.onBind(new Intent("RH.KT_OPTION_SVC"))).send(msg);
        // The refusal comes back asynchronously, so waitFor idles the main looper until some toast
        // exists, giving up after about ten seconds (400 rounds of 25 ms).
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("尚未授权移动编辑", ShadowToast.getTextOfLatestToast());
        // An absent key shows that the refused option changed nothing in the stored visibility.
        assertFalse(app.getSharedPreferences("WPS_MENU_BAR_ENTRY_VISIBILITY", 0).contains("VT_SHARE"));
    }

    @Test
    public void officeAppGetsTheAuthorizationAndStreamsAFileFromTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RHalWPSClient host = Robolectric.buildService(RHalWPSClient.class).create().get();
        // asInterface on a binder from the same process returns the local implementation, so these
        // calls run on the test thread with no parcelling.
        OfficeServiceClient client = OfficeServiceClient.Stub.asInterface(
                host.onBind(new Intent("cn.norvavio.moffice.client.OfficeServiceClient")));
        // This is an out-parameter: getAuthorization fills element 0, and the test expects a
        // return code of 0.
        String[] authorization = new String[1];
        assertEquals(0, client.getOfficeAuthorization().getAuthorization(authorization));
        assertEquals("YOUR_WPS_AUTHORIZATION", authorization[0]);

        // This is 150 KiB following the pattern i mod 256 (byte 256 is 0 again), so a dropped,
        // repeated or reordered chunk makes the array comparison fail.
        byte[] content = new byte[150 * 1024];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        File file = new File(app.getCacheDir(), "big.docx");
        Files.write(file.toPath(), content);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        boolean[] closed = new boolean[1];
        // The callback appends every write to received and sets the close flag; both methods
        // report 0.
        int rc = client.getOfficeEventListener().onOpenFile(file.getPath(), new OfficeOutputStream.Stub() {
            @Override
            public int write(byte[] buffer, int offset, int count) {
                received.write(buffer, offset, count);
                return 0;
            }

            @Override
            public int close() {
                closed[0] = true;
                return 0;
            }
        });
        assertEquals(0, rc);
        // Equal bytes plus the close flag show that the host sent the whole file in order and then
        // closed the stream.
        assertArrayEquals(content, received.toByteArray());
        assertTrue(closed[0]);
    }

    /** README example: the office app binds the host's services, reads the authorization list and a file. */
    @Test
    public void officeAppSide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both services are registered before bind, so the shadow application has a binder to hand
        // back for each action.
        OfficeTestSupport.register(app, "cn.norvavio.moffice.agent.OfficeServiceAgent", RHalWPSAgent.class);
        OfficeTestSupport.register(app, "cn.norvavio.moffice.client.OfficeServiceClient", RHalWPSClient.class);

        OfficeServiceAgent agent = OfficeServiceAgent.Stub.asInterface(bind(app, "cn.norvavio.moffice.agent.OfficeServiceAgent"));
        String[] clients = new String[1];
        // getClients fills clients[0] with the client list as text; the int array is a second
        // out-parameter that the test does not read.
        agent.getClients(clients, new int[1]);
        System.out.println(clients[0]);

        File file = new File(app.getCacheDir(), "note.txt");
        Files.write(file.toPath(), "hello office".getBytes(StandardCharsets.UTF_8));
        OfficeServiceClient client = OfficeServiceClient.Stub.asInterface(bind(app, "cn.norvavio.moffice.client.OfficeServiceClient"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        client.getOfficeEventListener().onOpenFile(file.getPath(), new OfficeOutputStream.Stub() {
            @Override
            public int write(byte[] buffer, int offset, int count) {
                bytes.write(buffer, offset, count);
                return 0;
            }

            @Override
            public int close() {
                return 0;
            }
        });
        System.out.println(bytes);

        // The pair is matched literally, including the two spaces before the colon.
        assertTrue(clients[0].contains("\"Authorization\"  : \"YOUR_WPS_AUTHORIZATION\""));
        assertEquals("hello office", bytes.toString());
    }

    /** Binds as the office app does: the service the host's manifest names for the action. */
    private static IBinder bind(Context app, String action) {
        IBinder[] binder = new IBinder[1];
        // setPackage limits resolution to this application's own manifest; if no service declares
        // the action, resolveService returns null and the next line throws.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        ServiceInfo info = app.getPackageManager().resolveService(intent, 0).serviceInfo;
        // Adding the explicit component makes the intent match the one that
        // OfficeTestSupport.answer registered with action, package and component.
        app.bindService(intent.setClassName(info.packageName, info.name), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The shadow delivers onServiceConnected through the main looper, so binder[0] stays null
        // until idle runs it.
        OfficeTestSupport.idle();
        return binder[0];
    }
}
