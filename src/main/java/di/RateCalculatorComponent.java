/*
 * Builds a RateCalculatorPresenter for RateCalculatorActivity through RateCalculatorModule. The
 * builder takes an optional module and takes the AppComponent through dependencies(...); the
 * constructor captures both in an anonymous provider. Each inject fetches the repository,
 * schedulers, SNS countries and session holder from AppComponent and asks the module for a new
 * presenter, with nothing cached.
 */
package di;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import com.galtaro.shopandshipmobile.ui.ratecalculator.RateCalculatorActivity;

import app.di.AppComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ratecalculator.RateCalculatorPresenter;
import scheduler.RxSchedulers;

/**
 * Component for RateCalculatorActivity: RateCalculatorModule builds the presenter from what the
 * app component (its dependencies) exposes.
 */
public final class RateCalculatorComponent {
  private Provider<RateCalculatorPresenter> presenterProvider;

  private RateCalculatorComponent(final RateCalculatorModule module, final AppComponent appComponent) {
    this.presenterProvider = new Provider<RateCalculatorPresenter>() {
      @Override
      public RateCalculatorPresenter get() {
        Repository repository = Preconditions.checkNotNullFromComponent(appComponent.repository());
        RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        // A null from any of these four accessors throws NullPointerException before the module
        // runs, so a presenter is never built with a missing dependency.
        SnsCountriesDataSource countries = Preconditions.checkNotNullFromComponent(appComponent.snsCountriesDataSource());
        SessionHolder sessionHolder = Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
        return Preconditions.checkNotNullFromProvides(
            module.provideRateCalculatorPresenter(repository, rxSchedulers, countries, sessionHolder));
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(RateCalculatorActivity activity) {
    // Sets the public field directly; calling inject again replaces it with a new presenter,
    // because the module constructs one on every call.
    activity.presenter = presenterProvider.get();
  }

  public static final class Builder {
    private RateCalculatorModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(RateCalculatorModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Takes the required AppComponent; build() throws IllegalStateException if this was never
     * called.
     */
    public Builder dependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RateCalculatorComponent build() {
      // RateCalculatorModule has no fields, so a new default instance behaves the same as any one
      // passed in.
      if (module == null) {
        this.module = new RateCalculatorModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new RateCalculatorComponent(module, appComponent);
    }
  }
}
