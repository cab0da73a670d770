/*
 * Lets the user pick a location on an AMap map and returns it to the calling activity. Once
 * location permissions are granted, setUpMap makes this class the location source, so the map
 * calls activate, which takes one high-accuracy fix and moves the camera there. Each camera stop
 * not caused by a list pick runs a reverse geocode whose POIs fill the RecyclerView. Picking a POI
 * moves the camera and sets suppressGeocode so the list is not rebuilt. Depending on the isNeed
 * extra, Send either captures a screenshot and returns the selected POI with the image path, or
 * returns the last coordinates and address text directly.
 */
package com.td.ispirit2017.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.amap.api.services.geocoder.RegeocodeAddress;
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

public class MapActivity extends CheckPermissionsActivity implements View.OnClickListener, AMapLocationListener,
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, AddressAdapter.OnAddressSelectedListener {

    @BindView(R.id.gd_map)
    protected MapView mapView;

    @BindView(R.id.btn_send)
    protected IconTextView mSend;

    @BindView(R.id.list_loading)
    ProgressBar listLoading;

    @BindView(R.id.img_datou)
    ImageView img_datou;

    @BindView(R.id.toolbar)
    Toolbar mMainToolbar;

    @BindView(R.id.rv_transaction)
    protected RecyclerView mRecyclerView;

    private AMap aMap;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private double longitude;
    private double latitude;
    private BitmapDescriptor markerIcon;
    private BitmapDescriptor myLocationIcon;
    private final String tag = getClass().getSimpleName();
    /**
     * Read from the isNeed extra (default true). When true, Send captures a screenshot and returns
     * the selected POI; when false, it returns latText, lngText and addressText at once.
     */
    private boolean needResult=true;
    /**
     * Set by onItemSelected so the camera move that the pick starts neither shows the spinner nor
     * re-runs the reverse geocode, which would replace the list being picked from.
     * onCameraChangeFinish clears it after skipping one search.
     */
    private boolean suppressGeocode=false;
    /**
     * True unless the action extra equals "chat". In that case setUpMap turns off every map
     * gesture, so the camera moves only through the location fix and list picks.
     */
    private boolean gesturesDisabled = false;

    private List<PoiItem> poiItems;
    /**
     * Index into poiItems. It is reset to 0 whenever a new geocode result arrives, so a screenshot
     * result defaults to the first POI.
     */
    private int selectedPoiIndex = 0;
    private AddressAdapter poiAdapter;
    /**
     * Text forms of the last location fix or the last picked POI, used only by the direct-result
     * branch of onClick; they stay null if neither has happened.
     */
    private String latText;
    private String lngText;
    private String addressText;

    /**
     * Left empty; the screenshot is handled by the two-argument onMapScreenShot further down.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Forwards creation and saved state to the MapView, which needs its own lifecycle calls;
        // mapView must already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        // 此方法必须重写
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

        findViewById(R.id.map_screen_layout).setOnClickListener(this);

        // Adds a 50-pixel bottom margin to the centre pin image.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img_datou.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 50);
        img_datou.setLayoutParams(layoutParams);

        setSupportActionBar(mMainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 返回按钮
        mMainToolbar.setNavigationOnClickListener(v -> MapActivity.this.onNavigationClick(v));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //发送按钮点击事件
        mSend.setOnClickListener(this);

        // Launch options and icons are read before permissions are requested, because setUpMap
        // runs after the grant and uses gesturesDisabled and myLocationIcon.
        needResult = getIntent().getBooleanExtra("isNeed", true);
        markerIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.msg_select_location_mark);
        myLocationIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.blue_ball);
        //地图是否可以操作
        gesturesDisabled = !getIntent().getStringExtra("action").equals("chat");
        //地图需要这些权限
        requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);


    }

    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * 初始化AMap对象
     */
    public void setUpMap() {
        // Runs from onPermissionsGranted. setLocationSource(this) hands location control to this
        // class: the map calls activate when it needs positions and deactivate when it stops.
        if (aMap == null) {
            //地图
            aMap = mapView.getMap();
        }
        // 自定义系统定位蓝点
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLoadedListener(this);
        //监听地图变化
        aMap.setOnCameraChangeListener(this);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(myLocationIcon);
        style.myLocationType(4);
        //定位点蓝色区域边框的颜色
        style.strokeColor(Color.TRANSPARENT);
        //定位点蓝色区域填充色
        style.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(style);
        // 定位回到中心
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 默认true显示小蓝点
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(style);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setMyLocationButtonEnabled(true);
        //地图上的放大 缩小
        uiSettings.setZoomControlsEnabled(false);
        //比例尺
        uiSettings.setScaleControlsEnabled(false);

        if(gesturesDisabled) uiSettings.setAllGesturesEnabled(false);
    }

    /**
     * Drops a draggable pin at the current latitude/longitude, which hold the last fix or the last
     * camera target. The anchor (0.5, 0.91) puts that point near the bottom of the icon, and the
     * marker is then pinned to the matching screen pixel. Any exception is printed and swallowed,
     * so Send still goes on.
     */
    private void addCenterMarker() {
        try {
            MarkerOptions options = new MarkerOptions();
            options.draggable(true);
            options.position(new LatLng(latitude, longitude));
            options.icon(markerIcon);
            options.visible(true); //设置Marker可见
            options.anchor(0.5f, 0.91f);
            //获取屏幕位置
            Point p = aMap.getProjection().toScreenLocation(new LatLng(latitude, longitude));
            Marker marker = aMap.addMarker(options);
            //给Marker设置位置
            marker.setPositionByPixels(p.x, p.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the client only once; if a client already exists, only the map's listener is
     * replaced. The options ask for a single, most recent, high-accuracy fix with an address, with
     * mock locations disabled.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocationLatest(true);
            locationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setWifiActiveScan(true);
            option.setMockEnable(false);
            //只进行单次定位
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            locationClient.startLocation();
        }
    }

    /**
     * Also called from onPause. Nulling both fields makes the next activate build a new client,
     * and makes onLocationChanged ignore late results.
     */
    @Override
    public void deactivate() {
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
        // A result that arrives after deactivate is dropped because locationListener is null.
        // Error code 0 means success: the dot is updated, the fix is kept as both text and
        // numbers, and the camera jumps there at zoom 17.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //展示自身定位点
                locationListener.onLocationChanged(amapLocation);
                latText = amapLocation.getLatitude() + "";
                lngText = amapLocation.getLongitude() + "";
                addressText = amapLocation.getAddress();
                Log.i(tag,"定位请求成功=============");
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude),17f));

                Log.i("abc",latitude+"////////////"+longitude);
            } else {
                // Shows the SDK's error code and message in a toast for 1000 ms.
                String errText = "定位失败,请重试" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                ToastUtils.showToast(errText, 1000);
            }
        }
    }

    /**
     * 响应逆地理编码
     */
    private void searchAddress(LatLonPoint latLonPoint) {
        // Reverse geocodes within a 3000-metre radius in AMap coordinates. The request is
        // asynchronous and its POIs arrive in onRegeocodeSearched; a null point is ignored.
        if (latLonPoint != null) {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 3000,
                    GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
    }

    /**
     * 逆地理编码查询回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the search service's success code. On any other code the old list stays and the
        // spinner remains visible. Each success builds a new adapter and resets the selection to
        // the first POI.
        if (rCode == 1000){
            RegeocodeAddress address = result.getRegeocodeAddress();
            poiItems = address.getPois();
            selectedPoiIndex = 0;
            poiAdapter = new AddressAdapter(poiItems, this, this);
            mRecyclerView.setAdapter(poiAdapter);
            listLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 地址列表选中监听
     */
    @Override
    public void onItemSelected(int position) {
        // The address text joins title and snippet with no separator, so "Park" + "North Gate"
        // gives "ParkNorth Gate". clear(true) removes map overlays but keeps the my-location dot.
        // The animated camera move that follows is the one that suppressGeocode lets through
        // without a new search.
        listLoading.setVisibility(View.GONE);
        selectedPoiIndex = position;
        suppressGeocode = true;
        PoiItem poi = poiItems.get(position);
        latText = poi.getLatLonPoint().getLatitude() + "";
        lngText = poi.getLatLonPoint().getLongitude() + "";
        addressText = poi.getTitle() + poi.getSnippet();
        poiAdapter.setSelectedIndex(position);
        aMap.clear(true);
        // 跳到选择地址，地图自动居中
        CameraUpdate cu = CameraUpdateFactory.newLatLng(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()));
        aMap.animateCamera(cu);
    }

    @Override
    public void onClick(View v) {
        // map_screen_layout also routes clicks here but is ignored; only the send button acts. The
        // pin is added before the screenshot is requested so that it shows in the captured image.
        if(!(v.getId()==R.id.btn_send)) return;
        //----以下为发送按钮逻辑
        addCenterMarker();
        if (needResult) {
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            aMap.getMapScreenShot(this);
        } else {
            // Direct result built from the raw text fields; the values may be null if no fix or
            // pick has happened.
            Intent intent = new Intent();
            intent.putExtra("nowlatitude", latText);
            intent.putExtra("nowlontitude", lngText);
            intent.putExtra("nowaddress", addressText);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 监听手指滑动地图
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Shows the spinner for user drags and location moves, but not for the camera move started
        // by a list pick.
        if (!suppressGeocode) {
            listLoading.setVisibility(View.VISIBLE);
        }
        Log.i(tag,"移动中");
    }

    /**
     * 拖动地图结束监听
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.i(tag,"onCameraChangeFinish============="+cameraPosition);

        // The new centre is stored before the branch, so addCenterMarker uses the point where the
        // map stopped even when the search is skipped.
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;
        if (!suppressGeocode) {
            searchAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
        } else {
            suppressGeocode = false;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    protected void onDestroy() {
        try {
            // All teardown shares one try block, so an exception in one step skips the remaining
            // releases; the location client and both bitmap descriptors are freed after the map
            // view.
            super.onDestroy();
            if (null != mapView)
                mapView.onDestroy();
            if (null != locationClient) {
                locationClient.onDestroy();
            }
            if (markerIcon != null) {
                markerIcon.recycle();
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
        // The MapView is resumed before the activity's own super call.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops location through deactivate; location resumes only when the map calls
        // activate again.
        deactivate();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    protected void onPermissionsGranted() {
        // The map is configured only after permissions are granted; until then aMap stays null.
        setUpMap();
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // Nothing is returned when the capture failed or no geocode has produced POIs yet, and the
        // activity stays open.
        if (bitmap == null) {
            return;
        }
        if (poiItems == null||poiItems.size()<=0) {
            return;
        }
        // The image is saved as "<seconds since epoch>.png"; if saving yields no path, the
        // activity also stays open.
        long l = System.currentTimeMillis() / 1000;
        String path = FileNameUtil.saveBitmap(l + ".png", bitmap);
        if (path != null) {
            Intent intent = new Intent();
            intent.putExtra("nowlatitude", poiItems.get(selectedPoiIndex).getLatLonPoint().getLatitude() + "");
            intent.putExtra("nowlontitude", poiItems.get(selectedPoiIndex).getLatLonPoint().getLongitude() + "");
            // The address is the POI snippet, or its title when the snippet is empty, unlike the
            // title+snippet text used by the direct branch.
            if ("".equals(poiItems.get(selectedPoiIndex).getSnippet())) {
                intent.putExtra("nowaddress", poiItems.get(selectedPoiIndex).getTitle());
            } else {
                intent.putExtra("nowaddress", poiItems.get(selectedPoiIndex).getSnippet());
            }
            intent.putExtra("path", path);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
