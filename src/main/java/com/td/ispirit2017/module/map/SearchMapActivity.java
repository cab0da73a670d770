/*
 * Lets the user pick a place on an AMap map and hands it back as this activity's result. Once
 * location permissions are granted, setUpMap makes this activity the map's location source, so the
 * map calls activate, which runs a one-shot high-accuracy fix that centres the camera at zoom 17.
 * Whenever the camera stops moving, its target is reverse-geocoded and the nearby POIs fill the
 * RecyclerView through AddressAdapter. Choosing a list item, or a POI returned by
 * SearchLocationActivity, moves the camera there, and skipRegeocode and selectedPoi decide how
 * that move affects the next list. The send button returns the last chosen latitude, longitude and
 * address as string extras.
 */
package com.td.ispirit2017.module.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.CheckPermissionsActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.module.login.AddressAdapter;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class SearchMapActivity extends CheckPermissionsActivity implements View.OnClickListener, AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AddressAdapter.OnAddressSelectedListener {

    private final String logTag = this.getClass().getSimpleName();

    @BindView(R.id.gd_map)
    protected MapView mapView;
    @BindView(R.id.recycler_address)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.btn_send)
    protected IconTextView mSend;
    @BindView(R.id.btn_search)
    protected IconTextView mSearch;
    @BindView(R.id.list_loading)
    ProgressBar listLoading;
    @BindView(R.id.toolbar)
    Toolbar mMainToolbar;
    @BindView(R.id.img_datou)
    ImageView img_datou;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
     * non-null.
     */
    private OnLocationChangedListener locationListener;
    private AMap aMap;
    /**
     * Built only when null in activate and destroyed and nulled in deactivate, so a later activate
     * creates a fresh client.
     */
    private AMapLocationClient locationClient;
    private BitmapDescriptor myLocationIcon;
    private BitmapDescriptor locationMarkIcon;


    /**
     * Target of the last fix or the last finished camera move.
     */
    private double latitude;
    private double longitude;

    /**
     * List behind the current adapter; onItemSelected indexes it by adapter position, so it must
     * stay the same list the adapter was built with.
     */
    private List<PoiItem> pois;

    /**
     * Strings returned by the send button, set by a successful fix or a list pick; they remain
     * null until one of those happens.
     */
    private String nowLatitude;
    private String nowLongitude;
    private String nowAddress;

    // 选中列表项后移动地图时，跳过一次逆地址解析
    private boolean skipRegeocode = false;
    /**
     * POI from the search screen waiting to be put first in the next reverse-geocode list; cleared
     * once used and at the start of every click.
     */
    private PoiItem selectedPoi = null;
    private AddressAdapter poiAdapter;
    private boolean unusedFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used straight after super.onCreate, so it must already be bound by then.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_map;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.map_screen_layout).setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mSend.setOnClickListener(this);


        // A bottom margin of 50 pixels lifts img_datou inside its FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img_datou.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 50);
        img_datou.setLayoutParams(layoutParams);

        setSupportActionBar(mMainToolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);

        mMainToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        bar.setDisplayShowTitleEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
            new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        locationMarkIcon = BitmapDescriptorFactory.fromResource(R.mipmap.msg_select_location_mark);
        myLocationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.blue_ball);

        // Map setup does not happen here; it runs from onPermissionsGranted through setUpMap.
        requestPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * Fetches the map once and wires this activity in as location source and camera listener;
     * enabling my-location is what leads the map to call activate. The built-in location button,
     * zoom and scale controls are hidden, while all gestures stay on.
     */
    public void setUpMap() {
        if (aMap == null)
            aMap = mapView.getMap();
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        //设置地图的类型  MAP_TYPE_SATELLITE:卫星     MAP_TYPE_NORMAL:正常
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(myLocationIcon);
        locationStyle.myLocationType(4);
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(locationStyle);

        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        settings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        settings.setZoomControlsEnabled(false);
        settings.setScaleControlsEnabled(false);
        settings.setAllGesturesEnabled(true);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // Repeated activate calls reuse a running client; setOnceLocation makes it deliver one fix
        // and stop.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setOnceLocationLatest(true);
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否返回地址信息（默认返回地址信息）  需要第一次定位时返回数据，因为后面跟进定位用的是逆地址编码
            locationOption.setNeedAddress(true);
            locationOption.setWifiActiveScan(true);
            locationOption.setMockEnable(false);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Dropping the listener first means any fix still arriving is ignored by
        // onLocationChanged.
        try {
            locationListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 is success; any other code only shows a toast with the code and its
        // message.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // 显示系统小蓝点
                locationListener.onLocationChanged(amapLocation);
                nowLatitude = "" + amapLocation.getLatitude();
                nowLongitude = "" + amapLocation.getLongitude();
                nowAddress = amapLocation.getAddress();
                Log.i(logTag, "定位请求成功=============");
                latitude=amapLocation.getLatitude();
                longitude=amapLocation.getLongitude();
                // For example, a fix at 31.2, 121.5 moves the camera there at zoom 17; the
                // finished move then reverse-geocodes that same point through onCameraChangeFinish
                // unless skipRegeocode is set.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17);
                aMap.moveCamera(cameraUpdate);
                Log.i("abc",latitude+"////////////"+longitude);
            } else {
                ToastUtils.showToast("定位失败,请重试"+amapLocation.getErrorCode()+": "
                    + amapLocation.getErrorInfo(),1000);
            }
        }
    }


    /*地址解析*/
    private void searchAddress(LatLonPoint point) {
        // A null point does nothing. Each call builds a new GeocodeSearch; 3000 is the radius
        // searched around the point and GeocodeSearch.AMAP marks the point as AMap coordinates.
        if (point != null) {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(
                point,
                3000,
                GeocodeSearch.AMAP
            );
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int errCode) {
        // Only code 1000 counts as success; on any other code the list and the spinner stay as
        // they are. On success a new adapter replaces the old one, and a pending selectedPoi is
        // put at index 0, so a result of 20 POIs shows 21 rows with the searched place on top.
        if (errCode == 1000) {
            pois = result.getRegeocodeAddress().getPois();
            if (selectedPoi != null) {
                pois.add(0, selectedPoi);
                selectedPoi = null;
            }
            poiAdapter = new AddressAdapter(pois, this, this);
            mRecyclerView.setAdapter(poiAdapter);
            listLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * skipRegeocode is set before the camera moves so that moving to the chosen POI keeps the
     * current list instead of replacing it. The address sent back is the title followed directly
     * by the snippet.
     */
    @Override
    public void onItemSelected(int position) {
        listLoading.setVisibility(View.GONE);
        skipRegeocode = true;
        PoiItem poiItem = pois.get(position);
        nowLatitude = "" + poiItem.getLatLonPoint().getLatitude();
        nowLongitude = "" + poiItem.getLatLonPoint().getLongitude();
        nowAddress = poiItem.getTitle() + poiItem.getSnippet();

        poiAdapter.setSelectedIndex(position);
        // clear(true) removes the map's overlays while keeping the my-location dot.
        aMap.clear(true);
        CameraUpdate cameraUpdate = CameraUpdateFactory
            .newLatLng(new LatLng(
                poiItem.getLatLonPoint().getLatitude(),
                poiItem.getLatLonPoint().getLongitude()
            ));
        aMap.animateCamera(cameraUpdate);
    }

    @Override
    public void onClick(View view) {
        // Any click drops a pending selectedPoi before handling the button.
        selectedPoi = null;
        switch (view.getId()) {
            case R.id.btn_search:
                Intent intent = new Intent(SearchMapActivity.this, SearchLocationActivity.class);
                // 998 is the request code onActivityResult checks for.
                startActivityForResult(intent, 998);
                break;
            case R.id.btn_send:
                Intent intent1 = new Intent();
                // These keys, spelling included, must match wherever the result is read; the
                // values are null if no fix or pick has happened yet.
                intent1.putExtra("nowlatitude", nowLatitude);
                intent1.putExtra("nowlontitude", nowLongitude);
                intent1.putExtra("nowaddress", nowAddress);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and non-null data are checked. Unlike onItemSelected,
        // skipRegeocode stays false here, so the animated move ends in a reverse geocode whose
        // result places selectedPoi first.
        if (data != null && requestCode == 998) {
            selectedPoi = data.getParcelableExtra("poi");
            aMap.clear(true);
            CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLng(new LatLng(
                    selectedPoi.getLatLonPoint().getLatitude(),
                    selectedPoi.getLatLonPoint().getLongitude()
                ));
            aMap.animateCamera(cameraUpdate);
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The spinner appears while moving unless the move came from a list pick.
        if (!skipRegeocode)
            listLoading.setVisibility(View.VISIBLE);
        Log.i(logTag, "移动中");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.i(logTag, "onCameraChangeFinish=============" + cameraPosition);
        // The target is always recorded; the skip flag is consumed by exactly one finished move,
        // after which dragging geocodes again.
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;
        if (!skipRegeocode) {
            searchAddress(new LatLonPoint(
                cameraPosition.target.latitude,
                cameraPosition.target.longitude
            ));
        } else {
            skipRegeocode = false;
        }
    }

    @Override
    public void onMapLoaded() {

    }


    @Override
    protected void onDestroy() {
        // Each resource is released only if it exists; an exception during teardown is printed
        // instead of propagated.
        try {
            super.onDestroy();
            if (mapView != null) {
                mapView.onDestroy();
            }
            if (locationClient != null) {
                locationClient.onDestroy();
            }
            if (locationMarkIcon != null) {
                locationMarkIcon.recycle();
            }
            if (myLocationIcon != null) {
                myLocationIcon.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Location updates stop through deactivate before the map itself pauses.
        super.onPause();
        deactivate();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onPermissionsGranted() {
        // Map setup waits for this callback, so without the permissions the map never starts
        // locating.
        setUpMap();
    }


    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Logs the count and each POI's district name; the list is not touched here.
        Log.i("abc",result.getPois().size()+"//");
        for (int i=0;i<result.getPois().size();i++){
            Log.i("abc",result.getPois().get(i).getAdName());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        Log.i("abc",poiItem.getAdName());
    }

}
