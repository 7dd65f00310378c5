/*
 * Supplies a MembershipPaymentPresenter on demand. get resolves a repository, schedulers and a
 * session holder from its providers and passes them, in that order, to the module's
 * providePresenter. The static providePresenter is the shared path, so code that already holds the
 * values can skip the providers. If the module returns null, checkNotNullFromProvides throws
 * rather than returning it.
 */
package app.di.presenter;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import app.membership.payment.MembershipPaymentPresenter;
import scheduler.RxSchedulers;

/**
 * Produces a MembershipPaymentPresenter by pulling values from its three providers and passing
 * them to FlexPlanPayModule.
 */
public final class FlexPlanPayModule_ProvidePresenterFactory implements javax.inject.Provider<MembershipPaymentPresenter> {
  private final FlexPlanPayModule module;

  private final javax.inject.Provider<Repository> repositoryProvider;

  /**
   * Supplies the RxSchedulers value, which reaches the module as its second argument.
   */
  private final javax.inject.Provider<RxSchedulers> serviceProvider;

  private final javax.inject.Provider<SessionHolder> sessionHolderProvider;

  public FlexPlanPayModule_ProvidePresenterFactory(
      FlexPlanPayModule module,
      javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<RxSchedulers> serviceProvider,
      javax.inject.Provider<SessionHolder> sessionHolderProvider) {
    // The providers are only stored here; none is called until get, so building this factory never
    // builds a dependency.
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  public static FlexPlanPayModule_ProvidePresenterFactory create(
      FlexPlanPayModule module,
      javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<RxSchedulers> serviceProvider,
      javax.inject.Provider<SessionHolder> sessionHolderProvider) {
    // Forwards to the constructor with the same argument order and adds no checks.
    return new FlexPlanPayModule_ProvidePresenterFactory(module, repositoryProvider, serviceProvider, sessionHolderProvider);
  }

  /**
   * Static, so the module can be called with values already resolved and no providers at all. The
   * argument order matches module.providePresenter.
   */
  public static MembershipPaymentPresenter providePresenter(
      FlexPlanPayModule instance,
      Repository repository,
      RxSchedulers service,
      SessionHolder sessionHolder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(repository, service, sessionHolder));
  }

  @Override
  public MembershipPaymentPresenter get() {
    // Every get() calls each provider again; no value is kept in this factory.
    return providePresenter(module, repositoryProvider.get(), serviceProvider.get(), sessionHolderProvider.get());
  }
}
