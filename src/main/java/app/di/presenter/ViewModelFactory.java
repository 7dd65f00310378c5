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
public final class ViewModelFactory implements ka.a_2<MembershipPresenter> {
  private final MembershipPlanModule module;

  private final ka.a_2<SessionHolder> sessionHolderProvider;

  private final ka.a_2<Repository> repositoryProvider;

  private final ka.a_2<MembershipPlansDataSource> plansDataSourceProvider;

  private final ka.a_2<PaymentOptionsDataSource> paymentOptionsProvider;

  private final ka.a_2<RxSchedulers> serviceProvider;

  /**
   * All five provider types are distinct. A reordered call therefore fails to compile instead of
   * silently swapping values.
   */
  public ViewModelFactory(
      MembershipPlanModule module,
      ka.a_2<SessionHolder> sessionHolderProvider,
      ka.a_2<Repository> repositoryProvider,
      ka.a_2<MembershipPlansDataSource> plansDataSourceProvider,
      ka.a_2<PaymentOptionsDataSource> paymentOptionsProvider,
      ka.a_2<RxSchedulers> serviceProvider) {
    this.module = module;
    this.sessionHolderProvider = sessionHolderProvider;
    this.repositoryProvider = repositoryProvider;
    this.plansDataSourceProvider = plansDataSourceProvider;
    this.paymentOptionsProvider = paymentOptionsProvider;
    this.serviceProvider = serviceProvider;
  }

  public static ViewModelFactory create(
      MembershipPlanModule module,
      ka.a_2<SessionHolder> sessionHolderProvider,
      ka.a_2<Repository> repositoryProvider,
      ka.a_2<MembershipPlansDataSource> plansDataSourceProvider,
      ka.a_2<PaymentOptionsDataSource> paymentOptionsProvider,
      ka.a_2<RxSchedulers> serviceProvider) {
    return new ViewModelFactory(module, sessionHolderProvider, repositoryProvider, plansDataSourceProvider, paymentOptionsProvider, serviceProvider);
  }

  /**
   * Static entry that takes values already resolved. They reach the module method in the same
   * order: session, repository, plans, payment options, schedulers.
   */
  public static MembershipPresenter provideViewModel(MembershipPlanModule instance,
      SessionHolder sessionHolder, Repository repository, MembershipPlansDataSource plansDataSource,
      PaymentOptionsDataSource paymentOptionsDataSource, RxSchedulers service) {
    return s9.b_2.d(instance.provideMembershipPresenter(sessionHolder, repository, plansDataSource, paymentOptionsDataSource, service));
  }

  @Override
  public MembershipPresenter get() {
    // Every call resolves all five providers again; nothing is cached here.
    return provideViewModel(module, sessionHolderProvider.get(), repositoryProvider.get(), plansDataSourceProvider.get(), paymentOptionsProvider.get(), serviceProvider.get());
  }
}
