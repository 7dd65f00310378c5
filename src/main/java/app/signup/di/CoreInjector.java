package app.signup.di;

import app.di.AppComponent;
import creditcard.CreditCardFragment;
import creditcard.PaymentCardPresenter;
import creditcard.ServiceInjector;
import schedulers.RxSchedulers;

/**
 * Wires the credit card screen: schedulers come from AppComponent and the presenter from
 * CreditCardModule.
 */
public final class CoreInjector implements CreditCardInjector {
  private ka.a_2<RxSchedulers> clientProvider;
  private ka.a_2<PaymentCardPresenter> serviceProvider;

  private CoreInjector(CreditCardModule creditCardModule, AppComponent appComponent) {
      initialize(creditCardModule, appComponent);
  }

  public static CoreInjectorBuilder builder() {
    return new CoreInjectorBuilder();
  }

  /**
   * clientProvider must be assigned first because it is handed to ServiceFactory. Swapping the two
   * lines would pass a null provider.
   */
  private void initialize(CreditCardModule creditCardModule, AppComponent appComponent) {
    this.clientProvider = new CoreClientProvider(appComponent);
    this.serviceProvider = s9.a_2.a(ServiceFactory.create(creditCardModule, clientProvider));
  }

  private CreditCardFragment injectTarget(CreditCardFragment creditCardFragment) {
    // Asks the presenter provider on each inject call, so every fragment passed in goes through
    // serviceProvider.get().
    ServiceInjector.injectMembers(creditCardFragment, this.serviceProvider.get());
    return creditCardFragment;
  }

  @Override
  public void inject(CreditCardFragment creditCardFragment) {
    injectTarget(creditCardFragment);
  }

  /**
   * Holds no schedulers itself; each get() asks AppComponent again.
   */
  private static final class CoreClientProvider implements ka.a_2<RxSchedulers> {
    private final AppComponent appComponent;

    CoreClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return s9.b_2.c(this.appComponent.getRxSchedulers());
    }
  }

  public static final class CoreInjectorBuilder {
    private CreditCardModule module;
    private AppComponent component;

    private CoreInjectorBuilder() {
    }

    public CoreInjectorBuilder setModule(CreditCardModule module) {
      this.module = s9.b_2.b(module);
      return this;
    }

    public CoreInjectorBuilder setComponent(AppComponent component) {
      this.component = s9.b_2.b(component);
      return this;
    }

    /**
     * Both the module and the component must be set before build(); the constructor uses them
     * straight away.
     */
    public CreditCardInjector build() {
      s9.b_2.a(this.module, CreditCardModule.class);
      s9.b_2.a(this.component, AppComponent.class);
      return new CoreInjector(this.module, this.component);
    }
  }
}
