/*
 * Injects a LockerListPresenter into a LockerActivity. The builder collects the presenter factory
 * and the AppComponent. Each bindActivity call then fetches the repository and schedulers from the
 * AppComponent, hands them to the factory, and writes the result into the activity's presenter
 * field. Nothing is cached, so every bind produces a fresh presenter.
 */
package app.locker;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.locker.LockerActivity;

import app.di.AppComponent;
import dagger.internal.Preconditions;
import locker.list.LockerListPresenter;
import scheduler.RxSchedulers;

/**
 * Component for LockerActivity: LockerPresenterFactory carries the country code and builds the
 * presenter from the repository and schedulers of the app component.
 */
public final class LockerComponent implements LockerCallback {
  private final LockerPresenterFactory presenterFactory;

  private final AppComponent appComponent;

  private LockerComponent(LockerPresenterFactory presenterFactory, AppComponent appComponent) {
    this.presenterFactory = presenterFactory;
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void bindActivity(LockerActivity lockerActivity) {
    // Both services are null-checked before the factory runs, so a null from the AppComponent
    // throws NullPointerException and the factory is never reached.
    Repository repository = Preconditions.checkNotNullFromComponent(appComponent.repository());
    RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    LockerListPresenter presenter = presenterFactory.createPresenter(repository, rxSchedulers);
    // A null from the factory throws here before the assignment, so this method never leaves the
    // activity's presenter field null.
    lockerActivity.presenter = Preconditions.checkNotNullFromProvides(presenter);
  }

  public static final class Builder {
    private LockerPresenterFactory presenterFactory;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder presenterFactory(LockerPresenterFactory presenterFactory) {
      this.presenterFactory = Preconditions.checkNotNull(presenterFactory);
      return this;
    }

    /**
     * Despite its name, this sets the AppComponent that bindActivity later reads the repository
     * and schedulers from; passing null throws at once.
     */
    public Builder signUpComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The factory carries the country code, so it has no default: both must be set.
     */
    public LockerCallback build() {
      Preconditions.checkBuilderRequirement(presenterFactory, LockerPresenterFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new LockerComponent(presenterFactory, appComponent);
    }
  }
}
