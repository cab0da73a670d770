/*
 * Logs in through MainFixture, checks that the main screen started MyIntentService, then runs that
 * service's onHandleIntent on its own thread for the session it was given. The server's session
 * record is zeroed first, so a later nonzero lastSeen shows that the service reported, and
 * clearing BaseApplication.loggedIn must then end the thread within five seconds.
 */
package com.td.ispirit2017.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.service.MyIntentService;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's online-status service reports the session while the app runs, and stops on exit. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusTest {
    private MainFixture app;

    @After
    public void tearDown() {
        // The flag is static, so it is reset here to keep a logged-in state out of the next test
        // in the same JVM.
        BaseApplication.loggedIn = false;
        if (app != null) app.server.stop();
    }

    @Test
    public void serviceReportsTheSessionUntilTheAppExits() throws Exception {
        app = MainFixture.login("admin", "admin123");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), started.getComponent().getClassName());
        MainFixture.settle();
        // the stand-in's record of the session: when it last heard from it
        Map<String, Object> sessions = ReflectionHelpers.getField(app.server, "sessions");
        Object session = sessions.get(started.getStringExtra("psession"));
        // Zeroed after settling, so only a report made from here on can make lastSeen positive.
        ReflectionHelpers.setField(session, "lastSeen", 0L);
        MyIntentService service = Robolectric.buildIntentService(MyIntentService.class, started).create().get();
        // Runs on a separate thread because the test expects the handler to keep running until
        // loggedIn is cleared, and on the test thread it would block waitFor.
        Thread reporter = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, started)));
        reporter.start();
        MainFixture.waitFor(() -> (long) ReflectionHelpers.getField(session, "lastSeen") > 0);
        BaseApplication.loggedIn = false;
        // Waits at most 5 s, and the assertion below fails if the handler has not returned by
        // then.
        reporter.join(5000);
        assertFalse(reporter.isAlive());
    }
}
