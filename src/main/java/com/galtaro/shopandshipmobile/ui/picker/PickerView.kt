/*
 * Screen operations a picker presenter calls: show a list, cities, or an empty or error state,
 * toggle progress and search, and finish with the selected item.
 */
package com.galtaro.shopandshipmobile.ui.picker

import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.Selectable
import mvp2.View2

interface PickerView : View2 {

    fun showList(items: List<Selectable>)

    fun showError(message: String)

    fun showServerError()

    fun showNoInternet()

    fun showEmpty()

    fun showProgress()

    fun hideProgress()

    fun finishWithSelection(selectable: Selectable)

    fun setSearchEnabled(enabled: Boolean)
    fun showCities(element: List<CityItem>)

}
