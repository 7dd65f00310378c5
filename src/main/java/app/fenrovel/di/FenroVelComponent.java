/*
 * A single anonymous provider does all the work here: on each call it pulls a repository and
 * schedulers from AppComponent and hands them to FenroVelModule. The builder insists on an
 * AppComponent and makes a default module when none was given. inject stores the result on the
 * activity.
 */
package app.fenrovel.di;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.fenrovel.FenroVelActivity;

import app.di.AppComponent;
import app.fenrovel.FenroVelPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for FenroVelActivity: FenroVelModule builds the presenter from the repository and
 * schedulers of the app component.
 */
public final class FenroVelComponent implements FenroVelInjector {
  private Provider<FenroVelPresenter> presenterProvider;

  private FenroVelComponent(final FenroVelModule fenroVelModule, final AppComponent appComponent) {
    // Not wrapped in DoubleCheck, so every get asks AppComponent again and calls the module anew,
    // and each inject gets its own module call.
    this.presenterProvider = new Provider<FenroVelPresenter>() {
      @Override
      public FenroVelPresenter get() {
        Repository repository = Preconditions.checkNotNullFromComponent(appComponent.repository());
        RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        // The repository and schedulers are null-checked before the module runs, and the module's
        // result after it, so inject never assigns null.
        return Preconditions.checkNotNullFromProvides(fenroVelModule.providePresenter(repository, rxSchedulers));
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(FenroVelActivity activity) {
    activity.presenter = presenterProvider.get();
  }

  public static final class Builder {
    private FenroVelModule fenroVelModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fenroVelModule(FenroVelModule fenroVelModule) {
      this.fenroVelModule = Preconditions.checkNotNull(fenroVelModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FenroVelInjector build() {
      if (fenroVelModule == null) {
        this.fenroVelModule = new FenroVelModule();
      }
      // Throws when appComponent was never set, whereas a missing module is simply replaced by a
      // default one above.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new FenroVelComponent(fenroVelModule, appComponent);
    }
  }
}
