/*
 * Builds a watermark drawable on a background worker and stores it in the shared static
 * BaseApplication.backgroundDrawable, where other code can read it. Callers enqueue an Intent
 * carrying a "jsonStr" extra through start, and onHandleWork reads it. Text that fastjson cannot
 * parse becomes the watermark text with a fixed gray color, a 45 degree angle and 0.5 alpha, while
 * a JSON object supplies the text, color, angle and alpha. Any exception is printed and the
 * previous drawable is left as it was.
 */
package com.td.ispirit2017.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.watermark.WatermarkDrawable;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CreateDrawableService extends JobIntentService {

    public static void start(Context context, Intent intent) {
        // JobIntentService expects one job id per service class, so every call reuses 1000 and the
        // work items are handled one after another.
        enqueueWork(context, CreateDrawableService.class, 1000, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            String jsonS = intent.getStringExtra("jsonStr");
            if (TextUtils.isEmpty(jsonS)) {
                return;
            }

            // An empty or missing extra has already returned here; text that fails to parse is
            // used as-is, so "Confidential" becomes the watermark text itself.
            if (!isJson(jsonS)) {
                BaseApplication.backgroundDrawable = new WatermarkDrawable.Builder()
                    .setText(jsonS)
                    .setColor("#AEAEAE")
                    .setAngle(45)
                    .setAlpha(0.5f)
                    .build(this);
                return;
            }

            JSONObject jsonObject = JSON.parseObject(jsonS);
            // Missing keys fall back to empty text and color and to "0" for angle and alpha, so
            // the number conversions below still get parseable input.
            String watermarkTxt =
                jsonObject.getString("watermark_txt") == null ? "" : jsonObject.getString("watermark_txt");
            String watermarkColor =
                jsonObject.getString("watermark_color") == null ? "" : jsonObject.getString("watermark_color");
            String watermarkAngle =
                jsonObject.getString("watermark_angle") == null ? "0" : jsonObject.getString("watermark_angle");
            String watermarkAlpha =
                jsonObject.getString("watermark_alpha") == null ? "0" : jsonObject.getString("watermark_alpha");

            // A non-integer angle such as "45.5" throws NumberFormatException here, which the
            // catch below prints, so no new drawable is stored.
            int angle = Integer.valueOf(watermarkAngle);
            float alpha = Float.valueOf(watermarkAlpha);

            BaseApplication.backgroundDrawable =
                new WatermarkDrawable.Builder().setText(watermarkTxt).setColor(watermarkColor.trim()).setAngle(angle)
                    .setAlpha(alpha)
                    .build(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断字符串是否是json
     *
     * @param content 字符串
     * @return 是否是json
     */
    private static final boolean isJson(String content) {
        try {
            JSONObject.parseObject(content);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
