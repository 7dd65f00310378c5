/*
 * Builds the presenter for the My Account screen and sets it on a MyAccountActivity. Nine
 * providers are built from the AppComponent, covering session manager and holder, payment options,
 * membership plans, mailboxes, packages, repository, schedulers and addresses. Each reads its
 * object from the AppComponent on every get. These providers feed a memoized presenter factory, so
 * a single component instance gives one shared presenter to every inject call. The builder needs
 * only the AppComponent; if no MyAccountModule is set, it makes a default one.
 */
package di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.address.AddressesDataSource;
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import scheduler.RxSchedulers;

public final class MyAccountComponent implements MyAccountComponent2 {
  /**
   * These nine providers hold no state of their own besides the AppComponent, so every get reaches
   * back into it.
   */
  private Provider<SessionManager> sessionManagerProvider;

  private Provider<PaymentOptionsDataSource> paymentOptionsProvider;

  private Provider<MembershipPlansDataSource> membershipPlansProvider;

  private Provider<MailboxesDataSource> mailboxesProvider;

  private Provider<PackagesDataSource> packagesProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<RxSchedulers> serviceProvider;

  private Provider<AddressesDataSource> addressesProvider;

  private Provider<SessionHolder> sessionHolderProvider;

  /**
   * Wraps the presenter factory, so the presenter and all of its nine dependencies are resolved
   * only on the first get.
   */
  private Provider<MyAccountPresenter> presenter;

  private MyAccountComponent(MyAccountModule myAccountModule, AppComponent appComponent) {
    initialize(myAccountModule, appComponent);
  }

  public static MyAccountComponentBuilder builder() {
    return new MyAccountComponentBuilder();
  }

  /**
   * All nine provider fields are assigned before the factory is created, because the factory
   * receives their values at creation and would receive null for any field that was still
   * unassigned.
   */
  private void initialize(final MyAccountModule myAccountModule,
      final AppComponent appComponent) {
    this.sessionManagerProvider = new SessionManagerProvider(appComponent);
    this.paymentOptionsProvider = new PaymentOptionsProvider(appComponent);
    this.membershipPlansProvider = new MembershipPlansProvider(appComponent);
    this.mailboxesProvider = new MailboxesProvider(appComponent);
    this.packagesProvider = new PackagesProvider(appComponent);
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.serviceProvider = new ServiceProvider(appComponent);
    this.addressesProvider = new AddressesProvider(appComponent);
    this.sessionHolderProvider = new SessionHolderProvider(appComponent);
    this.presenter = DoubleCheck.provider(MyAccountPresenterFactory.create(myAccountModule, sessionManagerProvider, paymentOptionsProvider, membershipPlansProvider, mailboxesProvider, packagesProvider, repositoryProvider, serviceProvider, addressesProvider, sessionHolderProvider));
  }

  @Override
public void inject(MyAccountActivity target) {
    injectMyAccountActivity(target);
  }

  private MyAccountActivity injectMyAccountActivity(MyAccountActivity instance) {
    // Reuses the presenter made by the first inject call; it does not rebuild it for each
    // activity.
    MyAccountActivityMembersInjector.injectPresenter(instance, presenter.get());
    return instance;
  }

  public static final class MyAccountComponentBuilder {
    private MyAccountModule myAccountModule;

    private AppComponent appComponent;

    private MyAccountComponentBuilder() {
    }

    public MyAccountComponentBuilder setModule(MyAccountModule module) {
      this.myAccountModule = Preconditions.checkNotNull(module);
      return this;
    }

    public MyAccountComponentBuilder setApp(AppComponent app) {
      this.appComponent = Preconditions.checkNotNull(app);
      return this;
    }

    /**
     * setModule is optional. When it is skipped, a fresh MyAccountModule is used, and only a
     * missing AppComponent stops build.
     */
    public MyAccountComponent2 build() {
      if (myAccountModule == null) {
        this.myAccountModule = new MyAccountModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MyAccountComponent(myAccountModule, appComponent);
    }
  }

  /**
   * SessionHolder and SessionManager are two separate bindings read from the AppComponent, and the
   * presenter receives both.
   */
  private static final class SessionHolderProvider implements Provider<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      // Fails with a null-pointer error if the AppComponent returns no session holder.
      return Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
    }
  }

  private static final class AddressesProvider implements Provider<AddressesDataSource> {
    private final AppComponent appComponent;

    AddressesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddressesDataSource get() {
      return Preconditions.checkNotNullFromComponent(appComponent.addressesDataSource());
    }
  }

  private static final class ServiceProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  private static final class RepositoryProvider implements Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  private static final class PackagesProvider implements Provider<PackagesDataSource> {
    private final AppComponent appComponent;

    PackagesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PackagesDataSource get() {
      // Each get performs a new lookup; whether the same packages source comes back is up to the
      // AppComponent.
      return Preconditions.checkNotNullFromComponent(appComponent.packagesDataSource());
    }
  }

  private static final class MailboxesProvider implements Provider<MailboxesDataSource> {
    private final AppComponent appComponent;

    MailboxesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MailboxesDataSource get() {
      return Preconditions.checkNotNullFromComponent(appComponent.mailboxesDataSource());
    }
  }

  private static final class MembershipPlansProvider implements Provider<MembershipPlansDataSource> {
    private final AppComponent appComponent;

    MembershipPlansProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MembershipPlansDataSource get() {
      return Preconditions.checkNotNullFromComponent(appComponent.membershipPlansDataSource());
    }
  }

  private static final class PaymentOptionsProvider implements Provider<PaymentOptionsDataSource> {
    private final AppComponent appComponent;

    PaymentOptionsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PaymentOptionsDataSource get() {
      // Fails at this point if the AppComponent returns null for payment options, which keeps null
      // from reaching the presenter.
      return Preconditions.checkNotNullFromComponent(appComponent.paymentOptionsDataSource());
    }
  }

  private static final class SessionManagerProvider implements Provider<SessionManager> {
    private final AppComponent appComponent;

    SessionManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionManager get() {
      // Fails at this point if the AppComponent returns null for the session manager.
      return Preconditions.checkNotNullFromComponent(appComponent.sessionManager());
    }
  }
}
