/*
 * Creates the app.signup SignUpPresenter for the country-selection step. State fixed when the
 * module is built (the sign-up view, membership plan source, payment options presenter and an
 * optional SignUpDetails) is combined with services passed to the provider: context, repository,
 * schedulers, country list source and country detector. The module caches nothing, so each
 * provider call builds a separate presenter.
 */
package app.signup.di

import android.content.Context
import com.galtaro.shopandshipmobile.data.country.CountryDetector
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import app.signup.SignUpPresenter
import scheduler.RxSchedulers

class CountrySelectionModule(
    private val signUpFlowManager: SignUpView,
    private val membershipPlansDataSource: MembershipPlansDataSource,
    private val paymentOptionsDataSource: PaymentOptionsPresenter,
    private val model: SignUpDetails?
) {

    /**
     * A null model is passed through unchanged as the presenter's last argument.
     */
    fun provideCountrySelectionPresenter(
        context: Context,
        repository: Repository,
        rxSchedulers: RxSchedulers,
        snsCountriesDataSource: SnsCountriesDataSource,
        countryDetector: CountryDetector
    ): SignUpPresenter {
        // Arguments are positional and mix module state with provider parameters; their order must
        // match SignUpPresenter's constructor.
        return SignUpPresenter(
            context,
            repository,
            signUpFlowManager,
            membershipPlansDataSource,
            paymentOptionsDataSource,
            rxSchedulers,
            snsCountriesDataSource,
            countryDetector,
            model
        )
    }
}
