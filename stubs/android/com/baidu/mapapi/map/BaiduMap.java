// Stand-in for the Baidu Map SDK's BaiduMap: keeps the map state (status, overlays, info window,
// listeners, settings) and calls the listeners as the real map would; draws no tiles.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;
    // The map opens on Nanjing at zoom 12.
    static final LatLng DEFAULT_TARGET = new LatLng(32.0415, 118.7781);
    static final float DEFAULT_ZOOM = 12f;

    private MapStatus mMapStatus = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private final UiSettings mUiSettings = new UiSettings();
    private InfoWindow mInfoWindow;
    private OnMapStatusChangeListener mStatusListener;
    private OnMarkerClickListener mMarkerClickListener;
    private boolean mMyLocationEnabled;
    private boolean mBuildingsEnabled = true;
    private int mViewWidth;
    private int mViewHeight;

    BaiduMap() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public void setBuildingsEnabled(boolean enabled) {
        mBuildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return mBuildingsEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, 300);
    }

    /**
     * Applies the change at once (there is no animation to wait for); when the status really
     * changes, the status listener hears start, change and finish.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        // durationMs is ignored and onMapStatusChange fires only once, whereas the SDK animates
        // over the duration and reports changes while the map moves.
        if (update == null) {
            return;
        }
        MapStatus old = mMapStatus;
        MapStatus now = update.applyTo(old);
        if (now.equals(old)) {
            return;
        }
        OnMapStatusChangeListener listener = mStatusListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(old);
        }
        mMapStatus = now;
        if (listener != null) {
            listener.onMapStatusChange(now);
            listener.onMapStatusChangeFinish(now);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        overlay.mMap = null;
    }

    /**
     * Every overlay now on the map, in the order added.
     */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(mOverlays));
    }

    /**
     * The markers now on the map, in the order added.
     */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
    }

    /**
     * The info window now shown, or null.
     */
    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    /**
     * What a tap on a marker does: hands it to the marker-click listener. False when there is no
     * listener or the marker is not on this map.
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker == null || marker.mMap != this || mMarkerClickListener == null) {
            return false;
        }
        return mMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * Screen positions at the current status, for a view of the MapView's size.
     */
    public Projection getProjection() {
        return new Projection(mMapStatus, mViewWidth, mViewHeight);
    }

    void setViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }
}
