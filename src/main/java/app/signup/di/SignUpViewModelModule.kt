/*
 * Builds the ui.signup SignUpPresenter, a different class from the app.signup one made in
 * CountrySelectionModule. An optional country code and address fixed at construction are combined
 * with the repository, schedulers, session objects and membership plan source passed in per call.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import com.galtaro.shopandshipmobile.ui.signup.SignUpPresenter
import scheduler.RxSchedulers

class SignUpViewModelModule constructor(
    private val countryCode: String?,
    private val address: AddressResponse?
) {

    fun provideViewModel(
        repository: Repository,
        rxSchedulers: RxSchedulers,
        sessionHolder: SessionHolder,
        sessionManager: SessionManager,
        membershipPlansDataSource: MembershipPlansDataSource
    ): SignUpPresenter {
        // Both nullable module values lead the argument list; the injected services follow in this
        // method's parameter order.
        return SignUpPresenter(countryCode, address, repository, rxSchedulers, sessionHolder, sessionManager, membershipPlansDataSource)
    }
}
