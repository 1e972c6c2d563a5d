// Stand-in for the clustering helper of Baidu's map demo: an item the ClusterManager groups.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    /**
     * The icon of the item's own marker when it stands alone.
     */
    BitmapDescriptor getBitmapDescriptor();
}
