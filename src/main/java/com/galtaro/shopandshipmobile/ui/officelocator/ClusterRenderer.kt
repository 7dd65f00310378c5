package com.galtaro.shopandshipmobile.ui.officelocator

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import net.galtaro.sas.R

/**
 * Draws office clusters as a count badge built from the cluster layout, and single offices as a
 * fixed violet marker.
 */
class ClusterRenderer(
    context: Context, map: b6.c_2,
    clusterManager: f9.c_2<OfficeClusterItem>
) : h9.b_2<OfficeClusterItem>(context, map, clusterManager) {

    private val iconGenerator: l9.b_2 = l9.b_2(context)
    private val clusterNumView: TextView


    init {
        val clusterView = LayoutInflater.from(context).inflate(R.layout.cluster, null, false)
        iconGenerator.g(clusterView)
        clusterNumView = clusterView.findViewById(R.id.tvClusterNum)
        // Passing null clears the generator's default background, so only the inflated layout is
        // drawn.
        iconGenerator.e(null)
    }

    override fun I(cluster: f9.a_2<OfficeClusterItem>, markerOptions: d6.d_2) {
        // Setting the count view is redundant with the text passed to the generator below, which
        // draws the same number.
        clusterNumView.text = cluster.b().toString()
        markerOptions.t0(d6.b_2.a(iconGenerator.d(cluster.b().toString())))
    }

    override fun H(item: OfficeClusterItem?, markerOptions: d6.d_2?) {
        markerOptions!!.t0(d6.b_2.b(R.drawable.ic_marker_violet))
    }
}
