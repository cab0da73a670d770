// Stand-in for the AMap 3D map SDK (AMapOptions); the SDK's renderer is native Android code that
// cannot run here.
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;
}
