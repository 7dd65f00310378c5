/*
 * Injects a GenerateUrlPresenter into PaymentPortalActivity. The Builder takes a PortalUrlFactory
 * and an AppComponent, both checked for null in the setters and required in build; initialize
 * passes only the PortalUrlFactory to PortalUrlFactory_CreateFactory and caches the result with
 * DoubleCheck. Each inject call hands the activity that cached presenter.
 */
package app.di3;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivity;
import javax.inject.Provider;
import generateurl.GenerateUrlPresenter;
import generateurl.PaymentPortalActivityMembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

public final class PaymentPortalComponent implements PaymentPortalInjector {
  /**
   * Built once on its first get; every activity injected through this component receives that same
   * presenter.
   */
  private Provider<GenerateUrlPresenter> portalServiceProvider;

  /**
   * Callers reach this only through Builder.build, after both arguments have passed the builder's
   * checks.
   */
  private PaymentPortalComponent(PortalUrlFactory portalUrlFactory,
      AppComponent appComponentParam) {

    initialize(portalUrlFactory, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PortalUrlFactory portalUrlFactory,
      final AppComponent appComponentParam) {
    // The factory is wrapped with DoubleCheck.provider, so one component instance does not call
    // create on every injection.
    this.portalServiceProvider = DoubleCheck.provider(PortalUrlFactory_CreateFactory.create(portalUrlFactory));
  }

  private PaymentPortalActivity injectActivity(PaymentPortalActivity instance) {
    // The first injection is what triggers creation of the presenter.
    PaymentPortalActivityMembersInjector.injectPresenter(instance, portalServiceProvider.get());
    return instance;
  }

  @Override
  public void inject(PaymentPortalActivity injector) {
    injectActivity(injector);
  }

  public static final class Builder {
    private PortalUrlFactory portalUrlFactory;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder portalUrlFactory(PortalUrlFactory portalUrlFactory) {
      // A null argument throws NullPointerException here rather than later in build.
      this.portalUrlFactory = Preconditions.checkNotNull(portalUrlFactory);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both the URL factory and the app component must have been set, or build fails through
     * checkBuilderRequirement.
     */
    public PaymentPortalInjector build() {
      Preconditions.checkBuilderRequirement(portalUrlFactory, PortalUrlFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PaymentPortalComponent(portalUrlFactory, appComponent);
    }
  }
}
