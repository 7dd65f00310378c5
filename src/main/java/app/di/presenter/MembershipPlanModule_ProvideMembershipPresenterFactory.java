/*
 * Supplies a MembershipPresenter from MembershipPlanModule. get pulls a session holder,
 * repository, plans source, payment options source and schedulers from five providers and funnels
 * them through the static provideViewModel into provideMembershipPresenter. The module instance is
 * fixed at construction, but the providers are consulted on each get, so the presenter receives
 * whatever each provider returns at that moment. A null result from the module becomes an
 * exception before it can be returned.
 */
package app.di.presenter;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.membership.MembershipPresenter;

import scheduler.RxSchedulers;

/**
 * Produces the MembershipPresenter through MembershipPlanModule and resolves five providers on
 * each request.
 */
public final class MembershipPlanModule_ProvideMembershipPresenterFactory implements javax.inject.Provider<MembershipPresenter> {
  /**
   * Held for the factory's whole life; every presenter it produces comes from this same module
   * instance.
   */
  private final MembershipPlanModule module;

  private final javax.inject.Provider<SessionHolder> sessionHolderProvider;

  private final javax.inject.Provider<Repository> repositoryProvider;

  private final javax.inject.Provider<MembershipPlansDataSource> plansDataSourceProvider;

  private final javax.inject.Provider<PaymentOptionsDataSource> paymentOptionsProvider;

  /**
   * Supplies the RxSchedulers value, the last argument handed to the module.
   */
  private final javax.inject.Provider<RxSchedulers> serviceProvider;

  /**
   * All five provider types are distinct. A reordered call therefore fails to compile instead of
   * silently swapping values.
   */
  public MembershipPlanModule_ProvideMembershipPresenterFactory(
      MembershipPlanModule module,
      javax.inject.Provider<SessionHolder> sessionHolderProvider,
      javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<MembershipPlansDataSource> plansDataSourceProvider,
      javax.inject.Provider<PaymentOptionsDataSource> paymentOptionsProvider,
      javax.inject.Provider<RxSchedulers> serviceProvider) {
    // Only stores the references; no provider is called and no value is checked for null at this
    // point.
    this.module = module;
    this.sessionHolderProvider = sessionHolderProvider;
    this.repositoryProvider = repositoryProvider;
    this.plansDataSourceProvider = plansDataSourceProvider;
    this.paymentOptionsProvider = paymentOptionsProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembershipPlanModule_ProvideMembershipPresenterFactory create(
      MembershipPlanModule module,
      javax.inject.Provider<SessionHolder> sessionHolderProvider,
      javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<MembershipPlansDataSource> plansDataSourceProvider,
      javax.inject.Provider<PaymentOptionsDataSource> paymentOptionsProvider,
      javax.inject.Provider<RxSchedulers> serviceProvider) {
    // Forwards all six arguments to the constructor unchanged and adds no checks or caching.
    return new MembershipPlanModule_ProvideMembershipPresenterFactory(module, sessionHolderProvider, repositoryProvider, plansDataSourceProvider, paymentOptionsProvider, serviceProvider);
  }

  /**
   * Static entry that takes values already resolved. They reach the module method in the same
   * order: session, repository, plans, payment options, schedulers.
   */
  public static MembershipPresenter provideViewModel(MembershipPlanModule instance,
      SessionHolder sessionHolder, Repository repository, MembershipPlansDataSource plansDataSource,
      PaymentOptionsDataSource paymentOptionsDataSource, RxSchedulers service) {
    // The static method here is named provideViewModel, while the module method it calls is
    // provideMembershipPresenter, so callers of this class must use the former name.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMembershipPresenter(sessionHolder, repository, plansDataSource, paymentOptionsDataSource, service));
  }

  @Override
  public MembershipPresenter get() {
    // Every call resolves all five providers again; nothing is cached here.
    return provideViewModel(module, sessionHolderProvider.get(), repositoryProvider.get(), plansDataSourceProvider.get(), paymentOptionsProvider.get(), serviceProvider.get());
  }
}
