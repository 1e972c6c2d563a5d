// Stand-in for the clustering helper of Baidu's map demo: a small working replacement that groups
// items by screen distance at the current zoom and puts one marker per group on the map.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /**
     * Items closer than this many screen pixels to a cluster's first item join that cluster.
     */
    public static final int MAX_DISTANCE_PX = 100;

    private final Context mContext;
    private final BaiduMap mMap;
    private final List<T> mItems = new ArrayList<T>();
    private final List<Cluster<T>> mClusters = new ArrayList<Cluster<T>>();
    // Each marker this manager put on the map, with the cluster it shows.
    private final Map<Marker, Cluster<T>> mMarkers = new IdentityHashMap<Marker, Cluster<T>>();
    private float mClusteredZoom = -1;
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mItemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        mContext = context;
        mMap = map;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    /**
     * Takes the items; they reach the map on the next refresh.
     */
    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    public void clearItems() {
        mItems.clear();
    }

    /**
     * Groups the items again at the current zoom and replaces this manager's markers.
     */
    public void refresh() {
        // All grouping runs on the calling thread, so the markers are on the map when this
        // returns, unlike the demo's ClusterManager, which clusters in a background task and
        // renders afterwards.
        for (Marker marker : mMarkers.keySet()) {
            marker.remove();
        }
        mMarkers.clear();
        mClusters.clear();

        MapStatus status = mMap.getMapStatus();
        mClusteredZoom = status.zoom;
        Projection projection = mMap.getProjection();
        List<Point> firstPoints = new ArrayList<Point>();
        for (T item : mItems) {
            if (item.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(item.getPosition());
            StaticCluster<T> joined = null;
            for (int i = 0; i < mClusters.size(); i++) {
                Point first = firstPoints.get(i);
                double dx = p.x - first.x;
                double dy = p.y - first.y;
                if (dx * dx + dy * dy <= MAX_DISTANCE_PX * MAX_DISTANCE_PX) {
                    joined = (StaticCluster<T>) mClusters.get(i);
                    break;
                }
            }
            if (joined == null) {
                joined = new StaticCluster<T>();
                mClusters.add(joined);
                firstPoints.add(p);
            }
            joined.mItems.add(item);
        }

        for (Cluster<T> cluster : mClusters) {
            MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
            if (cluster.getSize() > 1) {
                options.icon(BitmapDescriptorFactory.fromView(clusterIcon(cluster.getSize())));
            } else {
                options.icon(cluster.getItems().get(0).getBitmapDescriptor());
            }
            mMarkers.put((Marker) mMap.addOverlay(options), cluster);
        }
    }

    /**
     * The groups now shown, in the order of their first items.
     */
    public List<Cluster<T>> getClusters() {
        return Collections.unmodifiableList(new ArrayList<Cluster<T>>(mClusters));
    }

    // A round badge with the number of items.
    private TextView clusterIcon(int size) {
        TextView view = new TextView(mContext);
        view.setText(String.valueOf(size));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.rgb(0x1D, 0xA1, 0xF2));
        view.setBackgroundDrawable(bg);
        return view;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Moving the map keeps the groups; only a new zoom changes screen distances.
        if (status.zoom != mClusteredZoom) {
            refresh();
        }
    }

    /**
     * A group marker goes to the cluster listener, a single item's marker to the item listener.
     * False for markers this manager did not add.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mMarkers.get(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() > 1) {
            return mClusterClickListener != null && mClusterClickListener.onClusterClick(cluster);
        }
        return mItemClickListener != null && mItemClickListener.onClusterItemClick(cluster.getItems().get(0));
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {

        final List<T> mItems = new ArrayList<T>();

        @Override
        public LatLng getPosition() {
            return mItems.get(0).getPosition();
        }

        @Override
        public List<T> getItems() {
            return Collections.unmodifiableList(mItems);
        }

        @Override
        public int getSize() {
            return mItems.size();
        }

        @Override
        public String toString() {
            return "Cluster{position=" + getPosition() + ", size=" + getSize() + "}";
        }
    }
}
