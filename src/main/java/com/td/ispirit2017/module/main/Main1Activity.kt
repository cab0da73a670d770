/*
 * Hosts the main tabbed screen: five buttons each map to a tag, and showFragment turns a tag into
 * the visible fragment inside frame_container. It reuses a fragment already attached under that
 * tag, or else takes one from FragmentFactory and adds it. initViews also opens the home tab and
 * prepares local tables. It then starts group and recall loading with two stored preference values
 * and downloads the logos named in the intent on a separate thread.
 */
package com.td.ispirit2017.module.main

import android.support.v4.app.Fragment
import android.view.View

import com.td.ispirit2017.R
import com.td.ispirit2017.base.KotlinBaseActivity
import com.td.ispirit2017.cache.DbManager
import com.td.ispirit2017.chat.RecallManager
import com.td.ispirit2017.module.chat.GroupManager
import com.td.ispirit2017.module.chat.SessionFragment
import com.td.ispirit2017.module.home.HomeFragment
import com.td.ispirit2017.module.organizational.UserListFragment
import com.td.ispirit2017.thread.ImageDownloader

import kotlinx.android.synthetic.main.av_main.*
import org.greenrobot.eventbus.EventBus

class Main1Activity : KotlinBaseActivity(), View.OnClickListener {
    private var currentFragment: Fragment? = null
    override fun onClick(v: View?) {
        // A null view or any id not listed matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.main_btn_session -> showFragment(SessionFragment.TAG3)

            R.id.main_btn_userlist -> showFragment(UserListFragment.TAG5)

            R.id.main_btn_home -> showFragment(HomeFragment.TAG4)
            R.id.main_btn_square -> showFragment("MyDynamicFragment")
            R.id.main_btn_more -> showFragment("MoreFragment")
        }
    }

    override fun initViews() {
        main_btn_session.setOnClickListener(this)
        main_btn_userlist.setOnClickListener(this)
        main_btn_home.setOnClickListener(this)
        main_btn_square.setOnClickListener(this)
        main_btn_more.setOnClickListener(this)
        // Opening the home tab here makes it the first current fragment, before any button is
        // tapped.
        showFragment(HomeFragment.TAG4)
        setSupportActionBar(toolbar_actionbar)
        var network_ip = readPreference("network_ip")
        var psession = readPreference("psession")
        // The group table is rebuilt only while the stored flag is not "yes"; writing "yes" right
        // after keeps later launches that read the same preference from rebuilding it.
        if ("yes" != readPreference("update_group_table")) {
            DbManager.getInstance().recreateGroupTable()
            writePreference("update_group_table", "yes")
        }
        DbManager.getInstance().createUserReadTable()
        RecallManager.getInstance().fetchRecalledMessages(network_ip, psession)
        GroupManager.getInstance().loadGroups(
                network_ip, psession
        )
        EventBus.getDefault().register(this)
        val loginLogo = this.intent.getStringExtra("login_logo")
        val welcomeLogo = this.intent.getStringExtra("welcome_logo")
        Thread(
                ImageDownloader(
                        network_ip, welcomeLogo, loginLogo)).start()
    }


    /**
     * Shows the fragment for a tag and hides the previous one. Example: Home is current and
     * Session is tapped, so Session is added under its tag, shown, Home is hidden and Session
     * becomes current; tapping Home afterwards finds it by tag and swaps back without creating
     * anything.
     */
    private fun showFragment(tag: String) {
        var fragment = this.supportFragmentManager
                .findFragmentByTag(tag)
        if (null == fragment) {
            fragment = FragmentFactory.instance.createFragment(tag)
            this.supportFragmentManager.beginTransaction()
                    .add(R.id.frame_container, fragment, tag)
                    .commit()
        }
        // Tapping the tab that is already showing returns here, so no show/hide pair runs on the
        // same fragment.
        if (fragment == currentFragment) return
        // On the first call there is no current fragment, so the elvis branch only shows the new
        // one.
        currentFragment?.apply {
            this@Main1Activity.supportFragmentManager.beginTransaction().show(fragment).hide(this).commitNow()
        } ?: this@Main1Activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        currentFragment = fragment
    }

    override val layoutId: Int
        get() = R.layout.av_main

}
