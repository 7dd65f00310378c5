/*
 * Builds the auto-pay screen's presenter and sets it on an AutoPayActivity. The presenter factory
 * takes payment options, repository and schedulers, each read on demand from the AppComponent. The
 * factory is memoized per component instance. The builder only requires the AppComponent and falls
 * back to a default AutoPayModule when none is set.
 */
package di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.myaccount.autopay.AutoPayActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.autopay.AutoPayActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.myaccount.autopay.AutoPayPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import scheduler.RxSchedulers;

public final class AutoPayComponent implements AutoPayComponent2 {
  private Provider<PaymentOptionsDataSource> paymentOptionsProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<RxSchedulers> serviceProvider;

  /**
   * Created on the first inject and reused by later inject calls on this component.
   */
  private Provider<AutoPayPresenter> presenter;

  private AutoPayComponent(AutoPayModule autoPayModule, AppComponent appComponent) {
    initialize(autoPayModule, appComponent);
  }

  public static AutoPayComponentBuilder builder() {
    return new AutoPayComponentBuilder();
  }

  private void initialize(final AutoPayModule autoPayModule, final AppComponent appComponent) {
    this.paymentOptionsProvider = new PaymentOptionsProvider(appComponent);
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.serviceProvider = new ServiceProvider(appComponent);
    // The dependency providers are assigned above this line because create receives the field
    // values, not the fields themselves.
    this.presenter = DoubleCheck.provider(AutoPayPresenterFactory.create(autoPayModule, paymentOptionsProvider, repositoryProvider, serviceProvider));
  }

  @Override
public void inject(AutoPayActivity target) {
    injectAutoPayActivity(target);
  }

  private AutoPayActivity injectAutoPayActivity(AutoPayActivity instance) {
    // Each inject gets the same presenter, so two activities injected by one component would share
    // it.
    AutoPayActivityMembersInjector.injectPresenter(instance, presenter.get());
    return instance;
  }

  public static final class AutoPayComponentBuilder {
    private AutoPayModule autoPayModule;

    private AppComponent appComponent;

    private AutoPayComponentBuilder() {
    }

    public AutoPayComponentBuilder setApp(AppComponent app) {
      this.appComponent = Preconditions.checkNotNull(app);
      return this;
    }

    public AutoPayComponentBuilder setModule(AutoPayModule module) {
      this.autoPayModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Unlike the other builders, the module is optional here. If setModule was never called, a new
     * AutoPayModule is made, and only a missing AppComponent makes build fail.
     */
    public AutoPayComponent2 build() {
      if (autoPayModule == null) {
        this.autoPayModule = new AutoPayModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AutoPayComponent(autoPayModule, appComponent);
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

  private static final class PaymentOptionsProvider implements Provider<PaymentOptionsDataSource> {
    private final AppComponent appComponent;

    PaymentOptionsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PaymentOptionsDataSource get() {
      // Fails with a null-pointer error if the AppComponent has no payment options source to give.
      return Preconditions.checkNotNullFromComponent(appComponent.paymentOptionsDataSource());
    }
  }
}
