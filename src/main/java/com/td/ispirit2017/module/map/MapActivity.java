/*
 * Lets the user pick a location on a map and returns it to the caller as activity result extras.
 * Once location permission is granted, setUpMap makes this activity the map's location source, so
 * activate starts a one-shot location fix that centres the camera. Whenever the camera stops
 * moving, the centre is reverse-geocoded into a list of nearby places; picking one moves the
 * camera there without querying again. The send button either returns coordinates and address text
 * at once, or first takes a map screenshot and returns its saved path with the selected place,
 * depending on isNeed.
 */
package com.td.ispirit2017.module.map;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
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
import com.amap.api.maps.CameraUpdate;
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
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.module.login.AddressAdapter;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 地图选点界面
 */
public class MapActivity extends CheckPermissionsActivity implements
        View.OnClickListener,
        AMapLocationListener,
        AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener,
        AMap.OnMapScreenShotListener,
        LocationSource,
        GeocodeSearch.OnGeocodeSearchListener,
        AddressAdapter.OnAddressSelectedListener {

    private AMap aMap;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    /**
     * Current map centre; set by each location fix and each finished camera move, and used by
     * addMarkerAtCenter.
     */
    private double longitude;
    private double latitude;
    @BindView(R.id.img_datou)
    ImageView img_datou;
    private BitmapDescriptor locationMarkIcon;
    private BitmapDescriptor myLocationIcon;
    @BindView(R.id.list_loading)
    ProgressBar listLoading;
    @BindView(R.id.toolbar)
    Toolbar mMainToolbar;
    @BindView(R.id.list_address)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.btn_send)
    protected IconTextView mSend;
    @BindView(R.id.gd_map)
    protected MapView mapView;

    //通过逆地址编码获取的地理位置列表
    private List<PoiItem> poiItems;
    private AddressAdapter poiAdapter;
    /**
     * Values returned when isNeed is false; set by a location fix or a list selection, never by
     * panning the map.
     */
    private String latitudeText;
    private String longitudeText;
    private String addressText;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Read from the isNeed extra, defaulting to true. When true, send takes a screenshot and
     * returns the selected list entry; when false, it returns the text fields at once.
     */
    private boolean isNeed = true;
    /**
     * Set by onItemSelected so the camera move it starts neither shows the loading bar nor
     * geocodes again; onCameraChangeFinish clears it after that one move.
     */
    private boolean suppressGeocode = false;
    /**
     * True for any "action" extra other than "chat". It disables map gestures in setUpMap.
     */
    private boolean isNotChat;
    /**
     * Index into poiItems of the entry returned on send; reset to 0 whenever a new list arrives.
     */
    private int selectPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used right after super.onCreate, so it must already be bound by then.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.map_screen_layout).setOnClickListener(this);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img_datou.getLayoutParams();
        // Sets a bottom margin of 50 pixels on the centre pin within its frame.
        layoutParams.setMargins(0, 0, 0, 50);
        img_datou.setLayoutParams(layoutParams);
        setSupportActionBar(mMainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mMainToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mSend.setOnClickListener(this);

        //定义需要返回的数据
        isNeed = getIntent().getBooleanExtra("isNeed", true);
        locationMarkIcon = BitmapDescriptorFactory.fromResource(R.mipmap.msg_select_location_mark);
        myLocationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.blue_ball);
        // Read once here, before setUpMap uses it.
        isNotChat = !getIntent().getStringExtra("action").equals("chat");
        // setUpMap runs only from onPermissionsGranted, so until location permission is granted
        // the map has no location source and aMap stays null.
        requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);


    }


    private void onNavigationClick(View v) {
        finish();
    }

    /**
     * 初始化获取定位
     */
    public void setUpMap() {
        // Set up in onPermissionsGranted. This is where the map is configured and location is
        // switched on.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Registering this activity as the location source makes the map call activate and
        // deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 是否显示定位按钮
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 地图类型
        // 定位的小图标 默认蓝色圆圈
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(myLocationIcon);
        myLocationStyle.myLocationType(4);
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        // 地图样式
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        // 设置地图不可手势操作
        if (isNotChat) {
            uiSettings.setAllGesturesEnabled(false);
        }
    }


    /**
     * 在中心点添加位置标记
     */
    private void addMarkerAtCenter() {
        // Converts the centre coordinates to a screen point and pins the marker to that pixel; any
        // failure, such as aMap still being null, is printed and ignored.
        try {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.draggable(true);
            markerOption.position(new LatLng(latitude, longitude));
            markerOption.icon(locationMarkIcon);
            markerOption.visible(true);
            // Anchors at the horizontal middle and near the bottom of the icon, so that spot of
            // the image sits on the point.
            markerOption.anchor(0.5f, 0.91f);
            Point point = aMap.getProjection().toScreenLocation(new LatLng(latitude, longitude));
            Marker marker = aMap.addMarker(markerOption);
            marker.setPositionByPixels(point.x, point.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //启动定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // Only one client exists at a time; deactivate nulls it, so the next activate after a
        // pause builds a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            //只获取一次定位结果
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocationLatest(true);
            //设置定位回调监听
            locationClient.setLocationListener(this);
            // 使用高精度定位模式进行定位
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否需要显示地址信息
            option.setNeedAddress(true);
            option.setWifiActiveScan(true);
            // 设置是否提供模拟结果
            option.setMockEnable(false);
            // 定位一次
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            // 启动定位
            locationClient.startLocation();
        }


    }

    //停止定位
    @Override
    public void deactivate() {
        try {
            // Clearing the listener first makes onLocationChanged ignore any fix that still
            // arrives.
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

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while no listener is set. On error code 0 the location dot is shown,
        // the text result fields are set from the fix, and the camera moves to it at zoom 17.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(amapLocation);// 显示系统定位小圆点
                latitudeText = amapLocation.getLatitude() + "";
                longitudeText = amapLocation.getLongitude() + "";
                addressText = amapLocation.getAddress();
                Log.i(TAG, "定位请求成功=============");


                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                Log.i("abc", latitude + "////////////" + longitude);

            } else {
                ToastUtils.showToast("定位失败," + "请重试" + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo(), 1000);
            }
        }

    }

    /**
     * 逆地址编码
     */
    private void reverseGeocode(LatLonPoint latLonPoint) {
        // Starts an asynchronous query for places with radius 3000 around the point; the answer
        // arrives in onRegeocodeSearched. A null point sends nothing.
        if (latLonPoint != null) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 3000, "autonavi");
            geocoderSearch.getFromLocationAsyn(query);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult rCodeAddress, int rCode) {
        // Only result code 1000 replaces the list; any other code leaves the old list and the
        // loading bar as they were.
        if (rCode == 1000) {
            poiItems = rCodeAddress.getRegeocodeAddress().getPois();
            selectPosition = 0;
            // A new adapter is built for each result, with this activity as its selection
            // listener.
            poiAdapter = new AddressAdapter(poiItems, this, this);
            mRecyclerView.setAdapter(poiAdapter);
            listLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemSelected(int index) {
        // Reads poiItems directly, so index must fall within the list last delivered by
        // onRegeocodeSearched.
        listLoading.setVisibility(View.GONE);
        selectPosition = index;
        suppressGeocode = true;
        PoiItem poiItem = poiItems.get(index);
        latitudeText = poiItem.getLatLonPoint().getLatitude() + "";
        longitudeText = poiItem.getLatLonPoint().getLongitude() + "";
        // The returned address joins title and snippet with no separator.
        addressText = poiItem.getTitle() + poiItem.getSnippet();
        poiAdapter.setSelectedIndex(index);
        // Clears markers, including any placed by addMarkerAtCenter, before moving to the chosen
        // place.
        aMap.clear(true);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * View点击事件回调方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // The marker is placed at the current centre before either way of returning.
                addMarkerAtCenter();
                if (isNeed) {
                    // aMap may still be null if setUpMap never ran, so it is fetched here; the
                    // result is then returned later from onMapScreenShot.
                    if (aMap == null) {
                        aMap = mapView.getMap();
                    }
                    aMap.getMapScreenShot(this);//截取当前视图
                } else {
                    Intent intent = new Intent();
                    // The caller reads these exact extra keys, which the screenshot path sets as
                    // well.
                    intent.putExtra("nowlatitude", latitudeText);
                    intent.putExtra("nowlontitude", longitudeText);
                    intent.putExtra("nowaddress", addressText);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 移动中一直调用这个
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        // While a selection-driven move runs, the loading bar stays hidden.
        if (!suppressGeocode) {
            listLoading.setVisibility(View.VISIBLE);
        }
        Log.i(TAG, "移动中");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.i(TAG, "onCameraChangeFinish=============" + cameraPosition);
        // The centre is recorded even when the geocode is skipped, so the marker follows the
        // visible centre.
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;
        if (!suppressGeocode) {
            reverseGeocode(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
        } else {
            // Consumes the flag so only the one move started by onItemSelected is skipped; the
            // next pan geocodes again.
            suppressGeocode = false;
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and any exception from the teardown is printed and
        // swallowed; the icons are recycled after the map that drew them is destroyed.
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
        // The map view resumes before the activity and pauses after it, mirroring each other.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates on every pause.
        deactivate();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * 截图完成后保存图片并返回选中的位置
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {
        // Does nothing when the screenshot failed or no nearby places were found, so the activity
        // stays open.
        if (bitmap == null || poiItems == null || poiItems.size() <= 0) return;
        // Named by the current time in seconds; a null path from saving also leaves the activity
        // open.
        String url = FileNameUtil.saveBitmap((System.currentTimeMillis() / 1000) + ".png", bitmap);
        if (url != null) {
            Intent intent = new Intent();
            intent.putExtra("nowlatitude", "" + poiItems.get(selectPosition).getLatLonPoint().getLatitude());
            intent.putExtra("nowlontitude", "" + poiItems.get(selectPosition).getLatLonPoint().getLongitude());
            // The address uses the snippet, falling back to the title when the snippet is empty;
            // for example title "A" with snippet "" gives "A".
            if ("".equals(poiItems.get(selectPosition).getSnippet())) {
                intent.putExtra("nowaddress", poiItems.get(selectPosition).getTitle());
            } else {
                intent.putExtra("nowaddress", poiItems.get(selectPosition).getSnippet());
            }
            intent.putExtra("path", url);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onPermissionsGranted() {
        setUpMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }


}
