/*
 * Supplies the onboarding activity's presenter in two ways: by field injection through inject and
 * directly through presenter(). Builder.build fills in a default OnBoardingPresenterModule when
 * none was set and requires an AppComponent, then initialize links two forwarding providers, for
 * Context and PreferencesManager, into the presenter factory behind a caching provider. Both entry
 * points read that one cached provider, so they share a single presenter per component. The nested
 * providers query AppComponent lazily on each get.
 */
package di2;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager;
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import onboarding.OnBoardingMembersInjector;
import onboarding.OnBoardingPresenterContract;

/**
 * Component for OnBoardingActivity. It also hands out the presenter directly through presenter().
 */
public final class DaggerOnBoardingComponent implements OnBoardingComponent {
  private Provider<Context> contextProvider;

  private Provider<PreferencesManager> preferencesProvider;

  /**
   * Cached presenter provider shared by injectOnBoarding and presenter(); context and preferences
   * are read only on its first get.
   */
  private Provider<OnBoardingPresenterContract> preferencesStoreProvider;

  private DaggerOnBoardingComponent(OnBoardingPresenterModule onBoardingPresenterModule,
      AppComponent appComponent) {

    initialize(onBoardingPresenterModule, appComponent);
  }

  /**
   * Returns a Builder rather than a component; build must still be called, after appComponent has
   * been set.
   */
  public static Builder create() {
    return new Builder();
  }

  /**
   * The two forwarding providers must be assigned before the factory is created, since the factory
   * captures the fields as they stand at that moment.
   */
  private void initialize(final OnBoardingPresenterModule onBoardingPresenterModule,
      final AppComponent appComponent) {
    this.contextProvider = new ContextProvider(appComponent);
    this.preferencesProvider = new PreferencesProvider(appComponent);
    // DoubleCheck keeps one presenter per component, so presenter() and the injected field are the
    // same instance.
    this.preferencesStoreProvider =
        DoubleCheck.provider(OnBoardingPresenterModule_ProvidePresenterFactory.create(onBoardingPresenterModule, contextProvider, preferencesProvider));
  }

  @Override
  public void inject(OnBoardingActivity onBoardingActivity) {
    injectOnBoarding(onBoardingActivity);
  }

  private OnBoardingActivity injectOnBoarding(OnBoardingActivity instance) {
    // Whichever comes first, this call or presenter(), creates the shared presenter.
    OnBoardingMembersInjector.injectPresenter(instance, preferencesStoreProvider.get());
    return instance;
  }

  @Override
  public OnBoardingPresenterContract presenter() {
    // Returns the cached instance, the same one that is injected into the activity.
    return preferencesStoreProvider.get();
  }

  /**
   * Setters reject null at once and return this for chaining; a second call to the same setter
   * overwrites the first value.
   */
  public static final class Builder {
    private OnBoardingPresenterModule onBoardingPresenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public OnBoardingComponent build() {
      // The module is optional: when it is not set, a default OnBoardingPresenterModule is
      // created. Only appComponent must be supplied.
      if (onBoardingPresenterModule == null) {
        this.onBoardingPresenterModule = new OnBoardingPresenterModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerOnBoardingComponent(onBoardingPresenterModule, appComponent);
    }

    public Builder onBoardingPresenterModule(OnBoardingPresenterModule onBoardingPresenterModule) {
      // Passing null throws NullPointerException. Leave it unset to get the default module.
      this.onBoardingPresenterModule = Preconditions.checkNotNull(onBoardingPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls AppComponent.getContext on each get without caching; the value read on the presenter's
   * first build becomes its context argument.
   */
  private static final class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // A null context from AppComponent throws NullPointerException at lookup.
      return Preconditions.checkNotNullFromComponent(appComponent.getContext());
    }
  }

  /**
   * Reads PreferencesManager from AppComponent on each get; a null result throws
   * NullPointerException rather than reaching the presenter.
   */
  private static final class PreferencesProvider implements Provider<PreferencesManager> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesManager get() {
      return Preconditions.checkNotNullFromComponent(appComponent.preferencesManager());
    }
  }
}
