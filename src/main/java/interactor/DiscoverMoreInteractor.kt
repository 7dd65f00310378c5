package interactor

import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem
import io.reactivex.Observable

/**
 * Supplies the discover-more list: one item per article, with its icon, title and link.
 */
interface DiscoverMoreInteractor {

    /**
     * Emits the whole list once, in the order the articles come from the data source.
     */
    fun getZendaVoItems(): Observable<Array<ZendaVoItem>>
}
