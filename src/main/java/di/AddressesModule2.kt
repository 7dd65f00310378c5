/*
 * Dagger module that carries a ProfileResponse given at construction. It provides an
 * AddressesPresenter built from that profile plus the Context, Repository, schedulers and
 * AddressesDataSource resolved from the graph. The profile is fixed for each module instance, so a
 * different profile needs a new module.
 */
package di

import android.content.Context
import com.galtaro.shopandshipmobile.data.address.AddressesDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivity
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.AddressesPresenter
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

@Module
class AddressesModule2(private val profileResponse: ProfileResponse) {
    @Provides
    fun providePresenter(context: Context,
                         repository: Repository,
                         rxSchedulers: RxSchedulers,
                         addressesDataSource:AddressesDataSource
    ): AddressesPresenter {
         // Uses the profile supplied when the module was built.
         val profileResponse= this.profileResponse
        // Arguments follow the presenter's constructor order: context, repository, schedulers,
        // data source, then profile.
        return AddressesPresenter(context,repository,rxSchedulers,addressesDataSource,profileResponse)
    }
}
