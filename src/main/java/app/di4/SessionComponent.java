/*
 * inject assigns a GreetingTextBinder to the tutorial activity's presenter field and builds it at
 * most once per component. DoubleCheck wraps a GreetingProvider, which reads the session holder
 * only when first needed and passes it to provideAuthenticator. build hands back only the
 * TutorialInjector interface.
 */
package app.di4;

import app.di.AppComponent;
import app.greeting.GreetingTextBinder;
import com.galtaro.shopandshipmobile.ui.main.tutorial.TutorialActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Component for TutorialActivity. The session holder comes from AppComponent, and the greeting
 * binder is built by SessionModule2.
 */
public final class SessionComponent implements TutorialInjector {
  private Provider<GreetingTextBinder> greetingProvider;

  private SessionComponent(SessionModule2 module, AppComponent appComponent) {
    initialize(module, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SessionModule2 module, final AppComponent appComponent) {
    // DoubleCheck keeps one binder per component.
    this.greetingProvider = DoubleCheck.provider(new GreetingProvider(module, appComponent));
  }

  @Override
  public void inject(TutorialActivity tutorialActivity) {
    // The first inject builds the binder, and later inject calls on the same component reuse it,
    // so two tutorial activities share one instance.
    tutorialActivity.presenter = greetingProvider.get();
  }

  public static final class Builder {
    private SessionModule2 module;

    private AppComponent appComponent;

    private Builder() {
    }

    public TutorialInjector build() {
      // The module is optional: a default SessionModule2 is created when none was set.
      if (module == null) {
        this.module = new SessionModule2();
      }
      // Throws when appComponent was never set, so no component can exist without its session
      // holder source.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SessionComponent(module, appComponent);
    }

    public Builder module(SessionModule2 module) {
      // Passing null throws here at once, not at build, and a later call replaces the earlier
      // module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static final class GreetingProvider implements Provider<GreetingTextBinder> {
    private final SessionModule2 module;

    private final AppComponent appComponent;

    GreetingProvider(SessionModule2 module, AppComponent appComponent) {
      this.module = module;
      this.appComponent = appComponent;
    }

    @Override
    public GreetingTextBinder get() {
      // The session holder is fetched from AppComponent only when this runs. A null holder or a
      // null binder throws before anything is returned.
      return Preconditions.checkNotNullFromProvides(module.provideAuthenticator(
          Preconditions.checkNotNullFromComponent(appComponent.sessionHolder())));
    }
  }
}
