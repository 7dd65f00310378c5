/*
 * Supplies a CreditCardFragment with its PaymentCardPresenter, which is built from a
 * CreditCardModule and the RxSchedulers of an AppComponent. A caller gets the builder, sets both
 * the module and the component, and calls build. Construction only wires providers, so no
 * presenter exists until the first inject call. The presenter provider is wrapped in DoubleCheck,
 * so one injector hands the same presenter to every fragment it injects. The schedulers are read
 * from the component only when that presenter is first made.
 */
package app.signup.di;

import app.di.AppComponent;
import creditcard.CreditCardFragment;
import creditcard.PaymentCardPresenter;
import creditcard.ServiceInjector;
import scheduler.RxSchedulers;

public final class CoreInjector implements CreditCardInjector {
  /**
   * Asks the component for schedulers on each get call and does not cache them itself; only the
   * presenter built from them is cached.
   */
  private javax.inject.Provider<RxSchedulers> clientProvider;
  private javax.inject.Provider<PaymentCardPresenter> serviceProvider;

  private CoreInjector(CreditCardModule creditCardModule, AppComponent appComponent) {
      initialize(creditCardModule, appComponent);
  }

  public static CoreInjectorBuilder builder() {
    return new CoreInjectorBuilder();
  }

  /**
   * clientProvider must be assigned first because it is handed to CreditCardModule_ProvideCreditCardPresenterFactory. Swapping the two
   * lines would pass a null provider.
   */
  private void initialize(CreditCardModule creditCardModule, AppComponent appComponent) {
    this.clientProvider = new CoreClientProvider(appComponent);
    this.serviceProvider = dagger.internal.DoubleCheck.provider(CreditCardModule_ProvideCreditCardPresenterFactory.create(creditCardModule, clientProvider));
  }

  private CreditCardFragment injectTarget(CreditCardFragment creditCardFragment) {
    // Calling get here builds the presenter on the first injection, so a null from the component's
    // getRxSchedulers shows up at this point as a NullPointerException, not at build time.
    ServiceInjector.injectMembers(creditCardFragment, this.serviceProvider.get());
    return creditCardFragment;
  }

  @Override
  public void inject(CreditCardFragment creditCardFragment) {
    injectTarget(creditCardFragment);
  }

  private static final class CoreClientProvider implements javax.inject.Provider<RxSchedulers> {
    private final AppComponent appComponent;

    CoreClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRxSchedulers());
    }
  }

  public static final class CoreInjectorBuilder {
    private CreditCardModule module;
    private AppComponent component;

    private CoreInjectorBuilder() {
    }

    public CoreInjectorBuilder setModule(CreditCardModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public CoreInjectorBuilder setComponent(AppComponent component) {
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    public CreditCardInjector build() {
      // If either setter was never called, this fails with an IllegalStateException naming the
      // module or component class, before any provider is made.
      dagger.internal.Preconditions.checkBuilderRequirement(this.module, CreditCardModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(this.component, AppComponent.class);
      return new CoreInjector(this.module, this.component);
    }
  }
}
