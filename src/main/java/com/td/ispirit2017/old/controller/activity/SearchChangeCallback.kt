/*
 * Receives the reply to the page's onSearchChange call and ignores it.
 */
package com.td.ispirit2017.old.controller.activity

import com.td.ispirit2017.old.webview.JsCallback

internal object SearchChangeCallback : JsCallback {
    override fun onCallBack(data: String?) {


    }
}
