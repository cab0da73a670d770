/*
 * Filters repeated clicks using one static slot for the last accepted code and time, shared by all
 * callers.
 */
package com.td.ispirit2017.util;

/**
 * 一个防重复点击工具
 */
public class ClickFilter {
    private static long minInterval = 300;//默认阈
    private static long lastClickTime = 0;
    private static int lastCode = -1;

    public static boolean isRepeatClick(int code) {
        return isRepeatClickWithin(code, minInterval);
    }

    public static boolean isRepeatClickWithin(int code, long interval) {
        long now = System.currentTimeMillis();
        long during = now - lastClickTime;
        // Rejected clicks don't update the time, so the window counts from the last accepted
        // click. With 300 ms, clicks at 0, 200 and 400 ms are accepted, rejected and accepted.
        if (lastCode == code && (lastClickTime > 0 && during < interval)) {
            return true;
        }
        lastClickTime = now;
        lastCode = code;
        return false;
    }
}
