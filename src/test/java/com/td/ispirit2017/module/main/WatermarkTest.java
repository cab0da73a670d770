package com.td.ispirit2017.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.service.CreateDrawableService;
import com.td.ispirit2017.util.SystemConfigPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The login enqueues the watermark job; the drawable it builds from the reply's watermark is
 * laid over the main screen. Held until the stand-in's login reply names the watermarked areas
 * (mobile_modules / mobile_sms), which the overlay checks.
 */
@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {
    private MainFixture app;

    @After
    public void tearDown() {
        BaseApplication.backgroundDrawable = null;
        if (app != null) app.server.stop();
    }

    @Test
    public void theLoginsWatermarkIsLaidOverTheMainScreen() throws Exception {
        app = MainFixture.login("admin", "admin123");
        MainActivity main = app.main.get();
        JobScheduler jobs = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(CreateDrawableService.class.getName(), jobs.getPendingJob(1000).getService().getClassName());
        // the job runs (the system would run it) with the watermark the login handed it
        Intent work = new Intent().putExtra("jsonStr", SystemConfigPrefs.getString(main, "watermark_str_new"));
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(CreateDrawableService.class).create().get(),
                "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, work));
        app.main.pause().stop().start().resume();
        View overlay = main.getWatermarkView();
        assertSame(BaseApplication.backgroundDrawable, overlay.getBackground());
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }
}
