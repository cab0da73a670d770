/*
 * Shows one location on an AMap map. initViews reads a description and lat/lon from the intent,
 * loads two marker icons and configures the map. Once the map reports it has loaded, addMarker
 * drops a draggable pin at that point and zooms the camera there. Each activity lifecycle call
 * (create, resume, pause, destroy) is forwarded to the MapView after the matching super call.
 */
package com.td.ispirit2017.module.map

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.td.ispirit2017.R
import com.td.ispirit2017.base.BaseActivity2

open class MapInfoActivity : BaseActivity2(), AMap.OnMapLoadedListener {
    private lateinit var mapView: MapView
    private lateinit var aMap: AMap
    /**
     * Stays 0.0 until initViews copies the intent extras; a missing "lat" or "lon" extra also
     * leaves 0.0.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    /**
     * The marker is added from this callback, not from initMap, so it is placed only after the map
     * has finished loading.
     */
    override fun onMapLoaded() {
        addMarker()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Relies on mapView having been assigned in initViews by the time super.onCreate returns;
        // reading the lateinit field earlier would throw.
        mapView.onCreate(savedInstanceState)
    }

    override fun initViews() {
        findViewById<View>(R.id.back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.on_send)!!.visibility = View.GONE
        findViewById<TextView>(R.id.funtion)!!.text = "定位"
        mapView = findViewById(R.id.map_info)!!
        findViewById<TextView>(R.id.testInfo)!!.text = intent.getStringExtra("locationInfo")
        latitude = intent.getDoubleExtra("lat", 0.0)
        longitude = intent.getDoubleExtra("lon", 0.0)
        // Both icons are loaded before initMap, which puts blueBitmap into the my-location style,
        // and before addMarker uses bitmapDescriptor.
        blueBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.blue_ball)
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.msg_select_location_mark)
        initMap()
    }

    private fun initMap() {
        aMap = mapView.getMap()
        aMap.setMyLocationEnabled(true)
        aMap.setOnMapLoadedListener(this)
        aMap.setMapType(AMap.MAP_TYPE_NORMAL)
        val locationStyle = MyLocationStyle()
        locationStyle.myLocationIcon(blueBitmap)
        locationStyle.myLocationType(0)
        locationStyle.strokeColor(Color.TRANSPARENT)
        locationStyle.radiusFillColor(Color.TRANSPARENT)
        aMap.setMyLocationStyle(locationStyle)
        aMap.getUiSettings().setMyLocationButtonEnabled(true)
        aMap.setMyLocationEnabled(true)
        aMap.setMyLocationStyle(locationStyle)
        val setting = aMap.getUiSettings()
        setting.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT)
        setting.setMyLocationButtonEnabled(true)
        setting.setZoomControlsEnabled(false)
        setting.setScaleControlsEnabled(false)
    }

    private fun addMarker() {
        try {

            val markerOptions = MarkerOptions()
            markerOptions.draggable(true)
            markerOptions.position(LatLng(latitude, longitude))
            markerOptions.icon(bitmapDescriptor)
            markerOptions.visible(true)
            // The anchor is a fraction of the icon size: 0.5 centers it horizontally and 0.91
            // places the coordinate near the icon's bottom edge.
            markerOptions.anchor(0.5f, 0.91f)


            aMap.getProjection().toScreenLocation(LatLng(latitude, longitude))
            aMap.addMarker(markerOptions)
            // Posting the camera move to the view's queue runs it after the current callback
            // finishes, centered on the same point at zoom level 17.
            mapView!!.post { aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 17f)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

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

    override fun getLayoutId(): Int = R.layout.activity_mapinfo

    /**
     * Both are lateinit and assigned in initViews before initMap or addMarker reads them.
     */
    private lateinit var blueBitmap: BitmapDescriptor
    private lateinit var bitmapDescriptor: BitmapDescriptor
}
