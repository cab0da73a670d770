/*
 * Shows one location on an AMap map. initViews reads the coordinates and a description from the
 * launching intent, loads two marker icons and configures the map. Once the map reports it has
 * loaded, onMapLoaded places a draggable marker there and moves the camera to it at zoom 17. The
 * MapView receives the activity's create, resume, pause and destroy callbacks. mapView is a
 * lateinit field set in initViews, so initViews must have run before onCreate reaches
 * mapView.onCreate, or that access throws.
 */
package com.td.ispirit2017.module

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.td.ispirit2017.R
import com.td.ispirit2017.base.BaseActivity2

open class MapInfoActivity : BaseActivity2(),AMap.OnMapLoadedListener {

    private lateinit var mapView: MapView
    private lateinit var aMap: AMap
    private var lat = 0.0
    private var lon = 0.0

    private lateinit var blueBitmap: BitmapDescriptor
    private lateinit var bitmapDescriptor: BitmapDescriptor

    override fun getLayoutId(): Int { return R.layout.activity_mapinfo }

    override fun initViews() {

        findViewById<View>(R.id.on_go_back)!!.setOnClickListener { finish() }

        findViewById<View>(R.id.on_send)!!.visibility = View.GONE
        findViewById<TextView>(R.id.funtion)!!.text   = "定位"

        mapView = findViewById<View>(R.id.map_info) as MapView

        val testInfoView = findViewById<TextView>(R.id.testInfo)!!
        testInfoView.text = intent.getStringExtra("locationInfo")

        // Missing extras default to 0.0, which puts the marker at latitude 0, longitude 0.
        lat = intent.getDoubleExtra("lat", 0.0)
        lon = intent.getDoubleExtra("lon", 0.0)

        blueBitmap       = BitmapDescriptorFactory.fromResource(R.mipmap.blue_ball)
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.msg_select_location_mark)

        initMap()
    }

    /**
     * 初始化AMap对象
     */
    private fun initMap() {
        aMap = mapView.map

        aMap.isMyLocationEnabled = true
        aMap.setOnMapLoadedListener(this)

        aMap.mapType = AMap.MAP_TYPE_NORMAL

        val style = MyLocationStyle()
        style.myLocationIcon(blueBitmap)
        style.myLocationType(0)
        style.strokeColor(Color.TRANSPARENT)
        style.radiusFillColor(Color.TRANSPARENT)
        aMap.myLocationStyle = style

        val uiSettings1 = aMap.uiSettings
        uiSettings1.isMyLocationButtonEnabled = true

        aMap.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点
        aMap.myLocationStyle = style// 设置定位蓝点的Style
        val uiSettings = aMap.uiSettings
        uiSettings.logoPosition = 2
        uiSettings.isMyLocationButtonEnabled = true// 设置默认定位按钮是否显示
        uiSettings.isZoomControlsEnabled = false// 设置默认缩放按钮是否显示
        uiSettings.isScaleControlsEnabled = false// 设置默认比例尺是否显示
    }

    /**
     * OnMapLoadedListener 加载成功
     */

    override fun onMapLoaded() {
        addMarker()
    }

    private fun addMarker() {
        try {
            val options: MarkerOptions = MarkerOptions()
            options.draggable(true)
            options.position(LatLng(this.lat, this.lon)) //"经纬度"
            options.icon(this.bitmapDescriptor)//"图标"
            options.visible(true)
            // Anchors the icon at its horizontal center and 91% down its height, so a point near
            // the icon's bottom sits on the coordinate.
            options.anchor(0.5f, 0.91f)
            aMap.projection.toScreenLocation(LatLng(this.lat, this.lon))
            aMap.addMarker(options)
            // The camera move is posted to the view's message queue, so it runs after this
            // callback returns rather than inside it.
            mapView.post(object : Runnable {
                override fun run() {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), 17.0f))
                }
            })
        } catch (ex: Exception) {
            // Only failures while building and adding the marker are caught here; the posted
            // camera move runs later, outside this try.
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }
}
