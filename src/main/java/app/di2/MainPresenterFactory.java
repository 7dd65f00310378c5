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

import app.schedulers.RxSchedulers;

/**
 * @noinspection ALL
 */
public final class MainPresenterFactory implements ka.a_2<MainPresenter> {
    /**
     * Produces a MainPresenter from the module's createMainViewModel, pulling each dependency
     * fresh from its provider on every call.
     */
    private final MainViewModelFactory module;

    private final ka.a_2<Repository> repositoryProvider;

    private final ka.a_2<SessionHolder> sessionHolderProvider;

    private final ka.a_2<SessionManager> sessionManagerProvider;

    private final ka.a_2<PreferencesManager> preferencesManagerProvider;

    private final ka.a_2<PaymentOptionsDataSource> paymentOptionsRepositoryDataSourceProvider;

    private final ka.a_2<MailboxesDataSource> mailboxRepositoryDataSourceProvider;

    private final ka.a_2<RxSchedulers> networkClientProvider;

    private final ka.a_2<PackagesDataSource> packageRepositoryDataSourceProvider;

    private final ka.a_2<AddressesDataSource> addressRepositoryDataSourceProvider;

    private final ka.a_2<DatabaseManager> databaseManagerProvider;

    private final ka.a_2<MembershipPlansDataSource> membershipPlanRepositoryDataSourceProvider;

    public MainPresenterFactory(MainViewModelFactory module,
                                ka.a_2<Repository> repositoryProvider,
                                ka.a_2<SessionHolder> sessionHolderProvider,
                                ka.a_2<SessionManager> sessionManagerProvider,
                                ka.a_2<PreferencesManager> preferencesManagerProvider,
                                ka.a_2<PaymentOptionsDataSource> paymentOptionsRepositoryDataSourceProvider,
                                ka.a_2<MailboxesDataSource> mailboxRepositoryDataSourceProvider,
                                ka.a_2<RxSchedulers> networkClientProvider,
                                ka.a_2<PackagesDataSource> packageRepositoryDataSourceProvider,
                                ka.a_2<AddressesDataSource> addressRepositoryDataSourceProvider,
                                ka.a_2<DatabaseManager> databaseManagerProvider,
                                ka.a_2<MembershipPlansDataSource> membershipPlanRepositoryDataSourceProvider) {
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

    public static MainPresenterFactory create(MainViewModelFactory module,
                                              ka.a_2<Repository> repositoryProvider,
                                              ka.a_2<SessionHolder> sessionHolderProvider,
                                              ka.a_2<SessionManager> sessionManagerProvider,
                                              ka.a_2<PreferencesManager> preferencesManagerProvider,
                                              ka.a_2<PaymentOptionsDataSource> paymentOptionsRepositoryDataSourceProvider,
                                              ka.a_2<MailboxesDataSource> mailboxRepositoryDataSourceProvider,
                                              ka.a_2<RxSchedulers> networkClientProvider,
                                              ka.a_2<PackagesDataSource> packageRepositoryDataSourceProvider,
                                              ka.a_2<AddressesDataSource> addressRepositoryDataSourceProvider,
                                              ka.a_2<DatabaseManager> databaseManagerProvider,
                                              ka.a_2<MembershipPlansDataSource> membershipPlanRepositoryDataSourceProvider) {
        // Argument order must match the constructor exactly, since several parameters share the
        // provider type shape and a swap would still compile only if types differ.
        return new MainPresenterFactory(module, repositoryProvider, sessionHolderProvider, sessionManagerProvider,
                preferencesManagerProvider, paymentOptionsRepositoryDataSourceProvider, mailboxRepositoryDataSourceProvider, networkClientProvider,
                packageRepositoryDataSourceProvider, addressRepositoryDataSourceProvider, databaseManagerProvider,
                membershipPlanRepositoryDataSourceProvider);
    }

    /**
     * Static so callers holding concrete dependencies can build the presenter without provider
     * objects.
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
        // The module method must not return null; s9.b_2.d rejects a null result.
        return s9.b_2.d(instance.createMainViewModel(repository, sessionHolder, sessionManager,
                preferencesManager, paymentOptionsDataSource, mailboxesDataSource, rxSchedulers, packagesDataSource, addressesDataSource,
                databaseManager, membershipPlansDataSource));
    }

    @Override
    public MainPresenter get() {
        // Each get builds a new presenter; any reuse has to come from a wrapper around this
        // factory.
        return provideMainPresenter(module, repositoryProvider.get(), sessionHolderProvider.get(),
                sessionManagerProvider.get(), preferencesManagerProvider.get(), paymentOptionsRepositoryDataSourceProvider.get(),
                mailboxRepositoryDataSourceProvider.get(), networkClientProvider.get(), packageRepositoryDataSourceProvider.get(),
                addressRepositoryDataSourceProvider.get(), databaseManagerProvider.get(), membershipPlanRepositoryDataSourceProvider.get());
    }
}
