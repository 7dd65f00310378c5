/*
 * Wires EditPhoneNumberActivity to a ChangeNumberPresenter that EditPhoneModule builds from a
 * session holder, a repository and RxSchedulers, all read from an AppComponent. The builder,
 * EditPhoneNumberComponentBuilder, uses setModule and setApp rather than setters named after each
 * input. initialize creates three forwarding providers and passes them to the presenter factory in
 * the order session holder, repository, schedulers. DoubleCheck caches the factory's output per
 * component instance.
 */
package di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.myaccount.editphone.EditPhoneNumberActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.editphone.EditPhoneNumberActivityInjector;
import changenumber.ChangeNumberPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import scheduler.RxSchedulers;

/**
 * Builds the edit-phone screen's presenter from dependencies that the AppComponent exposes.
 */
public final class DaggerEditPhoneComponent implements EditPhoneComponent {
  /**
   * Forwards to appComponent.sessionHolder(); it is the first of the factory's three inputs.
   */
  private Provider<SessionHolder> sessionHolderProvider;

  private Provider<Repository> repositoryProvider;

  /**
   * Supplies RxSchedulers despite its name.
   */
  private Provider<RxSchedulers> serviceProvider;

  /**
   * Cached by DoubleCheck; every inject call reads it.
   */
  private Provider<ChangeNumberPresenter> presenter;

  /**
   * Only the builder can construct this, and it guarantees the app component is present.
   */
  private DaggerEditPhoneComponent(EditPhoneModule editPhoneModule, AppComponent appComponent) {
    initialize(editPhoneModule, appComponent);
  }

  /**
   * Returns a builder whose setters are setModule and setApp.
   */
  public static EditPhoneNumberComponentBuilder builder() {
    return new EditPhoneNumberComponentBuilder();
  }

  /**
   * The three input providers are set first because create takes their current field values;
   * assigning them after the factory call would pass null.
   */
  private void initialize(final EditPhoneModule editPhoneModule, final AppComponent appComponent) {
    this.sessionHolderProvider = new SessionHolderProvider(appComponent);
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.serviceProvider = new ServiceProvider(appComponent);
    // The presenter factory is wrapped with Providers.scoped. Every inject call obtains the
    // presenter through that wrapper.
    this.presenter = DoubleCheck.provider(EditPhoneModule_ProvidePresenterFactory.create(editPhoneModule, sessionHolderProvider, repositoryProvider, serviceProvider));
  }

  @Override
public void inject(EditPhoneNumberActivity target) {
    injectEditPhoneNumberActivity(target);
  }

  private EditPhoneNumberActivity injectEditPhoneNumberActivity(EditPhoneNumberActivity instance) {
    // Calls presenter.get() at injection time, so the presenter's dependencies are resolved here
    // rather than at build time.
    EditPhoneNumberActivityInjector.injectPresenter(instance, presenter.get());
    return instance;
  }

  public static final class EditPhoneNumberComponentBuilder {
    private EditPhoneModule editPhoneModule;

    private AppComponent appComponent;

    private EditPhoneNumberComponentBuilder() {
    }

    public EditPhoneNumberComponentBuilder setModule(EditPhoneModule module) {
      // Throws NullPointerException for a null module, so the null test in build only catches a
      // setter that was never called.
      this.editPhoneModule = Preconditions.checkNotNull(module);
      return this;
    }

    public EditPhoneNumberComponentBuilder setApp(AppComponent app) {
      // The same fail-fast null check applies to the app component.
      this.appComponent = Preconditions.checkNotNull(app);
      return this;
    }

    /**
     * A missing module is replaced by a new default one. A missing app component makes
     * checkBuilderRequirement fail instead.
     */
    public EditPhoneComponent build() {
      if (editPhoneModule == null) {
        this.editPhoneModule = new EditPhoneModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEditPhoneComponent(editPhoneModule, appComponent);
    }
  }

  /**
   * Asks the AppComponent on every get() and rejects a null result. Nothing is cached in this
   * class.
   */
  private static final class RepositoryProvider implements Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      // Throws NullPointerException on a null repository before the presenter receives it.
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  private static final class ServiceProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      // A null from the app component fails here instead of reaching the presenter.
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  private static final class SessionHolderProvider implements Provider<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      // Re-reads the session holder from the app component on each call.
      return Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
    }
  }
}
