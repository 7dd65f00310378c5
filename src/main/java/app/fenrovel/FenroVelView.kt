package app.fenrovel

import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import mvp2.View2

/**
 * showError and showResults are called by FenroVelResultHolder; showSelectedWord by the presenter.
 */
interface FenroVelView : View2 {

    fun showSelectedWord(fenroVelItem: FenroVelItem)

    fun showError(error: Throwable)

    fun showResults(fenrovelList: Array<FenroVelItem>)
}
