package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.old.controller.fragment.AnnouncementFragment;
import com.td.ispirit2017.old.controller.fragment.UnAnnouncementFragment;

/**
 * Announcement screen with read and unread tabs. Each tab selection replaces the frame with a new
 * fragment.
 */
public class AnnouncementActivity extends BaseWaterMarkActivity implements TabLayout.OnTabSelectedListener {


    /**
     * These fields are static and therefore shared by all instances; initViews assigns the manager
     * again each time.
     */
    private static FragmentTransaction fragmentTransaction;
    private static FragmentManager fragmentManager;
    @BindView(R.id.ann_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.sub_text)
    TextView sub_text;

    @Override
    public void initViews() {
        sub_text.setText("公告通知");
        TabLayout.Tab firstTab = tabLayout.newTab().setText("已读");
        TabLayout.Tab secondTab = tabLayout.newTab().setText("未读");
        tabLayout.addTab(firstTab);
        tabLayout.addTab(secondTab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(this);

        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        boolean ishas = intent.getBooleanExtra("ishas", false);

        // "ishas" opens the unread tab; selecting it fires onTabSelected, which loads the unread
        // fragment.
        if (ishas) {
            secondTab.select();
        } else {
            // addTab already selected the first tab, so firstTab.select() only reports a reselect,
            // which is ignored. That is why the read fragment is added here directly.
            showReadFragment();
            firstTab.select();
        }
        findViewById(R.id.back).setOnClickListener(view -> onNavigationClick(view));
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Tabs are matched on their label text, so these strings must change whenever a tab label
        // changes.
        if ("已读".equals(tab.getText())) {
            showReadFragment();
        } else if ("未读".equals(tab.getText())) {
            showUnReadFragment();
        }
    }

    private void showUnReadFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        UnAnnouncementFragment unAnnouncementFragment = new UnAnnouncementFragment();
        fragmentTransaction.replace(R.id.frame_container, unAnnouncementFragment);
        // commitAllowingStateLoss lets the swap go through even after state is saved, at the cost
        // of losing it if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showReadFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        AnnouncementFragment announcementFragment = new AnnouncementFragment();
        fragmentTransaction.replace(R.id.frame_container, announcementFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected int getLayoutId() {
        int layoutResID = R.layout.activity_announcement;
        return layoutResID;
    }

}
