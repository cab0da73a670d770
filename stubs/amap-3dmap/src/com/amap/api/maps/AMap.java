// Stand-in for the AMap 3D map SDK (AMap); the SDK's renderer is native Android code that cannot
// run here. Holds the camera, the markers, the own-location dot and the listeners; MapView draws
// them. Camera moves are reported to OnCameraChangeListener on the main thread, as the SDK does.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private boolean locationActive;
    Location myLocation;
    private OnCameraChangeListener cameraListener;
    OnMapLoadedListener loadedListener;

    private final LocationSource.OnLocationChangedListener locationListener = location -> {
        myLocation = location;
        invalidate();
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
    }

    /**
     * Only stored in this stub; the grid looks the same for every type, unlike the SDK, where the
     * map type changes what the map shows.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        invalidate();
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && locationActive) {
            locationSource.deactivate();
            locationActive = false;
        }
        locationSource = source;
        activateLocation();
    }

    /** On: the location source is started and its fixes are shown as the own-location dot. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            if (locationSource != null && locationActive) locationSource.deactivate();
            locationActive = false;
            myLocation = null;
            invalidate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    void activateLocation() {
        if (myLocationEnabled && locationSource != null && !locationActive) {
            locationActive = true;
            locationSource.activate(locationListener);
        }
    }

    /** The map left the foreground; the host stops its location source itself. */
    void pauseLocation() {
        locationActive = false;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::invalidate);
        markers.add(marker);
        invalidate();
        return marker;
    }

    /** Removes every marker; the own-location dot stays when asked to keep it. */
    public void clear(boolean isKeepMyLocationOverlay) {
        markers.clear();
        if (!isKeepMyLocationOverlay) myLocation = null;
        invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        invalidate();
        final CameraPosition position = camera;
        view.post(() -> {
            cameraChanging(position);
            cameraChangeFinished();
        });
    }

    /**
     * Jumps straight to the new position, unlike the SDK, whose animateCamera animates the move;
     * listeners get one change and one finish, as they do for moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Draws the map as it is into a bitmap, handed over on the main thread. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        view.post(() -> {
            Bitmap bitmap = null;
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            }
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, bitmap != null ? 1 : 0);
        });
    }

    void cameraChanging(CameraPosition position) {
        if (cameraListener != null) cameraListener.onCameraChange(position);
    }

    void cameraChangeFinished() {
        if (cameraListener != null) cameraListener.onCameraChangeFinish(camera);
    }

    boolean gesturesEnabled() {
        return uiSettings.gesturesEnabled();
    }

    private void invalidate() {
        view.invalidate();
    }
}
