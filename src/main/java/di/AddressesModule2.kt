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
class AddressesModule2(profileResponse: ProfileResponse) {
    @Provides
    fun providePresenter(context: Context,
                         repository: Repository,
                         rxSchedulers: RxSchedulers,
                         addressesDataSource:AddressesDataSource
    ): AddressesPresenter {
         // Throws if MyAccountActivity has no profile stored at provide time.
         val profileResponse= MyAccountActivity.getProfile()!!
        return AddressesPresenter(context,repository,rxSchedulers,addressesDataSource,profileResponse)
    }
}
