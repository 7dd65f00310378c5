/*
 * Tells Dagger how to build the main screen presenter. The single provides method takes eleven
 * dependencies, each matched by type, and wraps them in a MainPresenterImpl exposed only as the
 * MainPresenter interface.
 */
package app.di2

import com.galtaro.shopandshipmobile.data.address.AddressesDataSource
import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import com.galtaro.shopandshipmobile.ui.main.MainPresenter
import com.galtaro.shopandshipmobile.ui.main.MainPresenterImpl
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

/**
 * Main screen module: builds the main presenter.
 */
@Module
class MainViewModelFactory {
    /**
     * The parameter order here is free because Dagger resolves each parameter by type, but the
     * constructor call is positional. It passes repository, preferences, session manager, payment
     * options, mailboxes, packages, plans, addresses, session holder, schedulers, database
     * manager, an order unlike this list, and that call must follow MainPresenterImpl's own
     * declaration.
     */
    @Provides
    fun createMainViewModel(
        repository: Repository,
        sessionHolder: SessionHolder,
        sessionManager: SessionManager,
        preferencesManager: PreferencesManager,
        paymentOptionsDataSource: PaymentOptionsDataSource,
        mailboxesDataSource: MailboxesDataSource,
        rxSchedulers: RxSchedulers,
        packagesDataSource: PackagesDataSource,
        addressesDataSource: AddressesDataSource,
        databaseManager: DatabaseManager,
        membershipPlansDataSource: MembershipPlansDataSource
    ): MainPresenter = MainPresenterImpl(repository, preferencesManager, sessionManager, paymentOptionsDataSource,
        mailboxesDataSource, packagesDataSource, membershipPlansDataSource, addressesDataSource, sessionHolder,
        rxSchedulers, databaseManager)
}
