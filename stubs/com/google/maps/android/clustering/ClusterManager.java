// Stand-in for maps-utils' ClusterManager: groups its items by grid cell at the map's zoom and has the renderer
// draw them; it takes the map's marker clicks and camera-idle events.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterManager<T extends ClusterItem>
        implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /** Side of a grid cell, in world pixels (a 256-pixel world at zoom 0). */
    private static final double CELL_SIZE = 100.0;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public ClusterRenderer<T> getRenderer() {
        return renderer;
    }

    public void setRenderer(ClusterRenderer<T> newRenderer) {
        if (renderer != null) {
            renderer.onRemove();
        }
        renderer = newRenderer;
        cluster();
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void addItems(Collection<T> newItems) {
        synchronized (items) {
            items.addAll(newItems);
        }
    }

    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    /** Groups the items at the current zoom and hands the groups to the renderer. */
    public void cluster() {
        // Clusters at once on the calling thread and by fixed grid cell; maps-utils clusters on a
        // background task through its distance-based algorithm.
        List<T> snapshot;
        synchronized (items) {
            snapshot = new ArrayList<>(items);
        }
        double worldSize = 256.0 * Math.pow(2.0, map.getCameraPosition().zoom);
        Map<Long, StaticCluster<T>> cells = new LinkedHashMap<>();
        for (T item : snapshot) {
            LatLng position = item.getPosition();
            double x = (position.longitude / 360.0 + 0.5) * worldSize;
            double sin = Math.sin(Math.toRadians(position.latitude));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
            long cellX = (long) Math.floor(x / CELL_SIZE);
            long cellY = (long) Math.floor(y / CELL_SIZE);
            long key = cellX * 31_000_003L + cellY;
            StaticCluster<T> cell = cells.get(key);
            if (cell == null) {
                cell = new StaticCluster<>(position);
                cells.put(key, cell);
            }
            cell.items.add(item);
        }
        if (renderer != null) {
            renderer.onClustersChanged(new LinkedHashSet<>(cells.values()));
        }
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only a DefaultClusterRenderer's single items reach the listener here; maps-utils hands
        // the listener to whichever renderer is set.
        if (itemClickListener == null || !(renderer instanceof DefaultClusterRenderer)) {
            return false;
        }
        @SuppressWarnings("unchecked")
        T item = ((DefaultClusterRenderer<T>) renderer).getClusterItem(marker);
        return item != null && itemClickListener.onClusterItemClick(item);
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return Collections.unmodifiableList(items);
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
