/*
 * Draws the office markers for a clustering manager on the map. Groups of offices get a bitmap
 * icon built from an inflated cluster layout and labelled with the group's size. Single offices
 * all get the same violet marker drawable. The inflated view and its count label are created once
 * in init and reused for every cluster drawn.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import net.galtaro.sas.R
import tinted.marker.BubbleIconGenerator

class ClusterRenderer(
    context: Context, map: GoogleMap,
    clusterManager: ClusterManager<OfficeClusterItem>
) : DefaultClusterRenderer<OfficeClusterItem>(context, map, clusterManager) {

    private val iconGenerator: BubbleIconGenerator = BubbleIconGenerator(context)
    private val clusterNumView: TextView


    init {
        val clusterView = LayoutInflater.from(context).inflate(R.layout.cluster, null, false)
        iconGenerator.setContentView(clusterView)
        clusterNumView = clusterView.findViewById(R.id.tvClusterNum)
        iconGenerator.setBubbleBackground(null)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<OfficeClusterItem>, markerOptions: MarkerOptions) {
        // The shared label is updated before the icon is generated. For example, a cluster of 12
        // offices sets "12" both on the label and as the text given to makeIconWithText.
        clusterNumView.text = cluster.size.toString()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIconWithText(cluster.size.toString())))
    }

    override fun onBeforeClusterItemRendered(item: OfficeClusterItem?, markerOptions: MarkerOptions?) {
        // The item is not read, so every single office looks the same. The non-null assertion
        // throws if markerOptions is null.
        markerOptions!!.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_violet))
    }
}
