/*
 * Hosts a bridge web page under a native SearchView. A submitted query goes to the page's
 * onSearchChange handler, and the cancel text closes the screen. The page URL is the network_ip
 * setting followed by the iconUrl intent extra. Views are found through a lazily built id cache.
 */
package com.td.ispirit2017.old.controller.activity

import android.support.v7.widget.SearchView
import android.view.View
import android.widget.TextView

import com.td.ispirit2017.R
import com.td.ispirit2017.old.webview.BridgeWebView
import com.td.ispirit2017.old.webview.JsCallback
import com.td.ispirit2017.old.webview.WebKitInterface

import java.util.HashMap

class WebSearchActivity : WebKitInterface(), SearchView.OnQueryTextListener {

    private var viewCache: HashMap<Int, View?>? = null


    override fun initViews() {
        //设置searchView
        val search = findCachedViewById(R.id.web_search_view) as SearchView
        // The activity is its own listener, so a submit reaches onQueryTextSubmit.
        search.setOnQueryTextListener(this)

        // webView must be set before the handler registration and loadUrl below use it.
        webView = findViewById<View>(R.id.defined_web) as BridgeWebView
        registerHandler()
        webView.registerHandler("setRight", SetRightHandler)
        webView.loadUrl(getSetting("network_ip") + intent.getStringExtra("iconUrl"))

        val cancel = findCachedViewById(R.id.search_cancel) as TextView
        cancel.setOnClickListener {
            finish()
        }


    }

    override fun getLayoutId(): Int  = R.layout.activity_web_search

    override fun handleCallback(args: Array<out String>?, index: String?, callback: JsCallback?) {

    }

    /**
     * 当用户提交查询时，调用该方法。
     *
     * @param query 用户所输入的字符串
     */
    override fun onQueryTextSubmit(query: String?): Boolean  {
        webView.callHandler("onSearchChange",query,SearchChangeCallback)
        // Returning true marks the submit as handled, so SearchView skips its default action.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean  {
        // Returning false leaves each text change to SearchView; typing is not sent to the page.
        return false
    }



    /***
     * 复用view
     */
    fun findCachedViewById(resId: Int): View?  {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var mapView = viewCache!![resId]

        // A null from the map counts as a miss, so an id with no view is searched again on every
        // call.
        if (mapView == null) {
            mapView = findViewById<View>(resId)
            viewCache!!.put(resId, mapView)

        }
        return mapView
    }


}
