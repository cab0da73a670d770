/*
 * Shared helpers for the office tests. register creates a service and, through answer, tells the
 * shadow application which binder to return when that service is bound by its action or by its
 * component. loopbackServer and base give an HTTP server on a free loopback port and its URL. idle
 * and waitFor drive the main looper, and Recorder keeps the messages sent to its Messenger.
 */
package com.evtania.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Binds the library's services as Android would, a loopback HTTP server and a message recorder. */
final class OfficeTestSupport {
    private OfficeTestSupport() {
    }

    /** Creates the service and answers binds of its action (resolved or explicit) with its binder. */
    static <T extends Service> T register(Context app, String action, Class<T> cls) {
        T service = Robolectric.buildService(cls).create().get();
        answer(app, action, cls.getName(), service.onBind(new Intent(action)));
        return service;
    }

    /**
     * Two entries are registered, one for the intent with action, package and component and one
     * for a bare component intent, so a bind in either form gets the binder.
     */
    static void answer(Context app, String action, String className, IBinder binder) {
        ComponentName name = new ComponentName(app.getPackageName(), className);
        Intent resolved = new Intent(action).setPackage(app.getPackageName()).setComponent(name);
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindServiceForIntent(resolved, name, binder);
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(name), name, binder);
    }

    static HttpServer loopbackServer() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        return server;
    }

    static String base(HttpServer server) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 400 times with 25 ms sleeps, about ten seconds, idling the looper each
        // round so posted work can run. A timeout returns quietly and leaves failure to the
        // caller's assertions.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle runs anything that was posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Messenger that keeps a copy of every message it gets. */
    static final class Recorder extends Handler {
        final List<Message> messages = new CopyOnWriteArrayList<>();
        final Messenger messenger = new Messenger(this);

        Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy because the looper recycles the original once
            // handleMessage returns.
            messages.add(Message.obtain(msg));
        }

        /**
         * Returns the first recorded message with that what, or null if there is none.
         */
        Message find(int what) {
            for (Message m : messages) {
                if (m.what == what) {
                    return m;
                }
            }
            return null;
        }
    }
}
