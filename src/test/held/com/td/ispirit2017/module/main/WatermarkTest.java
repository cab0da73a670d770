package com.td.ispirit2017.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.service.CreateDrawableService;
import com.td.ispirit2017.service.MyIntentService;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * J25: the login reply's watermark is drawn over the main screen; the online-status service
 * reports the session while the app runs and stops when the app exits.
 */
@RunWith(RobolectricTestRunner.class)
public class WatermarkOnlineTest {
    private MainFixture app;

    @After
    public void tearDown() {
        BaseApplication.exiting = false;
        if (app != null) app.server.stop();
    }

    @Test
    public void watermarkIsDrawnAndTheServiceReportsUntilExit() throws Exception {
        app = MainFixture.login("admin", "admin123");
        MainActivity main = app.main.get();
        // the job the login screen enqueued runs (the OS would run it), then the screen starts again
        Intent job = new Intent().putExtra("jsonStr", SystemConfigPrefs.getString(main, "watermark_str_new"));
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(CreateDrawableService.class).create().get(),
                "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, job));
        assertNotNull(BaseApplication.backgroundDrawable);
        app.main.pause().stop().start().resume();
        View overlay = main.getWatermarkView();
        assertSame(BaseApplication.backgroundDrawable, overlay.getBackground());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), started.getComponent().getClassName());
        Map<String, Object> sessions = ReflectionHelpers.getField(app.server, "sessions");
        Object session = sessions.get(started.getStringExtra("psession"));
        ReflectionHelpers.setField(session, "lastSeen", 0L);
        MyIntentService service = Robolectric.buildIntentService(MyIntentService.class, started).create().get();
        Thread reporter = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, started)));
        reporter.start();
        MainFixture.waitFor(() -> (long) ReflectionHelpers.getField(session, "lastSeen") > 0);
        BaseApplication.exiting = false;
        reporter.join(5000);
        assertTrue(!reporter.isAlive());
    }
}
