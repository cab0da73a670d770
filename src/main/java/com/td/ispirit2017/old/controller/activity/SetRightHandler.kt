/*
 * Answers the page's setRight bridge calls; the body ignores both data and callback.
 */
package com.td.ispirit2017.old.controller.activity

import com.td.ispirit2017.old.webview.BridgeHandler
import com.td.ispirit2017.old.webview.JsCallback

internal object SetRightHandler : BridgeHandler {
    override fun handler(data: String?, callback: JsCallback?) {

    }

}
