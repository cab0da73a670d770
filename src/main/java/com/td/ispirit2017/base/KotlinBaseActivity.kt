/*
 * Gives subclasses a fixed startup order: onCreate sets the content view from getLayoutId before
 * calling initViews, so views looked up in initViews come from that layout. It also wraps string
 * reads and writes to SystemConfigPrefs, passing this activity as the context.
 */
package com.td.ispirit2017.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.td.ispirit2017.util.SystemConfigPrefs

abstract class KotlinBaseActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutId())

        initViews()
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    fun readPreference(key: String): String  {
        return SystemConfigPrefs.getString(this, key)
    }

    /**
     * Reads and writes both go through SystemConfigPrefs with this activity as the context.
     */
    fun writePreference(key: String, value: String) {
        SystemConfigPrefs.putString(this,key,value)
    }
}
