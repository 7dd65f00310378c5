/*
 * Supplies the SplashPresenter binding by two paths: get() pulls one value from each of its five
 * providers and passes them, with the module, to the static provideLoginViewModel. Code that
 * already holds the values can call that static method directly. Both paths end in the module's
 * provideSessionInteractor and share its null check. The factory keeps only the six references the
 * constructor sets, and it never changes them.
 */
package di2;

import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;

import app.splash.SplashPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Builds a SplashPresenter from SessionModule2 and five dependencies, resolving each provider
 * again on every get().
 */
public final class SessionModule2_ProvideSessionInteractorFactory implements Provider<SplashPresenter> {
  /**
   * The module whose provideSessionInteractor builds each presenter; it is called once per get(),
   * and nothing is cached here.
   */
  private final SessionModule2 module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SessionHolder> sessionHolderProvider;

  /**
   * Despite its name, supplies the RxSchedulers passed as the third argument.
   */
  private final Provider<RxSchedulers> serviceProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<LoginFlowManager> loginFlowManagerProvider;

  public SessionModule2_ProvideSessionInteractorFactory(SessionModule2 module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionHolder> sessionHolderProvider,
      Provider<RxSchedulers> serviceProvider,
      Provider<Repository> repositoryProvider,
      Provider<LoginFlowManager> loginFlowManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionHolderProvider = sessionHolderProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.loginFlowManagerProvider = loginFlowManagerProvider;
  }

  /**
   * Equivalent to the constructor, taking the same arguments in the same order.
   */
  public static SessionModule2_ProvideSessionInteractorFactory create(SessionModule2 module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionHolder> sessionHolderProvider,
      Provider<RxSchedulers> serviceProvider,
      Provider<Repository> repositoryProvider,
      Provider<LoginFlowManager> loginFlowManagerProvider) {
    return new SessionModule2_ProvideSessionInteractorFactory(module, sessionManagerProvider, sessionHolderProvider, serviceProvider, repositoryProvider, loginFlowManagerProvider);
  }

  /**
   * Static, so it needs no factory instance and takes plain values rather than providers; get()
   * delegates here, so a change to the null check applies to both paths.
   */
  public static SplashPresenter provideLoginViewModel(SessionModule2 module,
      SessionManager manager, SessionHolder holder, RxSchedulers scheduler, Repository repository,
      LoginFlowManager loginFlowManager) {
    // Throws NullPointerException if provideSessionInteractor returns null.
    return Preconditions.checkNotNullFromProvides(module.provideSessionInteractor(manager, holder, scheduler, repository, loginFlowManager));
  }

  @Override
  public SplashPresenter get() {
    // Arguments go in the order provideLoginViewModel takes them: session manager, session holder,
    // schedulers, repository, login flow manager. Each call builds a new presenter unless a
    // caching wrapper is used.
    return provideLoginViewModel(module, sessionManagerProvider.get(), sessionHolderProvider.get(), serviceProvider.get(), repositoryProvider.get(), loginFlowManagerProvider.get());
  }
}
