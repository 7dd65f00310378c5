// Stand-in for maps-utils' ClusterRenderer: turns the manager's clusters into markers.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** Takes the renderer's markers off the map. */
    void onRemove();
}
