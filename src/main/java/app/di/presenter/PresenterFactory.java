package app.di.presenter;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import app.membership.payment.MembershipPaymentPresenter;
import scheduler.RxSchedulers;

/**
 * Produces a MembershipPaymentPresenter by pulling values from its three providers and passing
 * them to FlexPlanPayModule.
 */
public final class PresenterFactory implements ka.a_2<MembershipPaymentPresenter> {
  private final FlexPlanPayModule module;

  private final ka.a_2<Repository> repositoryProvider;

  private final ka.a_2<RxSchedulers> serviceProvider;

  private final ka.a_2<SessionHolder> sessionHolderProvider;

  public PresenterFactory(
      FlexPlanPayModule module,
      ka.a_2<Repository> repositoryProvider,
      ka.a_2<RxSchedulers> serviceProvider,
      ka.a_2<SessionHolder> sessionHolderProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  public static PresenterFactory create(
      FlexPlanPayModule module,
      ka.a_2<Repository> repositoryProvider,
      ka.a_2<RxSchedulers> serviceProvider,
      ka.a_2<SessionHolder> sessionHolderProvider) {
    return new PresenterFactory(module, repositoryProvider, serviceProvider, sessionHolderProvider);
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
    return s9.b_2.d(instance.providePresenter(repository, service, sessionHolder));
  }

  @Override
  public MembershipPaymentPresenter get() {
    // Every get() calls each provider again; no value is kept in this factory.
    return providePresenter(module, repositoryProvider.get(), serviceProvider.get(), sessionHolderProvider.get());
  }
}
