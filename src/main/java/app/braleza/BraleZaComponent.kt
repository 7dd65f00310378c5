/*
 * Declares a single inject method that takes a BraleZaActivity.
 */
package app.braleza

import com.galtaro.shopandshipmobile.ui.braleza.BraleZaActivity

interface BraleZaComponent {
    fun inject(activity: BraleZaActivity)
}
