// Stand-in for the clustering helper of Baidu's map demo: a group of items shown as one marker.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public interface Cluster<T extends ClusterItem> {

    /**
     * Where the cluster's marker stands: the position of its first item.
     */
    LatLng getPosition();

    List<T> getItems();

    int getSize();
}
