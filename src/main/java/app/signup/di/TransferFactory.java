package app.signup.di;

import app.plans.MembershipPlansPresenter;
import schedulers.RxSchedulers;

/**
 * Builds the membership plans presenter. Schedulers are its only input, read from the provider on
 * each get().
 */
public final class TransferFactory implements ka.a_2<MembershipPlansPresenter> {
  private final MembershipPlanModule module;

  private final ka.a_2<RxSchedulers> clientProvider;

  public TransferFactory(MembershipPlanModule module, ka.a_2<RxSchedulers> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static TransferFactory create(MembershipPlanModule module,
      ka.a_2<RxSchedulers> clientProvider) {
    return new TransferFactory(module, clientProvider);
  }

  /**
   * Static so a caller with ready-made schedulers can build the presenter without a factory
   * instance.
   */
  public static MembershipPlansPresenter provideTransfer(MembershipPlanModule module,
      RxSchedulers rxSchedulers) {
    return s9.b_2.d(module.provideMembershipPlanPresenter(rxSchedulers));
  }

  @Override
  public MembershipPlansPresenter get() {
    return provideTransfer(module, clientProvider.get());
  }
}
