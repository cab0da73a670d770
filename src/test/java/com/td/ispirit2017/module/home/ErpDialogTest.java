/*
 * Checks the home grid's reportshop and jinxiaocun tiles against the OA server, logged in as
 * admin. Each tile opens a dialog listing the server's modules; the jinxiaocun dialog lists them
 * on pages. Tapping a module must start TDDefinedActivity with the module's title and a URL on the
 * server's address.
 */
package com.td.ispirit2017.module.home;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.td.ispirit2017.R;
import com.td.ispirit2017.old.controller.OaLogin;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import oaserver.OaServer;

/**
 * The home grid's app centre (reportshop) and ERP (jinxiaocun) tiles list the server's modules
 * in their dialogs, and a module opens as its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ErpDialogTest {
    private OaServer oa;
    private FragmentActivity host;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        oa = OaServer.start(0);
        // Logs in through the shared helper before the home fragment is created.
        OaLogin.as(oa, "admin", "admin123");
        host = Robolectric.setupActivity(FragmentActivity.class);
        home = new HomeFragment();
        // commitNow attaches the fragment at once, so onAppClick can use it right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    @After
    public void tearDown() {
        oa.stop();
    }

    /**
     * The dialog shown before the click is remembered so that a second call does not return the
     * first tile's dialog; the wait also requires the new dialog to be showing.
     */
    private Dialog dialogFor(String app) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        home.onAppClick(app, "", "", "", false);
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Lays the list out as the dialog shows it and taps the item at position. */
    private Intent tap(RecyclerView list, int position) {
        // Measures and lays the list out at 480x800 because findViewHolderForAdapterPosition
        // returns null for rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(TDDefinedActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void appCentreAndErpModulesOpen() throws Exception {
        RecyclerView apps = dialogFor("reportshop").findViewById(R.id.dialog_erp_recycler);
        // The reportshop dialog lists two modules; the second one is opened.
        assertEquals(2, apps.getAdapter().getItemCount());
        Intent expense = tap(apps, 1);
        assertEquals("费用报销", expense.getStringExtra("title"));
        // The module's URL is joined onto the server address that the test started.
        assertEquals(oa.address() + "/general/appbuilder/web/business/expense?appid=2&undo=1#index", expense.getStringExtra("url"));

        ViewPager modules = dialogFor("jinxiaocun").findViewById(R.id.dialog_erp_model_viewpager);
        assertEquals(2, modules.getAdapter().getCount());
        // The current page is taken as the pager child at the current index, so that child must be
        // the page's RecyclerView.
        Intent purchase = tap((RecyclerView) modules.getChildAt(modules.getCurrentItem()), 0);
        assertEquals("采购订单", purchase.getStringExtra("title"));
        assertEquals(oa.address() + "/general/reportshop/workshop/purchase#handle", purchase.getStringExtra("url"));
    }
}
