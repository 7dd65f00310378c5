/*
 * Actions a picker screen sends to its presenter: selection, query changes and submits, and retry.
 */
package com.galtaro.shopandshipmobile.ui.picker

import com.galtaro.shopandshipmobile.data.repository.model.Selectable
import mvp2.Presenter

interface PickerPresenter : Presenter<PickerView> {

    fun onSelected(selectable: Selectable)

    fun onQueryChanged(query: String)

    fun onRetry()

    fun onQuerySubmitted(query: String)
}
