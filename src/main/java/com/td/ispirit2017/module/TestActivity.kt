/*
 * Shows the active network's type name and numeric type id in a text view, built in a StringBuffer
 * with a line break before, between and after the two entries. Both values come from
 * ConnectivityManager.activeNetworkInfo. When there is no active network, the name falls back to
 * "NONE" and the id to -1.
 */
package com.td.ispirit2017.module

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.td.ispirit2017.R

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        var sb = StringBuffer()
        sb.append("\n")
        sb.append("网络状态Name::" + this.getNetworkTypeName(this))
        sb.append("\n")
        sb.append("网络状态Id:" + this.getNetworkType(this))
        sb.append("\n")
        findViewById<TextView>(R.id.tongda_test)!!.text  = sb
    }

    /**
     * 获取网络类型名字
     */
    private fun getNetworkTypeName(context: Context):String {
        var cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var typeName = cm.activeNetworkInfo?.typeName ?: "NONE"
        return typeName
    }

    /**
     * 获取网络类型id
     */
    private fun getNetworkType(context: Context):Int {
        var cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var type = cm.activeNetworkInfo?.type ?: -1
        return type
    }
}
