/*
 * Builder gathers an optional SubmitRequestModule and a required AppComponent, and the constructor
 * builds one anonymous Provider from them. inject asks that provider for a presenter and hands it
 * to SubmitRequestActivityInjector. The provider is not memoised: each inject reads the repository
 * and schedulers from the app component again and goes through the module again.
 */
package submitrequestdi;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity;

import app.di.AppComponent;
import app.submitrequest.SubmitRequestActivityInjector;
import app.submitrequest.SubmitRequestPresenter;
import dagger.internal.Preconditions;
import di.submitrequest.SubmitRequestInjector;
import di.submitrequest.SubmitRequestModule;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for SubmitRequestActivity: SubmitRequestModule builds the presenter from the
 * repository and schedulers of the app component.
 */
public final class SubmitRequestComponent implements SubmitRequestInjector {
  private Provider<SubmitRequestPresenter> presenterProvider;

  private SubmitRequestComponent(final SubmitRequestModule submitRequestModule,
      final AppComponent appComponent) {
    // The anonymous class keeps both constructor arguments, so the module and the app component
    // live as long as this component.
    this.presenterProvider = new Provider<SubmitRequestPresenter>() {
      @Override
      public SubmitRequestPresenter get() {
        // Both dependencies are fetched before the module is called; a null from either accessor
        // throws NullPointerException here.
        Repository repository = Preconditions.checkNotNullFromComponent(appComponent.repository());
        RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        return Preconditions.checkNotNullFromProvides(
            submitRequestModule.provideSubmitRequestPresenter(repository, rxSchedulers));
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SubmitRequestActivity target) {
    // Each call goes through the provider afresh, so injecting the same activity twice calls the
    // module twice.
    SubmitRequestActivityInjector.injectPresenter(target, presenterProvider.get());
  }

  public static final class Builder {
    private SubmitRequestModule submitRequestModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both setters reject null at once; calling one again replaces the earlier value.
     */
    public Builder submitRequestModule(SubmitRequestModule submitRequestModule) {
      this.submitRequestModule = Preconditions.checkNotNull(submitRequestModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SubmitRequestInjector build() {
      // A missing module is replaced with a new one built with no arguments, while an unset
      // AppComponent throws IllegalStateException on the next line.
      if (submitRequestModule == null) {
        this.submitRequestModule = new SubmitRequestModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SubmitRequestComponent(submitRequestModule, appComponent);
    }
  }
}
