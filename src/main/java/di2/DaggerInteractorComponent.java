/*
 * Wires an OnBoardingPresenterImpl into OnBoardingFragment. The builder collects an
 * OnBoardingInteractorModule and an AppComponent, build checks both, and the private constructor
 * runs initialize to wrap the module's factory in a caching provider. Each inject call goes
 * through injectFields, which takes the cached presenter and hands it to
 * SessionConfigMembersInjector. Both setters must be called before build, and after that the
 * component's only state is the one presenter provider.
 */
package di2;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import onboarding2.OnBoardingFragment;
import onboarding2.OnBoardingPresenterImpl;
import onboarding2.SessionConfigMembersInjector;

/**
 * Component for OnBoardingFragment. The presenter is built only from OnBoardingInteractorModule.
 */
public final class DaggerInteractorComponent implements InteractorComponent {
  /**
   * Set once in initialize and read by every injectFields call, so it holds the only presenter
   * this component ever hands out.
   */
  private Provider<OnBoardingPresenterImpl> sessionConfigProvider;

  private DaggerInteractorComponent(OnBoardingInteractorModule onBoardingInteractorModule,
      AppComponent appComponent) {

    initialize(onBoardingInteractorModule, appComponent);
  }

  /**
   * The returned builder starts with both fields null, so both setters must be called before
   * build.
   */
  public static SplashComponentBuilder builder() {
    return new SplashComponentBuilder();
  }

  private void initialize(final OnBoardingInteractorModule onBoardingInteractorModule,
      final AppComponent appComponent) {
    // DoubleCheck creates the presenter once per component and reuses it for every inject call.
    this.sessionConfigProvider =
        DoubleCheck.provider(OnBoardingInteractorModule_ProvideInteractorFactory.create(onBoardingInteractorModule));
  }

  @Override
  public void inject(OnBoardingFragment feature) {
    injectFields(feature);
  }

  /**
   * Returns the same fragment it was given; for example, injecting two fragments from one
   * component gives both of them the same presenter instance.
   */
  private OnBoardingFragment injectFields(OnBoardingFragment instance) {
    // The first call here asks the module for the presenter. Later calls get the cached instance.
    SessionConfigMembersInjector.injectPresenter(instance, sessionConfigProvider.get());
    return instance;
  }

  public static final class SplashComponentBuilder {
    private OnBoardingInteractorModule onBoardingInteractorModule;

    private AppComponent appComponent;

    private SplashComponentBuilder() {
    }

    public InteractorComponent build() {
      // Both modules are required. build throws IllegalStateException if either was never set.
      Preconditions.checkBuilderRequirement(onBoardingInteractorModule, OnBoardingInteractorModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerInteractorComponent(onBoardingInteractorModule, appComponent);
    }

    public SplashComponentBuilder onBoardingInteractorModule(
        OnBoardingInteractorModule onBoardingInteractorModule) {
      // A null argument throws NullPointerException immediately.
      this.onBoardingInteractorModule = Preconditions.checkNotNull(onBoardingInteractorModule);
      return this;
    }

    public SplashComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
