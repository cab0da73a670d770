/*
 * Drives three bridge calls from a TDDefinedActivity page and checks the JavaScript each one sends
 * back. setUp starts an OaServer, logs lisi in, grants location and phone-state permissions and
 * feeds a GPS fix at 30.2592, 120.1483 into the LocationManager. getLocation must answer with that
 * fix and its address. getLocationByMap goes through MapActivity, and getLocationOutside goes
 * through SearchMapActivity and then SearchLocationActivity. Each screen's result is handed back
 * to its caller with receiveResult, using the intent that started it.
 */
package com.td.ispirit2017.module.map;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.old.controller.OaLogin;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;
import com.td.ispirit2017.old.webview.BridgeWebView;

import oaserver.OaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From a web page, the bridge's getLocation answers with the phone's fix, getLocationByMap
 * with the place chosen on the map picker and getLocationOutside with the place found by a keyword
 * search, each to its own call. The AMap location and search stand-ins answer from the phone's
 * LocationManager and their place book.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    private OaServer oa;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so no test shares a server with
        // another.
        oa = OaServer.start(0);
        OaLogin.as(oa, "lisi", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2592);
        fix.setLongitude(120.1483);
        fix.setTime(System.currentTimeMillis());
        // The getLocation answer below is checked for this latitude, 30.2592.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        oa.stop();
    }

    /** A message as the page's bridge script sends it. */
    private static void fromPage(Activity page, String handler) {
        // Builds the bridge's JSON message by hand. handlerName picks the native handler, data is
        // an empty object, and callbackId is cb_ plus the handler name, so each answer can be told
        // apart by its callback id.
        BridgeWebView web = page.findViewById(R.id.defined_web);
        ((BridgeWebView.NativeReceiver) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_NAME))
                .send("{\"handlerName\":\"" + handler + "\",\"data\":\"{}\",\"callbackId\":\"cb_" + handler + "\"}");
        // Idling the main looper lets the handler run before the caller looks for a reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toPage(Activity page) {
        // The reply shows up as the last script the page evaluated, and String.valueOf turns no
        // script into the text null instead of throwing.
        return String.valueOf(shadowOf((BridgeWebView) page.findViewById(R.id.defined_web)).getLastEvaluatedJavascript());
    }

    /** Lays a list out and taps one of its rows. */
    private static void tapRow(RecyclerView list, int row) {
        // A RecyclerView creates its row views only during layout, and without this
        // getChildAt(row) would find no child to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(RecyclerView list, int row) {
        // Reads the name text of a row already laid out, with row counted from the first child
        // present.
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_address_info_name)).getText().toString();
    }

    @Test
    public void pageGetsTheFixAndThePlaceChosenForEachCall() throws Exception {
        // setup() takes the page through create to resume, so the web view and its bridge exist
        // before the first message.
        TDDefinedActivity page = Robolectric.buildActivity(TDDefinedActivity.class, OaLogin.fromHome("meeting", false)).setup().get();

        fromPage(page, "getLocation");
        // Waits until the reply script names this call's callback id.
        await(() -> toPage(page).contains("cb_getLocation"));
        assertTrue(toPage(page), toPage(page).contains("30.2592") && toPage(page).contains("北山街42号"));

        fromPage(page, "getLocationByMap");
        // This same intent is what receiveResult answers later, tying the picker's result to the
        // getLocationByMap request.
        Intent byMap = shadowOf(page).getNextStartedActivityForResult().intent;
        MapActivity picker = Robolectric.buildActivity(MapActivity.class, byMap).setup().get();
        RecyclerView near = picker.findViewById(R.id.list_address);
        // The nearby list has no adapter until the place search answers, so its rows cannot be
        // tapped before this.
        await(() -> near.getAdapter() != null);
        // Row 1, the second place listed, is the one whose latitude 30.2588 and name 断桥残雪 the page
        // must receive.
        tapRow(near, 1);
        picker.findViewById(R.id.btn_send).performClick();
        shadowOf(page).receiveResult(byMap, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(toPage(page), toPage(page).contains("cb_getLocationByMap") && toPage(page).contains("30.2588")
                && toPage(page).contains("断桥残雪"));

        fromPage(page, "getLocationOutside");
        Intent outside = shadowOf(page).getNextStartedActivityForResult().intent;
        SearchMapActivity map = Robolectric.buildActivity(SearchMapActivity.class, outside).setup().get();
        RecyclerView list = map.findViewById(R.id.recycler_address);
        await(() -> list.getAdapter() != null);
        map.findViewById(R.id.btn_search).performClick();
        Intent searching = shadowOf(map).getNextStartedActivityForResult().intent;
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, searching).setup().get();
        SearchView keyword = search.findViewById(R.id.searchView);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // 机场 must give an empty list before 咖啡 gives three hits, so the count depends on the
        // keyword.
        keyword.setQuery("机场", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.getAdapter().getItemCount());
        keyword.setQuery("咖啡", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, found.getAdapter().getItemCount());
        tapRow(found, 1);
        // The search screen finishes with 898 after a tap, and the same code is passed to the map
        // screen as is.
        assertEquals(898, shadowOf(search).getResultCode());
        // Kept so the wait below can tell when the map screen swaps in a new adapter for the
        // chosen place.
        RecyclerView.Adapter<?> nearFix = list.getAdapter();
        shadowOf(map).receiveResult(searching, 898, shadowOf(search).getResultIntent());
        await(() -> list.getAdapter() != nearFix);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The chosen cafe is expected as the first row of the new list, and that row is then sent.
        assertEquals("湖滨咖啡馆", title(list, 0));
        tapRow(list, 0);
        map.findViewById(R.id.btn_send).performClick();
        shadowOf(page).receiveResult(outside, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        String answer = toPage(page);
        // The expected text holds the place's name directly followed by its address.
        assertTrue(answer, answer.contains("cb_getLocationOutside") && answer.contains("湖滨咖啡馆湖滨路18号"));
    }
}
