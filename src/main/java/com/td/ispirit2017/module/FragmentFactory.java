/*
 * Keeps one lazily created instance of each of the five main-screen fragments in static fields. It
 * switches between them inside R.id.frame_container by showing one and hiding the previous one.
 * switchFragment gets the instance from getFragment, adds it to the FragmentManager the first
 * time, and records it in currentFragment, which getNowFragment returns. onDestory removes every
 * fragment from the manager and clears currentFragment but not the cached instances, so a later
 * switch reuses them.
 */
package com.td.ispirit2017.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.module.chat.MessageFragment;
import com.td.ispirit2017.module.coummunity.DynamicFragment;
import com.td.ispirit2017.module.home.HomeFragment;
import com.td.ispirit2017.module.organizational.UserListFragment;
import com.td.ispirit2017.old.controller.fragment.MoreFragment;

import java.util.List;

/**
 * @描述: Fragment工厂类，用来初始化几个主页面的fragment并切换显示
 */



public class FragmentFactory {
    //Fragment管理模块
    //目前所用的Fragment
    private static Fragment currentFragment;
    //主页
    private static HomeFragment fmHome;
    //消息
    private static MessageFragment fmMessage;
    //用户列表
    private static UserListFragment fmUserList;
    //动态
    private static DynamicFragment fmSquare;
    //更多
    private static MoreFragment fmMore;

    public enum FragmentType {
        SESSION, USERLIST, HOME, SQUARE, MORE
        //聊天会话，用户列表，中间按钮，动态，更多
    }

    //获取当前的Fragment
    public static Fragment getNowFragment() {
        // Null until the first successful switch, and null again after onDestory.
        return currentFragment;
    }

    //切换屏幕方法
    public static void switchFragment(FragmentType showFragment, FragmentManager fm) {
        try {
            Fragment fragment = getFragment(showFragment);
            // A null manager skips the switch; fragment is non-null for every enum value because
            // getFragment covers all five.
            if (fm != null && fragment != null) {

                if(currentFragment != null) {
                    // Asking for the fragment already shown does nothing, so no empty transaction
                    // is committed.
                    if(currentFragment != fragment){
                        // isAdded decides between add and show, so a fragment is added to the
                        // container only once; hide keeps the previous fragment and its state in
                        // the manager instead of removing it.
                        if(!fragment.isAdded()){
                            //如果这个的生命周期没有被触发
                            fm.beginTransaction().add(
                                    R.id.frame_container,fragment)
                                    .show(fragment).hide(currentFragment).commitAllowingStateLoss();
                        }else{
                            fm.beginTransaction().show(fragment).hide(currentFragment).commitAllowingStateLoss();
                        }
                        currentFragment = fragment;
                    }
                }else{
                    // This is the first switch after startup or after onDestory: there is nothing
                    // to hide, so the fragment is only added or shown.
                    if(!fragment.isAdded()){
                        //如果这个的生命周期没有被触发
                        fm.beginTransaction().add(R.id.frame_container,fragment).show(fragment)
                                .commitAllowingStateLoss();
                    }else{
                        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
                    }
                    currentFragment = fragment;
                }
            }
        } catch (Exception e) {
            // Failures are swallowed here and leave currentFragment unchanged, including the
            // NullPointerException a null type raises in the switch.
            e.printStackTrace();
        }

    }

    //根据类型获取Fragment
    public static Fragment getFragment(FragmentType type) {
        BaseFragment fragment = null;
        // Each case creates its fragment on the first request and returns the cached instance
        // after that.
        switch (type) {
            case SESSION: {
                if (fmMessage == null) {
                    fmMessage = new MessageFragment();
                }
                fragment = fmMessage;
                break;
            }
            case USERLIST: {
                if (fmUserList == null) {
                    fmUserList = new UserListFragment();
                }
                fragment = fmUserList;
                break;
            }
            case HOME: {
                if (fmHome == null) {
                    fmHome = new HomeFragment();
                }
                fragment = fmHome;
                break;
            }
            case SQUARE: {
                if (fmSquare == null) {
                    fmSquare = new DynamicFragment();
                }
                fragment = fmSquare;
                break;
            }
            case MORE: {
                if (fmMore == null) {
                    fmMore = new MoreFragment();
                }
                fragment = fmMore;
                break;
            }

        }
        return fragment;
    }

    //退出之前需要把Fragment存储栈清除
    public static void onDestory(FragmentManager fm) {
        try {
            // Each fragment is removed in its own commit. commitAllowingStateLoss lets the removal run
            // after state is saved, so the reset below is always reached.
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (int x = 0; x < fragments.size(); x++)
                    fm.beginTransaction().remove(fragments.get(x)).commitAllowingStateLoss();
            }
            currentFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
