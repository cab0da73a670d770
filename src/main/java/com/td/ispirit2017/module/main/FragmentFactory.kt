/*
 * Hands out one cached fragment per tab tag from a single shared factory, creating each fragment
 * only on its first request. The companion's lazy instance is the only way to reach the private
 * constructor, so every caller shares the same five cached fields, and a tag that was created once
 * yields that same object on every later call.
 */
package com.td.ispirit2017.module.main

import android.support.v4.app.Fragment

import com.td.ispirit2017.module.chat.SessionFragment
import com.td.ispirit2017.module.coummunity.MyDynamicFragment
import com.td.ispirit2017.module.home.HomeFragment
import com.td.ispirit2017.module.organizational.UserListFragment
import com.td.ispirit2017.old.controller.fragment.MoreFragment

class FragmentFactory private constructor() {
    private var sessionFragment: Fragment? = null
    private var userListFragment: Fragment? = null
    private var moreFragment: Fragment? = null
    private var homeFragment: Fragment? = null
    private var myDynamicFragment: Fragment? = null

    fun createFragment(tag: String): Fragment =
            when (tag) {
                SessionFragment.TAG3 -> {
                    // The elvis result is discarded; it only creates and stores the fragment when
                    // the field is still null, so the following !! reads a field that is set by
                    // then.
                    sessionFragment ?: SessionFragment().also { sessionFragment = it }
                    sessionFragment!!
                }
                UserListFragment.TAG5 -> {
                    userListFragment ?: UserListFragment().also { userListFragment = it }
                    userListFragment!!
                }
                HomeFragment.TAG4 -> {
                    homeFragment ?: HomeFragment().also { homeFragment = it }
                    homeFragment!!
                }
                "MyDynamicFragment" -> {
                    myDynamicFragment ?: MyDynamicFragment().also {
                        myDynamicFragment = it
                    }
                    myDynamicFragment!!
                }
                "MoreFragment" -> {
                    moreFragment ?: MoreFragment().also { moreFragment = it }
                    moreFragment!!
                }
                else -> throw Exception("no fragment with this tag")
            }

    companion object FragmentFactoryCompanion {
        val instance: FragmentFactory by lazy {
            FragmentFactory()
        }
    }

}
