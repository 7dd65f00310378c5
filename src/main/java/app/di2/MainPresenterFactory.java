/*
 * Dagger factory that builds a MainPresenter by pulling eleven dependencies from their providers
 * and passing them to MainViewModelFactory.createMainViewModel. create and the constructor only
 * store the module and the providers; nothing is resolved until get is called. Each get call
 * fetches a value from every provider and calls the module method again, so any scoping or reuse
 * has to come from the providers or from a wrapper such as DoubleCheck. provideMainPresenter is
 * the static step that does the construction and can also be called directly with dependencies
 * that are already resolved.
 */
package app.di2;

import com.galtaro.shopandshipmobile.data.address.AddressesDataSource;
import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.main.MainPresenter;

import scheduler.RxSchedulers;

/**
 * @noinspection ALL
 */
public final class MainPresenterFactory implements javax.inject.Provider<MainPresenter> {
    /**
     * Module whose createMainViewModel does the actual construction; it is held so that get can
     * call it.
     */
    private final MainViewModelFactory module;

    private final javax.inject.Provider<Repository> repositoryProvider;

    private final javax.inject.Provider<SessionHolder> sessionHolderProvider;

    private final javax.inject.Provider<SessionManager> sessionManagerProvider;

    private final javax.inject.Provider<PreferencesManager> preferencesManagerProvider;

    /**
     * The provider fields with RepositoryDataSource in their names carry the DataSource interfaces
     * named in their types, for example PaymentOptionsDataSource here.
     */
    private final javax.inject.Provider<PaymentOptionsDataSource> paymentOptionsRepositoryDataSourceProvider;

    private final javax.inject.Provider<MailboxesDataSource> mailboxRepositoryDataSourceProvider;

    /**
     * Despite its name, this provider supplies RxSchedulers and is passed on as the rxSchedulers
     * argument.
     */
    private final javax.inject.Provider<RxSchedulers> networkClientProvider;

    private final javax.inject.Provider<PackagesDataSource> packageRepositoryDataSourceProvider;

    private final javax.inject.Provider<AddressesDataSource> addressRepositoryDataSourceProvider;

    private final javax.inject.Provider<DatabaseManager> databaseManagerProvider;

    private final javax.inject.Provider<MembershipPlansDataSource> membershipPlanRepositoryDataSourceProvider;

    /**
     * Stores references only. Providers are neither invoked nor null-checked here, so a null
     * provider fails only later, when get is called.
     */
    public MainPresenterFactory(MainViewModelFactory module,
                                javax.inject.Provider<Repository> repositoryProvider,
                                javax.inject.Provider<SessionHolder> sessionHolderProvider,
                                javax.inject.Provider<SessionManager> sessionManagerProvider,
                                javax.inject.Provider<PreferencesManager> preferencesManagerProvider,
                                javax.inject.Provider<PaymentOptionsDataSource> paymentOptionsRepositoryDataSourceProvider,
                                javax.inject.Provider<MailboxesDataSource> mailboxRepositoryDataSourceProvider,
                                javax.inject.Provider<RxSchedulers> networkClientProvider,
                                javax.inject.Provider<PackagesDataSource> packageRepositoryDataSourceProvider,
                                javax.inject.Provider<AddressesDataSource> addressRepositoryDataSourceProvider,
                                javax.inject.Provider<DatabaseManager> databaseManagerProvider,
                                javax.inject.Provider<MembershipPlansDataSource> membershipPlanRepositoryDataSourceProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.sessionHolderProvider = sessionHolderProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.paymentOptionsRepositoryDataSourceProvider = paymentOptionsRepositoryDataSourceProvider;
        this.mailboxRepositoryDataSourceProvider = mailboxRepositoryDataSourceProvider;
        this.networkClientProvider = networkClientProvider;
        this.packageRepositoryDataSourceProvider = packageRepositoryDataSourceProvider;
        this.addressRepositoryDataSourceProvider = addressRepositoryDataSourceProvider;
        this.databaseManagerProvider = databaseManagerProvider;
        this.membershipPlanRepositoryDataSourceProvider = membershipPlanRepositoryDataSourceProvider;
    }

    /**
     * Equivalent to calling the constructor. The provider types are all distinct, so passing two
     * arguments in swapped order fails to compile instead of wiring the wrong dependency.
     */
    public static MainPresenterFactory create(MainViewModelFactory module,
                                              javax.inject.Provider<Repository> repositoryProvider,
                                              javax.inject.Provider<SessionHolder> sessionHolderProvider,
                                              javax.inject.Provider<SessionManager> sessionManagerProvider,
                                              javax.inject.Provider<PreferencesManager> preferencesManagerProvider,
                                              javax.inject.Provider<PaymentOptionsDataSource> paymentOptionsRepositoryDataSourceProvider,
                                              javax.inject.Provider<MailboxesDataSource> mailboxRepositoryDataSourceProvider,
                                              javax.inject.Provider<RxSchedulers> networkClientProvider,
                                              javax.inject.Provider<PackagesDataSource> packageRepositoryDataSourceProvider,
                                              javax.inject.Provider<AddressesDataSource> addressRepositoryDataSourceProvider,
                                              javax.inject.Provider<DatabaseManager> databaseManagerProvider,
                                              javax.inject.Provider<MembershipPlansDataSource> membershipPlanRepositoryDataSourceProvider) {
        return new MainPresenterFactory(module, repositoryProvider, sessionHolderProvider, sessionManagerProvider,
                preferencesManagerProvider, paymentOptionsRepositoryDataSourceProvider, mailboxRepositoryDataSourceProvider, networkClientProvider,
                packageRepositoryDataSourceProvider, addressRepositoryDataSourceProvider, databaseManagerProvider,
                membershipPlanRepositoryDataSourceProvider);
    }

    /**
     * The parameter order follows createMainViewModel: repository, session holder, session
     * manager, preferences, payment options, mailboxes, schedulers, packages, addresses, database
     * manager, membership plans. A change to the module method's signature must be mirrored here
     * and in get.
     */
    public static MainPresenter provideMainPresenter(MainViewModelFactory instance,
                                                     Repository repository, SessionHolder sessionHolder,
                                                     SessionManager sessionManager,
                                                     PreferencesManager preferencesManager,
                                                     PaymentOptionsDataSource paymentOptionsDataSource,
                                                     MailboxesDataSource mailboxesDataSource,
                                                     RxSchedulers rxSchedulers, PackagesDataSource packagesDataSource,
                                                     AddressesDataSource addressesDataSource,
                                                     DatabaseManager databaseManager,
                                                     MembershipPlansDataSource membershipPlansDataSource) {
        // The module method must not return null; dagger.internal.Preconditions.checkNotNullFromProvides rejects a null result.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMainViewModel(repository, sessionHolder, sessionManager,
                preferencesManager, paymentOptionsDataSource, mailboxesDataSource, rxSchedulers, packagesDataSource, addressesDataSource,
                databaseManager, membershipPlansDataSource));
    }

    @Override
    public MainPresenter get() {
        // Java evaluates arguments left to right, so the providers are called in the order
        // written. If any get throws, the later providers are not called and no presenter is
        // created.
        return provideMainPresenter(module, repositoryProvider.get(), sessionHolderProvider.get(),
                sessionManagerProvider.get(), preferencesManagerProvider.get(), paymentOptionsRepositoryDataSourceProvider.get(),
                mailboxRepositoryDataSourceProvider.get(), networkClientProvider.get(), packageRepositoryDataSourceProvider.get(),
                addressRepositoryDataSourceProvider.get(), databaseManagerProvider.get(), membershipPlanRepositoryDataSourceProvider.get());
    }
}
