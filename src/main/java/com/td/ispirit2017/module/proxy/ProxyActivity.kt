/*
 * Declares an activity with no members, inheriting all behavior from AppCompatActivity unchanged.
 */
package com.td.ispirit2017.module.proxy

import android.support.v7.app.AppCompatActivity

class ProxyActivity : AppCompatActivity() {
}
