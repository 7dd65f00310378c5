/*
 * Builds an AgreementPresenter and hands it to TermsConditionActivity, acting as the
 * TermsConditionInjector implementation. The builder accepts an optional module and a required
 * AppComponent. initialize wraps a PresenterProvider, which holds both, in DoubleCheck.
 * PresenterProvider runs on the first inject call: it reads five values from AppComponent, checks
 * each for null and passes them to provideTermsConditionPresenter.
 */
package di.termsconditions;

import agreement.AgreementPresenter;
import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.termsconditions.TermsConditionActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for TermsConditionActivity. Five dependencies come from AppComponent, and the presenter
 * is built by TermsConditionModule.
 */
public final class TermsConditionComponent implements TermsConditionInjector {
  private Provider<AgreementPresenter> presenterProvider;

  private TermsConditionComponent(TermsConditionModule termsConditionModule, AppComponent appComponent) {
    initialize(termsConditionModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final TermsConditionModule termsConditionModule, final AppComponent appComponent) {
    // DoubleCheck keeps one presenter per component.
    this.presenterProvider = DoubleCheck.provider(new PresenterProvider(termsConditionModule, appComponent));
  }

  @Override
  public void inject(TermsConditionActivity target) {
    // Writes mPresenter directly, so that field must stay public, since the activity is in another
    // package; later injects on this component assign the same presenter.
    target.mPresenter = presenterProvider.get();
  }

  public static final class Builder {
    private TermsConditionModule termsConditionModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public TermsConditionInjector build() {
      // The module is optional: a default TermsConditionModule is created when none was set.
      if (termsConditionModule == null) {
        this.termsConditionModule = new TermsConditionModule();
      }
      // Runs after the module default, so a builder missing only the AppComponent still throws
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TermsConditionComponent(termsConditionModule, appComponent);
    }

    public Builder termsConditionModule(TermsConditionModule termsConditionModule) {
      this.termsConditionModule = Preconditions.checkNotNull(termsConditionModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Keeps the module and AppComponent until DoubleCheck first calls get().
   */
  private static final class PresenterProvider implements Provider<AgreementPresenter> {
    private final TermsConditionModule module;

    private final AppComponent appComponent;

    PresenterProvider(TermsConditionModule module, AppComponent appComponent) {
      this.module = module;
      this.appComponent = appComponent;
    }

    @Override
    public AgreementPresenter get() {
      // The lookups run in this order and stop at the first null, which throws
      // NullPointerException. In that case DoubleCheck has stored nothing, and the next inject
      // tries again.
      Repository repository = Preconditions.checkNotNullFromComponent(appComponent.repository());
      RxSchedulers rxSchedulers = Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
      SessionHolder sessionHolder = Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
      SessionManager sessionManager = Preconditions.checkNotNullFromComponent(appComponent.sessionManager());
      LoginFlowManager loginFlowManager = Preconditions.checkNotNullFromComponent(appComponent.loginFlowManager());
      // A null presenter from the module throws NullPointerException instead of being cached.
      return Preconditions.checkNotNullFromProvides(module.provideTermsConditionPresenter(
          repository, rxSchedulers, sessionHolder, sessionManager, loginFlowManager));
    }
  }
}
