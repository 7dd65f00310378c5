/*
 * Callbacks through which the presenter delivers loaded items or a load failure.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.about

import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem
import mvp2.View2

interface  AboutView : View2 {

    fun showError(t: Throwable)
    fun onItemLoaded(zendaVoItems: Array<ZendaVoItem>)
}
