/*
 * Lets the user pick a location on an AMap map and returns it to the caller. Once location
 * permissions are granted, setUpMap makes this activity the map's location source, so the map
 * calls activate to start a one-shot location fix. onLocationChanged records that fix and moves
 * the camera there. Each finished camera move starts a reverse-geocode search, and its nearby POIs
 * fill the list; tapping a POI replaces the chosen coordinates and address. The send button
 * returns the chosen strings as result extras, and pausing calls deactivate to stop and release
 * the location client.
 */
package com.td.ispirit2017.module;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.CheckPermissionsActivity;
import com.td.ispirit2017.module.login.MapAdapter;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class MapActivity1 extends CheckPermissionsActivity implements
        AMapLocationListener, LocationSource, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, MapAdapter.mapItemClickListener, AMap.OnCameraChangeListener {
    private final String TAG = getClass().getSimpleName();

    private AMap aMap;
    protected MapView mapView;
    protected RecyclerView mRecyclerView;
    protected TextView mSend;
    private List<PoiItem> poiItems;
    private MapAdapter adapter;
    /**
     * Created lazily in activate, then destroyed and set to null in deactivate, so a later
     * activate starts a fresh client.
     */
    private AMapLocationClient mClient;
    /**
     * Callback supplied by the map in activate and cleared by deactivate; fixes that arrive while
     * it is null are ignored.
     */
    private OnLocationChangedListener mListener;
    /**
     * Pin icon loaded once in onCreate and reused by addMarker.
     */
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Latest fix or camera target, whichever of onLocationChanged or onCameraChangeFinish ran
     * last; used only to place the marker on send.
     */
    private double lat, lon;
    private ProgressBar mapLoading, listLoading;
    /**
     * The values handed back on send. They are set by a successful fix and by a tapped POI, never
     * by camera moves, and stay null until one of those happens.
     */
    private String nowLatitude, nowLontitude, nowAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapLoading = (ProgressBar) findViewById(R.id.map_loading);
        listLoading = (ProgressBar) findViewById(R.id.list_loading);
        Toolbar mMainToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mMainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mMainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mapView = (MapView) findViewById(R.id.gd_map);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSend = (TextView) findViewById(R.id.btn_send);
        // MapView must be told of each lifecycle step; this forwards the create step with the
        // saved state, matching the resume, pause, save and destroy overrides below.
        mapView.onCreate(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mSend.setOnClickListener(this);
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin);
        // Map setup waits for these permissions; onPermissionsGranted then calls setUpMap.
        requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Left empty because this activity builds its views directly in onCreate.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    /**
     * 设置一些amap的属性
     */
    public void setUpMap() {
        // The map is fetched only once, so repeated setup calls reuse the same AMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Registering this activity as the location source means that enabling the location layer
        // below hands control to activate.
        aMap.setLocationSource(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 地图模式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(4);
        myLocationStyle.interval(2000);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 显示默认的定位按钮
        // Enabling the layer makes the map call activate, which starts the location client.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        // With all gestures off the user cannot pan or zoom, so in this class the camera moves
        // only through moveCamera in onLocationChanged.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);//自定义定位按钮
    }

    /**
     * 在地图上添加marker
     */
    private void addMarker(double lat, double lon) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(true);
        markerOptions.position(new LatLng(lat, lon));
        markerOptions.visible(true);
        markerOptions.icon(bitmapDescriptor);
        markerOptions.visible(true);
        markerOptions.anchor(0.5f, 0.5f);// 让显示的位置剧中;
        // The screen point is computed before the marker is added, and setPositionByPixels then
        // pins the marker to that pixel.
        Point screenPosition = aMap.getProjection()
                .toScreenLocation(new LatLng(lat, lon));
        Marker screenMarker = aMap.addMarker(markerOptions);
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only the first activation builds a client; while one exists, a repeated call just
        // replaces the listener.
        if (mClient == null) {
            mClient = new AMapLocationClient(this);
            AMapLocationClientOption mOption = new AMapLocationClientOption();
            mOption.setOnceLocationLatest(true);
            mClient.setLocationListener(this);
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
                    .Hight_Accuracy);
            mOption.setNeedAddress(true);
            mOption.setWifiActiveScan(true);
            mOption.setMockEnable(false);
            mOption.setInterval(2000);
            // With once-location set, the client reports a single fix per start, so
            // onLocationChanged runs once for each activation.
            mOption.setOnceLocation(true);
            mClient.setLocationOption(mOption);
            mClient.startLocation();

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mClient != null) {
            // The client is stopped before it is destroyed, and mClient is nulled afterwards so
            // activate and onDestroy never see a released client.
            mClient.stopLocation();
            mClient.onDestroy();
        }
        mClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive after deactivate has cleared the listener are dropped.
        if (mListener != null && aMapLocation != null) {
            // Error code 0 marks success; any other code only shows a toast with the code and
            // message, and leaves every stored value as it was.
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // Coordinates are stored as text; for example, a latitude of 39.9 becomes the
                // string "39.9".
                nowLatitude = aMapLocation.getLatitude() + "";
                nowLontitude = aMapLocation.getLongitude() + "";
                nowAddress = aMapLocation.getAddress();
                Log.i(TAG, "定位请求成功=============");
                lat = aMapLocation.getLatitude();
                lon = aMapLocation.getLongitude();
                // This camera move ends in onCameraChangeFinish, which then searches for POIs
                // around the fix.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 19));
            } else {
                String errText = "定位失败,请重试" + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                ToastUtils.showToast(errText, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 逆编码得到具体地址
     */
    private void getGeocodeResult(LatLonPoint latLonPoint) {
        if (latLonPoint != null) {
            // Each query uses a new search object, and its answer arrives asynchronously in
            // onRegeocodeSearched.
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint,
                    3000, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult rResult, int code) {
        // Only result code 1000 is handled; for any other code the list and its spinner stay as
        // they were.
        if (code == 1000) {
            poiItems = rResult.getRegeocodeAddress().getPois();
            // Each result replaces both poiItems and the adapter, so positions passed to
            // onItemClickLitener index into the newest list.
            adapter = new MapAdapter(poiItems, this, this);
            mRecyclerView.setAdapter(adapter);
            listLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onItemClickLitener(int position) {
        // The tapped POI replaces the values returned on send, while lat and lon are left alone.
        PoiItem item = poiItems.get(position);
        nowLatitude = item.getLatLonPoint().getLatitude() + "";
        nowLontitude = item.getLatLonPoint().getLongitude() + "";
        // Title and snippet are joined with no separator, so "A" and "B" give "AB".
        nowAddress = item.getTitle() + item.getSnippet();
        adapter.setPosition(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // The marker goes at lat/lon, but the result carries the now strings, which can
                // differ from lat/lon after a camera move or a POI tap.
                addMarker(this.lat, this.lon);
                Intent in = new Intent();
                in.putExtra("nowlatitude", nowLatitude);
                in.putExtra("nowlontitude", nowLontitude);
                in.putExtra("nowaddress", nowAddress);
                this.setResult(RESULT_OK, in);
                finish();
                break;
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The list spinner appears while the camera moves and is hidden again only when a
        // reverse-geocode result with code 1000 arrives.
        listLoading.setVisibility(View.VISIBLE);
        Log.i(TAG, "移动中");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The map spinner is hidden after the first finished move, and this class never shows it
        // again.
        mapLoading.setVisibility(View.GONE);
        Log.i(TAG, "onCameraChangeFinish=============");
        // The camera target becomes the marker position, and then the POIs around it are searched.
        lat = cameraPosition.target.latitude;
        lon = cameraPosition.target.longitude;
        getGeocodeResult(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The deactivate call in onPause normally releases the client first; this releases one
        // that is still held.
        mapView.onDestroy();
        if (mClient != null) {
            mClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        // The map view resumes before the base class does; on pause the order reverses, with
        // location stopped before the map view pauses.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while the activity is not in the foreground.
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
        // Map setup runs only after the base class reports that the location permissions were
        // granted.
        setUpMap();
    }

}
