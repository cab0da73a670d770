package com.td.ispirit2017.module.previewimage;

import android.support.v4.view.ViewPager;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity2;

/**
 * Full-screen image preview: extras "urls" (String[]) and "position" (the page shown first), one
 * zoomable page per url through PreviewImageAdapter.
 */
public class PreViewImageActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    protected void initViews() {
        String[] urls = getIntent().getStringArrayExtra("urls");
        ViewPager pager = (ViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new PreviewImageAdapter(urls == null ? new String[0] : urls, this));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
