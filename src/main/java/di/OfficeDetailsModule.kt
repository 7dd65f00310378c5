/*
 * Dagger module built around one OfficeClusterItem. It hands that item, together with the graph's
 * Repository and RxSchedulers, to each new OfficeDetailsPresenter it provides.
 */
package di

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import dagger.Module
import dagger.Provides
import officedetails.OfficeDetailsPresenter
import scheduler.RxSchedulers

@Module
class OfficeDetailsModule(private val officeClusterItem: OfficeClusterItem)  {
    @Provides
    fun providePresenter(

                         repository: Repository,
                         rxSchedulers: RxSchedulers
    ): OfficeDetailsPresenter {
        return OfficeDetailsPresenter(officeClusterItem,repository,rxSchedulers)
    }
}
