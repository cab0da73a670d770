/*
 * Shows one signature image, loaded with Glide from the picurl extra. The image is scaled by the
 * ratio of the current screen density to the density recorded in sig_density.
 */
package com.td.ispirit2017.old.controller.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;

/**
 * 查看流程表单中的手写签章（extra "picurl" 为签章图片地址，"sig_density" 为书写时的屏幕密度）。
 */
public class SignatureActivity extends BaseWaterMarkActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ImageView image = (ImageView) findViewById(R.id.signature_image);
        float density;
        try {
            // parseFloat throws on a null or non-numeric extra, and the catch then uses the
            // current density, so the scale below becomes 1. A signature written at 3.0 and viewed
            // at 2.0 gets a scale of about 0.67.
            density = Float.parseFloat(getIntent().getStringExtra("sig_density"));
        } catch (Exception e) {
            density = getResources().getDisplayMetrics().density;
        }
        // 按书写时与当前屏幕的密度比缩放，签章显示为原来的大小
        float scale = getResources().getDisplayMetrics().density / density;
        image.setScaleX(scale);
        image.setScaleY(scale);
        Glide.with(this).load(getIntent().getStringExtra("picurl")).into(image);
    }
}
