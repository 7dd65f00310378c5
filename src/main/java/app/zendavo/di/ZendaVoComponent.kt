/*
 * Declares a single inject method that takes a ZendaVoActivity.
 */
package app.zendavo.di

import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoActivity

interface ZendaVoComponent {
    fun inject(activity: ZendaVoActivity)
}
