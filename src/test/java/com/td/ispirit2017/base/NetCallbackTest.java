/*
 * Runs NotifyServiceImpl.loadList against a JDK HttpServer whose handler records the request body
 * and cookie and replies with whatever status and body the test set, then compares the
 * ResultCallback events in the order they arrived. setUp points the network_ip and psession
 * settings at the server and leaves a single Wi-Fi network. load stops polling at the first event
 * or after about five seconds, so each test sees only what had arrived by then.
 */
package com.td.ispirit2017.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.td.ispirit2017.old.api.impl.NotifyServiceImpl;
import com.td.ispirit2017.old.callback.ResultCallback;
import com.td.ispirit2017.util.SystemConfigPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The OA REST base (NetCallback) against a loopback server reached through the network_ip
 * setting: session sent, bare replies wrapped, session expiry and transport errors reported.
 * NetCallback needs no more of the application than a context, so a plain one is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetCallbackTest {
    private HttpServer server;
    /**
     * status and reply are set on the test thread and read on the server thread for each request;
     * lastBody and lastCookie flow the other way.
     */
    private int status;
    private String reply;
    private String lastBody;
    private String lastCookie;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mobile/notify/data.php", exchange -> {
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastCookie = exchange.getRequestHeaders().getFirst("cookie");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body, used when the reply is empty; otherwise the UTF-8 byte
            // count is sent, not the character count.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // The host's default networks carry no type name; the app tells Wi-Fi/mobile apart by it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default networks are cleared so that the Wi-Fi entry carrying a type name is the
        // only network.
        Shadows.shadowOf(cm).clearAllNetworks();
        Shadows.shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        // network_ip is the base URL for the request. psession must come back as the PHPSESSID
        // cookie and as P in the body, as the first test checks.
        SystemConfigPrefs.putString(context, "network_ip", "http://127.0.0.1:" + server.getAddress().getPort());
        SystemConfigPrefs.putString(context, "psession", "sess42");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void load(int code, String body) throws Exception {
        status = code;
        reply = body;
        new NotifyServiceImpl(new ResultCallback() {
            public void onStart() { events.add("start"); }
            public void onSuccess(String result) { events.add("success:" + result); }
            public void onFailure(String msg) { events.add("failure:" + msg); }
        }, RuntimeEnvironment.getApplication()).loadList("1");
        // Up to 500 rounds of 10 ms each. The loop stops at the first event, so an event that came
        // later would be missing from the list.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listReplyIsWrappedAndSessionIsSent() throws Exception {
        load(200, "[{\"q_id\":7}]");
        // A bare JSON array from the server reaches onSuccess wrapped as the data field of an
        // object.
        assertEquals("[success:{\"data\":[{\"q_id\":7}]}]", events.toString());
        assertEquals("PHPSESSID=sess42", lastCookie);
        assertTrue(lastBody, lastBody.contains("P=sess42") && lastBody.contains("STYPE=1"));
    }

    @Test
    public void reloginGoesToOnStartNotToTheScreen() throws Exception {
        load(200, "RELOGIN");
        // A RELOGIN body produces onStart alone, with neither success nor failure.
        assertEquals("[start]", events.toString());
    }

    @Test
    public void serverErrorIsReportedAsFailure() throws Exception {
        load(500, "boom");
        // Status 500 gives the same failure text as a missing address does below.
        assertEquals("[failure:请求服务器失败]", events.toString());
    }

    @Test
    public void missingServerAddressIsReportedAsFailure() throws Exception {
        // With an empty network_ip there is no server address to call, and the reply set here is
        // not what the callback reports.
        SystemConfigPrefs.putString(RuntimeEnvironment.getApplication(), "network_ip", "");
        load(200, "[]");
        assertEquals("[failure:请求服务器失败]", events.toString());
    }
}
