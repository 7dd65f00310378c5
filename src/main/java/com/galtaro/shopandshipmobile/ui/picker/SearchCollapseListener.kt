package com.galtaro.shopandshipmobile.ui.picker

import android.view.MenuItem
import androidx.appcompat.widget.SearchView

class SearchCollapseListener(private val view: SearchView) :
    MenuItem.OnActionExpandListener {

    var queryListener: SearchView.OnQueryTextListener? = null

    /**
     * Removing the query listener on collapse stops further text events from reaching the
     * presenter until the field is expanded again; returning true lets the collapse proceed.
     */
    override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
        view.setOnQueryTextListener(null)
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
        queryListener?.let { view.setOnQueryTextListener(it) }
        return true
    }
}
