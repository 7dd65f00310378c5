/*
 * Dagger module that assembles a MyAccountPresenter from nine graph dependencies. These are the
 * session manager and session holder, the payment option, membership plan, mailbox, package and
 * address data sources, the repository and the schedulers. The provider is unscoped, so each
 * request builds a new presenter.
 */
package di

import com.galtaro.shopandshipmobile.data.address.AddressesDataSource
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountPresenter
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

@Module
class MyAccountModule {
    @Provides
    fun providePresenter(
            sessionManager: SessionManager, paymentOptionsDataSource: PaymentOptionsDataSource,
            membershipPlansDataSource: MembershipPlansDataSource,
            mailboxesDataSource: MailboxesDataSource,
            packagesDataSource: PackagesDataSource,
            repository: Repository,
            rxSchedulers:RxSchedulers, addressesDataSource: AddressesDataSource,
            sessionHolder: SessionHolder
    ): MyAccountPresenter {
        // The presenter takes addressesDataSource before rxSchedulers, which is the reverse of
        // this method's parameter order, so keep the positions matched when changing either
        // signature.
        return MyAccountPresenter(sessionManager,paymentOptionsDataSource,membershipPlansDataSource,mailboxesDataSource,packagesDataSource,repository,addressesDataSource,rxSchedulers,sessionHolder)

    }
}
