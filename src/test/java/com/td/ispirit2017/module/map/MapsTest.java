package com.td.ispirit2017.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.td.ispirit2017.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J26: the chat's location picker returns the chosen place as the chat reads it, and the map
 * screen a location row opens shows that place. AMap's servers can't be reached here, so the
 * test hands the picker its fix and its nearby places through the SDK's own listener calls.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedPlaceGoesBackToTheChatAndOpensOnTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as ChatActivity.pickLocation starts it (request 2, action "chat")
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("action", "chat");
        MapActivity picker = Robolectric.buildActivity(MapActivity.class, pick).setup().get();
        idle();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        picker.onLocationChanged(fix);
        idle();
        RegeocodeAddress nearby = new RegeocodeAddress();
        nearby.setPois(new ArrayList<>(Arrays.asList(
                new PoiItem("1", new LatLonPoint(31.2304, 121.4737), "人民广场", "黄浦区人民大道"),
                new PoiItem("2", new LatLonPoint(31.2400, 121.4900), "外滩", ""))));
        picker.onRegeocodeSearched(new RegeocodeResult(null, nearby), 1000);
        idle();
        RecyclerView list = picker.findViewById(R.id.list_address);
        list.measure(0, 0);
        list.layout(0, 0, 480, 400);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        picker.findViewById(R.id.btn_send).performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals("31.24", data.getStringExtra("nowlatitude"));
        assertEquals("121.49", data.getStringExtra("nowlontitude"));
        assertEquals("外滩", data.getStringExtra("nowaddress"));
        assertTrue(new File(data.getStringExtra("path")).length() > 0);

        // what ChatRowLocation hands over for the content "31.24|121.49|外滩"
        Intent show = new Intent(RuntimeEnvironment.getApplication(), MapInfoActivity.class)
                .putExtra("locationInfo", "外滩").putExtra("lat", 31.24).putExtra("lon", 121.49);
        MapInfoActivity shown = Robolectric.buildActivity(MapInfoActivity.class, show).setup().get();
        idle();
        LatLng centre = ((MapView) shown.findViewById(R.id.map_info)).getMap().getCameraPosition().target;
        assertEquals(31.24, centre.latitude, 1e-9);
        assertEquals(121.49, centre.longitude, 1e-9);
        assertEquals("外滩", ((TextView) shown.findViewById(R.id.testInfo)).getText().toString());
    }

    @Test
    public void searchWithoutTheMapServiceStaysEmpty() {
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("咖啡", true);
        idle();
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(!search.isFinishing());
    }

    @Test
    public void placesTheSearchReturnsAreListedAndTheChosenOneGoesBack() {
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        ArrayList<PoiItem> places = new ArrayList<>();
        places.add(new PoiItem("1", new LatLonPoint(31.23, 121.47), "咖啡馆", "南京路1号"));
        places.add(new PoiItem("2", new LatLonPoint(31.24, 121.49), "咖啡屋", "外滩2号"));
        // AMap's answer to the keyword search, delivered through the SDK's own callback
        search.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 10, 1, places), 1000);
        idle();
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        search.onItemSelected(1);
        assertEquals(898, shadowOf(search).getResultCode());
        assertEquals("咖啡屋", ((PoiItem) shadowOf(search).getResultIntent().getParcelableExtra("poi")).getTitle());
        assertTrue(search.isFinishing());
    }
}
