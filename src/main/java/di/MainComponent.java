/*
 * Builds the main screen's presenter and hands it to MainActivity. The builder takes an
 * AppComponent under the name signUpComponent and an optional MainViewModelFactory. initialize
 * wraps eleven AppComponent accessors in lambda providers and passes them, with the factory, to
 * MainPresenterFactory.create. The result is wrapped in DoubleCheck, so the first inject call
 * creates the presenter and later calls on the same component reuse it.
 */
package di;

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
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.main.MainActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.main.MainPresenter;

import app.di.AppComponent;
import app.di2.MainPresenterFactory;
import app.di2.MainViewModelFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Wires the main screen's presenter from the app component and the main module.
 */
public final class MainComponent {
  /**
   * Assigned only in initialize, which the constructor calls, so it is non-null once the component
   * exists.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  private MainComponent(MainViewModelFactory mainViewModelFactoryParam, AppComponent appComponentParam) {
    initialize(mainViewModelFactoryParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final MainViewModelFactory mainViewModelFactoryParam, final AppComponent appComponentParam) {
    // Each lambda calls AppComponent only when it is read, and a null result then throws
    // NullPointerException; nothing is fetched while initialize runs.
    Provider<Repository> repositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.repository());
    Provider<SessionHolder> sessionHolderProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.sessionHolder());
    Provider<SessionManager> sessionManagerProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.sessionManager());
    Provider<PreferencesManager> preferencesManagerProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.preferencesManager());
    Provider<PaymentOptionsDataSource> paymentOptionsDataSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.paymentOptionsDataSource());
    Provider<MailboxesDataSource> mailboxesDataSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.mailboxesDataSource());
    Provider<RxSchedulers> rxSchedulersProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.rxSchedulers());
    Provider<PackagesDataSource> packagesDataSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.packagesDataSource());
    Provider<AddressesDataSource> addressesDataSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.addressesDataSource());
    Provider<DatabaseManager> databaseManagerProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.databaseManager());
    Provider<MembershipPlansDataSource> membershipPlansDataSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.membershipPlansDataSource());
    // DoubleCheck.provider keeps the first presenter the factory returns and gives back that same
    // instance on every later get(), even when calls come from several threads.
    this.mainPresenterProvider = DoubleCheck.provider(MainPresenterFactory.create(mainViewModelFactoryParam, repositoryProvider,
        sessionHolderProvider, sessionManagerProvider, preferencesManagerProvider, paymentOptionsDataSourceProvider,
        mailboxesDataSourceProvider, rxSchedulersProvider, packagesDataSourceProvider, addressesDataSourceProvider,
        databaseManagerProvider, membershipPlansDataSourceProvider));
  }

  public void inject(MainActivity activity) {
    // Only the first call reaches MainPresenterFactory; every later call on this component, even
    // for another MainActivity instance, receives the same presenter.
    MainActivityMembersInjector.injectPresenter(activity, mainPresenterProvider.get());
  }

  public static final class Builder {
    private MainViewModelFactory mainViewModelFactory;

    private AppComponent signUpComponent;

    private Builder() {
    }

    public Builder mainViewModelFactory(MainViewModelFactory mainViewModelFactory) {
      // Null throws NullPointerException at once; to get the default factory, leave out this call
      // instead.
      this.mainViewModelFactory = Preconditions.checkNotNull(mainViewModelFactory);
      return this;
    }

    public Builder signUpComponent(AppComponent signUpComponent) {
      this.signUpComponent = Preconditions.checkNotNull(signUpComponent);
      return this;
    }

    /**
     * Example: calling only signUpComponent(app) and then build() gives a component with a new
     * default MainViewModelFactory, while calling neither setter throws IllegalStateException
     * naming AppComponent.
     */
    public MainComponent build() {
      if (mainViewModelFactory == null) {
        mainViewModelFactory = new MainViewModelFactory();
      }
      Preconditions.checkBuilderRequirement(signUpComponent, AppComponent.class);
      return new MainComponent(mainViewModelFactory, signUpComponent);
    }
  }
}
