package com.td.ispirit2017.old.controller.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.old.controller.fragment.ReadNewsFragment;
import com.td.ispirit2017.old.controller.fragment.UnReadNewsFragment;

public class NewsActivity extends BaseWaterMarkActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.sub_text)
    TextView sub_text;
    @BindView(R.id.ann_tab_layout)
    TabLayout tabLayout;
    private static FragmentTransaction fragmentTransaction;
    private static FragmentManager fragmentManager;

    @Override
    public void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sub_text.setText("最新新闻");
        TabLayout.Tab tab1 = tabLayout.newTab().setText("已读");
        TabLayout.Tab tab2 = tabLayout.newTab().setText("未读");
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(this);

        fragmentManager = getSupportFragmentManager();
        boolean isHas = getIntent().getBooleanExtra("ishas", false);
        if (isHas) {
            tab2.select();
        } else {
            showReadFragment();
            tab1.select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if ("已读".equals(tab.getText())) {
            showReadFragment();
        } else if ("未读".equals(tab.getText())) {
            showUnReadFragment();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void showUnReadFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        UnReadNewsFragment fragment = new UnReadNewsFragment();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showReadFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        ReadNewsFragment fragment = new ReadNewsFragment();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement;
    }
}
