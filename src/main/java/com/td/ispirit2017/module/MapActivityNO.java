/*
 * Lets the user pick a location on an AMap map and returns it to the calling screen. Once location
 * permissions are granted, setUpMap makes this object the map's location source, and activate
 * starts a single high-accuracy fix. The fix moves the camera, and when the camera stops its
 * target is reverse-geocoded so that nearby POIs fill the RecyclerView. Tapping a row replaces the
 * latitude, longitude and address strings. The send button returns those strings as extras with
 * RESULT_OK. The strings and the lat/lon doubles are shared state, written by the location, camera
 * and row callbacks.
 */
package com.td.ispirit2017.module;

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

import butterknife.BindView;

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

/**
 * One instance is the location listener, location source, click handler, geocode listener, row
 * listener and camera listener, so every callback works on the same fields.
 */
public class MapActivityNO extends CheckPermissionsActivity implements
        AMapLocationListener, LocationSource, View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener, MapAdapter.mapItemClickListener, AMap.OnCameraChangeListener {

    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.gd_map)
    MapView mapView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_send)
    protected TextView mSend;

    @BindView(R.id.map_loading)
    ProgressBar mapLoading;

    @BindView(R.id.list_loading)
    ProgressBar listLoading;

    @BindView(R.id.main_toolbar)
    Toolbar mMainToolbar;

    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mClient;

    private BitmapDescriptor bitmapDescriptor;

    /**
     * nowLatitude, nowLontitude and nowAddress are the values returned on send; they are set from
     * a GPS fix or from the tapped POI, whichever came last.
     */
    private String nowLatitude;

    private String nowLontitude;

    private String nowAddress;

    private List<PoiItem> poiItems;

    private MapAdapter adapter;

    /**
     * lon and lat hold the last fix or camera target and are used only to place the marker on
     * send.
     */
    private double lon;
    private double lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs its lifecycle forwarded; this call and the ones in onResume, onPause,
        // onDestroy and onSaveInstanceState below do that.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setSupportActionBar(mMainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mMainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapActivityNO.this.finish();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mSend.setOnClickListener(this);
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin);
        // The map and location source are only wired in onPermissionsGranted, so nothing is
        // located until both location permissions are granted.
        requestPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    /**
     * Registering this object as the location source makes the map call activate once my-location
     * is enabled below; with all gestures off, the camera moves only from code.
     */
    public void setUpMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        aMap.setLocationSource(this);
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(4);
        myLocationStyle.interval(2000);
        // Transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        final UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setAllGesturesEnabled(false);// 禁止所有手势
        uiSettings.setScaleControlsEnabled(false);// 隐藏比例尺
        uiSettings.setZoomControlsEnabled(false);// 隐藏缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);// 禁止定位button

    }

    /**
     * Anchors the purple pin at its centre, then fixes it to the screen pixel of the coordinate,
     * so it stays in place on screen instead of following map pans.
     */
    private void addMarker(double latitude, double longitude) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(true);// 设置Marker可拖动
        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.visible(true);
        markerOptions.icon(bitmapDescriptor);
        markerOptions.visible(true);
        markerOptions.anchor((float) 0.5, (float) 0.5);// 设置锚点为图标中心
        Point point = aMap.getProjection().toScreenLocation(
                new LatLng(latitude, longitude));
        Marker screenMarker = aMap.addMarker(markerOptions);
        screenMarker.setPositionByPixels(point.x, point.y);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // mListener is kept so onLocationChanged can forward fixes to the map's location dot.
        mListener = onLocationChangedListener;
        // The client is built only when none exists, so repeated activate calls do not start a
        // second client.
        if (mClient == null) {
            mClient = new AMapLocationClient(this);
            AMapLocationClientOption mOption = new AMapLocationClientOption();
            mOption.setOnceLocationLatest(true);
            mClient.setLocationListener(this);
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mOption.setNeedAddress(true);//设置是否返回地址信息
            mOption.setWifiActiveScan(true);//设置是否强制刷新WIFI
            mOption.setMockEnable(false);//设置是否允许模拟位置
            mOption.setInterval(2000);//设置定位间隔
            mOption.setOnceLocation(true);//设置是否只定位一次
            mClient.setLocationOption(mOption);
            mClient.startLocation();

        }

    }

    @Override
    public void deactivate() {
        // Clearing mListener makes onLocationChanged ignore any late fix, and nulling mClient lets
        // the next activate build a fresh client.
        mListener = null;
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
        }
        mClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a non-null fix with error code 0 counts as success; for example, a fix at 39.9,
        // 116.4 sets nowLatitude to "39.9" and moves the camera to zoom 19, which leads to
        // onCameraChangeFinish and a POI lookup for that point.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                nowLatitude = aMapLocation.getLatitude() + "";
                nowLontitude = aMapLocation.getLongitude() + "";
                nowAddress = aMapLocation.getAddress();
                Log.i(TAG, "定位请求成功=============");
                lat = aMapLocation.getLatitude();
                lon = aMapLocation.getLongitude();
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 19));

            } else {
                // On failure the code and error text are shown in a 1000 ms toast and the stored
                // values are left unchanged.
                String errText = "定位失败," + "请重试" + aMapLocation.getErrorCode() + ": "
                        + aMapLocation.getErrorInfo();
                ToastUtils.showToast(errText, 1000);
            }
        }

    }

    /**
     * The query runs asynchronously with a 3000 radius, and its result arrives in
     * onRegeocodeSearched; a null point starts no search.
     */
    private void getGeocodeResult(LatLonPoint latLonPoint) {
        if (latLonPoint != null) {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 3000,
                    GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult rResult, int rCode) {
        // Only result code 1000 is handled; any other code leaves the old list in place and the
        // list spinner visible.
        if (rCode == 1000) {
            poiItems = rResult.getRegeocodeAddress().getPois();
            // A new adapter is built for each result, so the list always shows the POIs around the
            // latest camera target.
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

        // position indexes poiItems, the same list the current adapter was built from; the address
        // is the title and snippet joined without a separator.
        PoiItem poiItem = poiItems.get(position);
        nowLatitude = poiItem.getLatLonPoint().getLatitude() + "";
        nowLontitude = poiItem.getLatLonPoint().getLongitude() + "";
        nowAddress = poiItem.getTitle() + poiItem.getSnippet();
        // setPosition tells the adapter which row is selected.
        adapter.setPosition(position);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send: {

                // The marker is placed at lat/lon, which follow the camera target, while the
                // extras carry the strings, which may come from a tapped POI.
                addMarker(lat, lon);
                Intent in = new Intent();
                in.putExtra("nowlatitude", nowLatitude);
                in.putExtra("nowlontitude", nowLontitude);
                in.putExtra("nowaddress", nowAddress);
                setResult(RESULT_OK, in);
                finish();
                break;
            }
        }
    }

    /**
     * 移动中的回调
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The list spinner shows while the map moves and is hidden once POIs for the new position
        // arrive.
        listLoading.setVisibility(View.VISIBLE);
        Log.i(TAG, "移动中");
    }

    /**
     * 移动结束时的回调
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The map spinner is hidden after the first camera stop and is never shown again.
        mapLoading.setVisibility(View.GONE);
        Log.i(TAG, "onCameraChangeFinish=============");
        // Storing the target here keeps lat/lon in step with what the map shows before the POI
        // lookup starts.
        lat = cameraPosition.target.latitude;
        lon = cameraPosition.target.longitude;
        getGeocodeResult(new LatLonPoint(cameraPosition.target.latitude,
                cameraPosition.target.longitude));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // mClient may already be null because onPause called deactivate.
        if (mClient != null) {
            mClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the foreground stops and releases the location client.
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
        // The map is configured only after permissions are granted, which starts the location
        // chain.
        setUpMap();
    }
}
