/*
 * Injects a TransactionHistoryPresenter into TransactionHistoryActivity. The Builder needs an
 * AppComponent and fills in a new PaymentFlowModule when none was given. initialize wraps the
 * AppComponent's repository and RxSchedulers in Provider adapters, then passes them with the
 * module to TransactionHistoryServiceFactory under DoubleCheck, so the presenter is created on
 * first injection and reused by later ones.
 */
package app.di3;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.payment.history.TransactionHistoryActivity;
import transactions.TransactionHistoryActivityMembersInjector;
import app.transactions.TransactionHistoryPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import scheduler.RxSchedulers;

public final class TransactionHistoryComponent implements TransactionHistoryInjector {
  private Provider<Repository> repositoryProvider;

  private Provider<RxSchedulers> rxSchedulersProvider;

  private Provider<TransactionHistoryPresenter> presenterProvider;

  /**
   * Private so that instances come only from Builder.build, after the module default and the app
   * component check.
   */
  private TransactionHistoryComponent(PaymentFlowModule paymentFlowModule,
      AppComponent appComponentParam) {

    initialize(paymentFlowModule, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PaymentFlowModule paymentFlowModule,
      final AppComponent appComponentParam) {
    this.repositoryProvider = new RepositorySupplier(appComponentParam);
    this.rxSchedulersProvider = new HelperSupplier(appComponentParam);
    // Both suppliers must be assigned first since create keeps the references it receives; a null
    // field here would surface only when the presenter is first built.
    this.presenterProvider = DoubleCheck.provider(TransactionHistoryServiceFactory.create(paymentFlowModule, repositoryProvider, rxSchedulersProvider));
  }

  private TransactionHistoryActivity injectActivity(TransactionHistoryActivity instance) {
    TransactionHistoryActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(TransactionHistoryActivity injector) {
    injectActivity(injector);
  }

  public static final class Builder {
    private PaymentFlowModule paymentFlowModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder paymentFlowModule(PaymentFlowModule paymentFlowModule) {
      this.paymentFlowModule = Preconditions.checkNotNull(paymentFlowModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TransactionHistoryInjector build() {
      // The module is optional: without a setter call, build creates one with its no-argument
      // constructor.
      if (paymentFlowModule == null) {
        this.paymentFlowModule = new PaymentFlowModule();
      }
      // A missing app component throws IllegalStateException naming AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TransactionHistoryComponent(paymentFlowModule, appComponent);
    }
  }

  private static final class RepositorySupplier implements Provider<Repository> {
    private final AppComponent appComponent;

    RepositorySupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      // Reads the repository from the app component on every get; a null result throws
      // NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  private static final class HelperSupplier implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    HelperSupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      // Same pattern for the schedulers: no caching here, and null is rejected with
      // NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }
}
