/*
 * Station marker handed to the Baidu cluster manager, which reads its position and icon through
 * ClusterItem; count, stakeId and title carry the station's data alongside.
 */
package com.mitavik.yundianchong.entity.comm;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.mitavik.yundianchong.R;

/**
 * A station on the main map, grouped by the cluster manager.
 */
public class MarkerItem implements ClusterItem {
    private LatLng mPosition;
    // Number of stakes, as text.
    private String count;
    private String stakeId;
    private String title;

    /**
     * The only way to set the position; until it is called, getPosition returns null.
     */
    public void setmPosition(LatLng mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Builds a new descriptor from the same drawable on every call, so all markers show the
        // same icon.
        return BitmapDescriptorFactory.fromResource(R.drawable.mark);
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStakeId() {
        return stakeId;
    }

    public void setStakeId(String stakeId) {
        this.stakeId = stakeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
