// Stand-in for maps-utils' DefaultClusterRenderer: a marker per item, or one per cluster of at least four items.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    private static final int MIN_CLUSTER_SIZE = 4;

    private final GoogleMap map;
    private final List<Marker> markers = new ArrayList<>();
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Removes and redraws every marker at once on each change; maps-utils updates markers on a
        // background task and animates them.
        onRemove();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getSize() < MIN_CLUSTER_SIZE) {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    Marker marker = map.addMarker(options);
                    markers.add(marker);
                    itemMarkers.put(item, marker);
                    markerItems.put(marker, item);
                }
            } else {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                markers.add(map.addMarker(options));
            }
        }
    }

    @Override
    public void onRemove() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        itemMarkers.clear();
        markerItems.clear();
    }

    /** The marker of an item drawn on its own, or null. */
    public Marker getMarker(T item) {
        return itemMarkers.get(item);
    }

    /** The item a marker stands for, or null when the marker is not one of this renderer's single items. */
    public T getClusterItem(Marker marker) {
        return markerItems.get(marker);
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * Empty here, so a cluster shows the plain default marker; maps-utils draws a bubble icon with
     * the cluster's size.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }
}
