/*
 * Hosts two pages in a tabbed ViewPager, the user's own posts at index 0 and the square at index
 * 1, and owns the one CommunityPresenter that both children share. initData checks connectivity,
 * builds the presenter and children, registers with EventBus and starts the first load. Loaded
 * lists reach handleData, which routes them by type to the matching child. currentTab records the
 * selected tab so that a first load can chain a load of the other list. Tab selection and Message2
 * events trigger further loads.
 */
package com.td.ispirit2017.module.coummunity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.event.Message2;
import com.td.ispirit2017.model.entity.Community;
import com.td.ispirit2017.old.controller.adapter.TabFragmentAdapter;
import com.td.ispirit2017.old.presenter.CommunityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private final String[] titles = {"我的", "广场"};
    /**
     * Holds "0" or "1" to match the tab index; read through getType and by handleData.
     */
    private String currentTab = "0";

    public String getType() {
        return currentTab;
    }
    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    @BindView(R.id.id_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;

    private CommunityDynamicFragment communityFragment;
    private MyDynamicFragment myFragment;
    private CommunityPresenter presenter;

    /**
     * Last full lists passed to handleData, used only to decide whether a selected tab needs a
     * first load.
     */
    private ArrayList<Community> communityList ;
    private ArrayList<Community> myList ;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square;
    }

    /**
     * If no network is connected, or the check throws, only a dialog is shown and nothing else is
     * set up: no presenter, no pages and no EventBus registration.
     */
    @Override
    public void initData(Bundle bundle) {
        // 检查网络
        try {
            if (!isNetworkAvailable(activity)) {
                AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
                mDialog.setMessage("无网络连接,请检查网络设置");
                mDialog.setTitle(null);
                mDialog.create().show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Built with this fragment and handed to both children, so all three share one presenter.
        presenter = new CommunityPresenter(this);
        List<Fragment> fragments = new ArrayList<>();
        // 初始化其他页数据
        communityFragment = new CommunityDynamicFragment(presenter);
        myFragment = new MyDynamicFragment(presenter);
        // Index 0 must be myFragment and index 1 communityFragment, matching titles and the tab
        // positions tested in onTabSelected.
        fragments.add(myFragment);
        fragments.add(communityFragment);
        // 初始化数据源列表
        myList = new ArrayList<>();
        communityList = new ArrayList<>();
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), titles, fragments);
        mViewPager.setAdapter(tabFragmentAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive while switching, so their views and lists persist.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);

        // 注册EventBus
        EventBus.getDefault().register(this);
        // 启动刷新
        if(presenter != null){
            // Only the home list is loaded here; when its result arrives while tab 0 is current,
            // handleData loads the square list too.
            presenter.loadHomeList();
        }

    }

    // implements TabLayout.OnTabSelectedListener
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A selected tab loads its list only while the cached list is null or empty; returning to
        // a filled tab reuses the rows already shown.
        if (tab.getPosition() == 0) {
            setCurrentTab("0");
            mViewPager.setCurrentItem(0);
            //当点击我的时候判断本地列表是否存在数据，没有则进行加载
            if(myList  == null || myList.size() <=0 ){
                presenter.loadHomeList();
            }
        } else if (tab.getPosition() == 1) {
            setCurrentTab("1");
            mViewPager.setCurrentItem(1);
            if(communityList == null || communityList.size() <= 0){
                presenter.loadCommunityList();
            }
        }
    }

    /**
     * A full "home" result while tab 0 is current also loads the square list, and a full
     * "community" result while tab 1 is current loads the home list. Each chain stops after one
     * step, because the second result is for a tab that is not current. The "more" types only
     * append to a child and leave the cached lists unchanged; any other type is ignored.
     */
    public void handleData(ArrayList<Community> communities, String type) {
        switch (type) {
            case "home":
                myList = communities;
                if (null != myFragment) {
                    myFragment.showCommunities(myList);
                    if ("0".equals(currentTab)) {
                        presenter.loadCommunityList();
                    }
                }
                break;
            case "homemore":
                myFragment.appendCommunities(communities);
                break;
            case "community":
                communityList = communities;
                if (null != communityFragment) {
                    communityFragment.showCommunities(communityList);
                    if ("1".equals(currentTab)) {
                        presenter.loadHomeList();
                    }
                }
                break;
            case "communitymore":
                communityFragment.appendCommunities(communities);
                break;
        }
    }

    /**
     * Message2 text "0" reloads the home list; any other text reloads the square list.
     */
    @Subscribe
    public void onRefresh(Message2 refresh) {
        if ("0".equals(refresh.text)) {
            presenter.loadHomeList();
        } else {
            presenter.loadCommunityList();
        }
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED, and false when the
     * service is missing or none is connected.
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            @SuppressLint("MissingPermission") NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Drops the child references and unregisters from EventBus so no more Message2 events reach
     * this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != communityFragment) {
            communityFragment = null;
        }
        if (null != myFragment) {
            myFragment = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
