package com.td.ispirit2017.module.proxy

import android.support.v7.app.AppCompatActivity
import b.e_2

/**
 * Declares no members, so every lifecycle callback keeps AppCompatActivity's default behavior.
 */
@e_2
class ProxyActivity : AppCompatActivity() {
}
