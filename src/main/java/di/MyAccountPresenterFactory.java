/*
 * Assembles a MyAccountPresenter from nine dependencies: session manager, payment options,
 * membership plans, mailboxes, packages, repository, schedulers, addresses and session holder.
 * Each comes from its own provider and goes to MyAccountModule.providePresenter. create stores the
 * module and nine providers unchanged. get queries each provider in turn and hands the values to
 * the module in that same order. Nothing is cached, so repeated get calls repeat every lookup.
 */
package di;

import com.galtaro.shopandshipmobile.data.address.AddressesDataSource;
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountPresenter;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MyAccountPresenterFactory implements Provider<MyAccountPresenter> {
    // Builds the presenter; its providePresenter signature fixes the order of the nine values
    // passed in.
    private final MyAccountModule module;

    // Providers are held unresolved, so a dependency is created or looked up only when get runs.
    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<PaymentOptionsDataSource> paymentOptionsProvider;

    private final Provider<MembershipPlansDataSource> membershipPlansProvider;

    private final Provider<MailboxesDataSource> mailboxesProvider;

    private final Provider<PackagesDataSource> packagesProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<RxSchedulers> apiServiceProvider;

    private final Provider<AddressesDataSource> addressesProvider;

    private final Provider<SessionHolder> sessionHolderProvider;

    public MyAccountPresenterFactory(MyAccountModule module,
                                     Provider<SessionManager> sessionManagerProvider,
                                     Provider<PaymentOptionsDataSource> paymentOptionsProvider,
                                     Provider<MembershipPlansDataSource> membershipPlansProvider,
                                     Provider<MailboxesDataSource> mailboxesProvider,
                                     Provider<PackagesDataSource> packagesProvider,
                                     Provider<Repository> repositoryProvider,
                                     Provider<RxSchedulers> apiServiceProvider,
                                     Provider<AddressesDataSource> addressesProvider,
                                     Provider<SessionHolder> sessionHolderProvider) {
        this.module = module;

        this.sessionManagerProvider = sessionManagerProvider;

        this.paymentOptionsProvider = paymentOptionsProvider;

        this.membershipPlansProvider = membershipPlansProvider;

        this.mailboxesProvider = mailboxesProvider;

        this.packagesProvider = packagesProvider;

        this.repositoryProvider = repositoryProvider;

        this.apiServiceProvider = apiServiceProvider;

        this.addressesProvider = addressesProvider;

        this.sessionHolderProvider = sessionHolderProvider;
    }

    @Override
    public MyAccountPresenter get() {
        // Arguments evaluate left to right, so sessionManagerProvider is queried first and
        // sessionHolderProvider last. If, for example, packagesProvider throws, the repository,
        // schedulers, addresses and session holder providers are never called.
        return provideMyAccountPresenter(module, sessionManagerProvider.get(), paymentOptionsProvider.get(), membershipPlansProvider.get(), mailboxesProvider.get(), packagesProvider.get(), repositoryProvider.get(), apiServiceProvider.get(), addressesProvider.get(), sessionHolderProvider.get());
    }

    // The argument order must match the constructor's parameter list exactly. Several parameters
    // share no type, so a swap fails to compile, but the wrong order would otherwise have nothing
    // to catch it.
    public static MyAccountPresenterFactory create(MyAccountModule module,
                                                   Provider<SessionManager> sessionManagerProvider,
                                                   Provider<PaymentOptionsDataSource> paymentOptionsProvider,
                                                   Provider<MembershipPlansDataSource> membershipPlansProvider,
                                                   Provider<MailboxesDataSource> mailboxesProvider,
                                                   Provider<PackagesDataSource> packagesProvider,
                                                   Provider<Repository> repositoryProvider,
                                                   Provider<RxSchedulers> apiServiceProvider,
                                                   Provider<AddressesDataSource> addressesProvider,
                                                   Provider<SessionHolder> sessionHolderProvider) {
        return new MyAccountPresenterFactory(module, sessionManagerProvider, paymentOptionsProvider, membershipPlansProvider, mailboxesProvider, packagesProvider, repositoryProvider, apiServiceProvider, addressesProvider, sessionHolderProvider);
    }

    // Static path for callers that already hold all nine values; get uses it after resolving the
    // providers.
    public static MyAccountPresenter provideMyAccountPresenter(MyAccountModule instance, SessionManager sessionManager, PaymentOptionsDataSource paymentOptionsDataSource, MembershipPlansDataSource membershipPlansDataSource, MailboxesDataSource mailboxesDataSource, PackagesDataSource packagesDataSource, Repository repository, RxSchedulers apiService, AddressesDataSource addressesDataSource, SessionHolder sessionHolder) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so
        // callers of get or this method always receive a presenter.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(sessionManager, paymentOptionsDataSource, membershipPlansDataSource, mailboxesDataSource, packagesDataSource, repository, apiService, addressesDataSource, sessionHolder));
    }
}
