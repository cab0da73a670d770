/*
 * Shows the about screen: it loads the activity_about_td layout and fills a version label with a
 * resource prefix followed by the stored td_myoa_version value. It underlines the vendor web link,
 * opens that link in a browser when tapped, and closes the screen on back.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.util.SystemConfigPrefs;

/**
 * 关于页面
 */
public class AboutTDActivity extends BaseWaterMarkActivity {


    @BindView(R.id.about_web_version)
    TextView tvWeb;
    @BindView(R.id.about_tongda_web_url)
    TextView tvWebUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_td;
    }


    @Override
    protected void initViews() {
        //OA服务版本
        String oa = getResources().getString(R.string.oa_service_version) + SystemConfigPrefs.getString(this, "td_myoa_version");
        tvWeb.setText(oa);
        //设置下划线
        tvWebUrl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvWebUrl.getPaint().setAntiAlias(true);
    }


    @OnClick({R.id.about_tongda_web_url, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_tongda_web_url:
                // Without an app that handles ACTION_VIEW, startActivity throws; the catch only
                // logs it and the screen stays open.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("http://www.oa-vendor.example");
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
