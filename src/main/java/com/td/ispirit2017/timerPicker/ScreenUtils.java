/*
 * Measures the default display once in init and keeps its pixel size, density and scale factors in
 * static fields that getters such as getWidthScale read. init must run first, or those getters
 * return 0.
 */
package com.td.ispirit2017.timerPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    private static int screenWidth;
    private static int screenHeight;
    private static float widthScale;
    private static float heightScale;
    private static float density;
    private static float twoDpRatio;

    public static void init(Context context) {
        // A null context leaves every field at its previous value, which is 0 before any
        // successful call.
        if (context == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point outSize = new Point();
        readDisplaySize(display, outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;

        int scaleWidth = 720;
        int scaleHeight = 1280;
        // Width relative to a 720-pixel-wide layout: a 1080-pixel screen gives 1080 / 720 = 1.5.
        widthScale = screenWidth / (float) scaleWidth;
        heightScale = screenWidth / (float) scaleHeight;

        density = context.getResources().getDisplayMetrics().density;
        // For example, density 3.0 gives 2 / 3 ≈ 0.667.
        twoDpRatio = 2.0f / density;
    }

    /**
     * 获取宽度比例
     */
    public static float getWidthScale() {
        return widthScale;
    }

    @SuppressLint("NewApi")
    private static void readDisplaySize(Display display, Point outSize) {
        if (Build.VERSION.SDK_INT >= 11) {
            display.getSize(outSize);
        } else {
            outSize.x = display.getWidth();
            outSize.y = display.getHeight();
        }
    }
}
