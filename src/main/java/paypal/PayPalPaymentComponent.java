/*
 * Builder takes an optional DefaultModule and a required AppComponent; build() supplies a default
 * module and checks that the app component is set. Each inject creates a new PayPalPresenter and
 * asks the module for account support every time, so two injected activities never share a
 * presenter.
 */
package paypal;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.ui.paypal.PayPalPaymentActivity;
import dagger.internal.Preconditions;
import payment.PayPalPresenter;

/**
 * Injects PayPalPaymentActivity's presenter, built from DefaultModule's account support.
 */
public final class PayPalPaymentComponent implements PayPalPaymentInjector {
  private final DefaultModule defaultModule;

  private PayPalPaymentComponent(DefaultModule defaultModule) {
    this.defaultModule = defaultModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached: provideAccountSupport is called again for each presenter, and a null result
   * throws NullPointerException before the constructor runs.
   */
  private PayPalPresenter payPalPresenter() {
    return new PayPalPresenter(Preconditions.checkNotNullFromProvides(defaultModule.provideAccountSupport()));
  }

  @Override
  public void inject(PayPalPaymentActivity activity) {
    activity.presenter = payPalPresenter();
  }

  public static final class Builder {
    private DefaultModule defaultModule;

    private AppComponent baseComponent;

    private Builder() {
    }

    public Builder defaultModule(DefaultModule defaultModule) {
      this.defaultModule = Preconditions.checkNotNull(defaultModule);
      return this;
    }

    public Builder baseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    /**
     * Only the app component is required. A missing module is replaced with a new default
     * instance.
     */
    public PayPalPaymentInjector build() {
      if (defaultModule == null) {
        this.defaultModule = new DefaultModule();
      }
      // Throws IllegalStateException if baseComponent() was never called.
      Preconditions.checkBuilderRequirement(baseComponent, AppComponent.class);
      return new PayPalPaymentComponent(defaultModule);
    }
  }
}
