/*
 * Wires UploadIdActivity. Lambdas made in initialize forward five lookups to the AppComponent
 * behind null checks, and a sixth lambda feeds all five to UploadIdModule's presenter method.
 * DoubleCheck caches that presenter, so it is built on the first inject and reused for later ones
 * from the same component. Unlike most of the other builders, this one has no default module: both
 * inputs are required.
 */
package di;

import android.content.Context;

import app.di.AppComponent;
import app.signup.di.UploadIdActivityInjector;
import app.signup.di.UploadIdModule;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdActivity;
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdPresenter;
import scheduler.RxSchedulers;

/**
 * Wires the upload ID screen: the services come from AppComponent and the presenter from
 * UploadIdModule.
 */
public final class DaggerUploadIdComponent implements UploadIdActivityInjector {
  /**
   * Each of these fields holds a lambda assigned in initialize; none of them caches its value.
   */
  private javax.inject.Provider<SessionHolder> sessionHolderProvider;
  private javax.inject.Provider<SessionManager> sessionManagerProvider;
  private javax.inject.Provider<Context> contextProvider;
  private javax.inject.Provider<Repository> repositoryProvider;
  /**
   * Supplies RxSchedulers despite its name.
   */
  private javax.inject.Provider<RxSchedulers> clientProvider;
  /**
   * The only field that inject reads; it wraps presenterFactory in DoubleCheck.
   */
  private javax.inject.Provider<UploadIdPresenter> presenterProvider;

  private DaggerUploadIdComponent(UploadIdModule uploadIdModule, AppComponent appComponent) {
    initialize(uploadIdModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The input providers are assigned before the presenter provider that reads them.
   */
  private void initialize(final UploadIdModule uploadIdModule, final AppComponent appComponent) {
    // Each lambda calls the AppComponent only when get runs, and throws NullPointerException if
    // the result is null.
    this.sessionHolderProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSessionHolder());
    this.sessionManagerProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSessionManager());
    this.contextProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getContext());
    this.repositoryProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRepository());
    this.clientProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRxSchedulers());
    // Reads the provider fields when it runs, not when it is created. The lookups happen in
    // argument order, and a null from any one of them aborts building the presenter.
    javax.inject.Provider<UploadIdPresenter> presenterFactory = () -> dagger.internal.Preconditions.checkNotNullFromProvides(
        uploadIdModule.provideUploadIdPresenter(sessionHolderProvider.get(), sessionManagerProvider.get(), contextProvider.get(), repositoryProvider.get(), clientProvider.get()));
    // DoubleCheck calls presenterFactory at most once on success. If it throws, nothing is cached
    // and the next get tries again.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(presenterFactory);
  }

  @Override
  public void inject(UploadIdActivity activity) {
    // Writes the presenter field directly, without a members injector; it fails here if the
    // AppComponent lacks a dependency.
    activity.presenter = presenterProvider.get();
  }

  public static final class Builder {
    private UploadIdModule uploadIdModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder uploadIdModule(UploadIdModule uploadIdModule) {
      this.uploadIdModule = dagger.internal.Preconditions.checkNotNull(uploadIdModule);
      return this;
    }

    /**
     * Both the module and the app component must be set first.
     */
    public UploadIdActivityInjector build() {
      // Throws IllegalStateException if the module is unset. It is checked before the app
      // component, so when neither is set the module is the one reported.
      dagger.internal.Preconditions.checkBuilderRequirement(this.uploadIdModule, UploadIdModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
      return new DaggerUploadIdComponent(this.uploadIdModule, this.appComponent);
    }
  }
}
