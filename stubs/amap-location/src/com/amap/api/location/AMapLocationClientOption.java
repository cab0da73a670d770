// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption); the SDK
// needs AMap's servers, which can't be reached here. How the client locates: once or every
// interval, with or without the address.
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;
    private boolean once;
    private boolean onceLatest;
    boolean needAddress = true;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private boolean wifiActiveScan;
    private boolean mockEnable;

    public enum AMapLocationMode {
        /** GPS and the network together. */
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOnceLocation(boolean once) {
        this.once = once;
    }

    /** One fix, the best of the first few seconds: here the first one, as the phone has it. */
    public void setOnceLocationLatest(boolean onceLatest) {
        this.onceLatest = onceLatest;
    }

    boolean isOnce() {
        return once || onceLatest;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }
}
