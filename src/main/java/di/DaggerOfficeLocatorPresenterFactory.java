/*
 * Builds OfficeLocatorActivity's presenter on demand. An anonymous provider made in the
 * constructor reads the context, country detector, repository and schedulers from the AppComponent
 * and hands them to ActivityModule. Nothing is cached, so each inject call looks those four up
 * again and asks the module for a presenter. The class implements no interface and exposes inject
 * directly.
 */
package di;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.officelocator.OfficeLocatorActivity;
import com.galtaro.shopandshipmobile.ui.officelocator.OfficeLocatorActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.officelocator.OfficeLocatorPresenterImpl;

import app.di.AppComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for OfficeLocatorActivity: ActivityModule builds the presenter from what AppComponent
 * exposes.
 */
public final class DaggerOfficeLocatorPresenterFactory {
  /**
   * Assigned once in the constructor; its get does all the work.
   */
  private Provider<OfficeLocatorPresenterImpl> presenterProvider;

  private DaggerOfficeLocatorPresenterFactory(final ActivityModule activityModule,
      final AppComponent appComponent) {
    // The anonymous class captures the final parameters, so the module and AppComponent stay
    // reachable for as long as this object lives.
    this.presenterProvider = new Provider<OfficeLocatorPresenterImpl>() {
      @Override
      public OfficeLocatorPresenterImpl get() {
        // Each lookup throws NullPointerException on null. They run in this order, so the first
        // missing dependency stops the rest.
        Context context = Preconditions.checkNotNullFromComponent(appComponent.getContext());
        CountryDetector countryDetector = Preconditions.checkNotNullFromComponent(appComponent.countryDetector());
        Repository repository = Preconditions.checkNotNullFromComponent(appComponent.repository());
        RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        // A null from the module throws here instead of being injected.
        return Preconditions.checkNotNullFromProvides(
            activityModule.provideOfficeLocatorPresenter(context, countryDetector, repository, rxSchedulers));
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(OfficeLocatorActivity activity) {
    // Every call runs the whole lookup chain in the provider above.
    OfficeLocatorActivityMembersInjector.injectPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DaggerOfficeLocatorPresenterFactory build() {
      // An unset module falls back to a default ActivityModule.
      if (activityModule == null) {
        this.activityModule = new ActivityModule();
      }
      // Throws IllegalStateException if appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerOfficeLocatorPresenterFactory(activityModule, appComponent);
    }
  }
}
