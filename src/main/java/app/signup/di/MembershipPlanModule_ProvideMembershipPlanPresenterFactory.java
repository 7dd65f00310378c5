/*
 * Builds a MembershipPlansPresenter by passing schedulers to
 * MembershipPlanModule.provideMembershipPlanPresenter through the static provideTransfer. No
 * presenter is stored between calls.
 */
package app.signup.di;

import app.plans.MembershipPlansPresenter;
import scheduler.RxSchedulers;

/**
 * Builds the membership plans presenter. Schedulers are its only input, read from the provider on
 * each get().
 */
public final class MembershipPlanModule_ProvideMembershipPlanPresenterFactory implements javax.inject.Provider<MembershipPlansPresenter> {
  private final MembershipPlanModule module;

  private final javax.inject.Provider<RxSchedulers> clientProvider;

  /**
   * Stores both inputs unchecked; a null module or provider fails only when get runs.
   */
  public MembershipPlanModule_ProvideMembershipPlanPresenterFactory(MembershipPlanModule module, javax.inject.Provider<RxSchedulers> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static MembershipPlanModule_ProvideMembershipPlanPresenterFactory create(MembershipPlanModule module,
      javax.inject.Provider<RxSchedulers> clientProvider) {
    return new MembershipPlanModule_ProvideMembershipPlanPresenterFactory(module, clientProvider);
  }

  /**
   * Static so a caller with ready-made schedulers can build the presenter without a factory
   * instance.
   */
  public static MembershipPlansPresenter provideTransfer(MembershipPlanModule module,
      RxSchedulers rxSchedulers) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMembershipPlanPresenter(rxSchedulers));
  }

  @Override
  public MembershipPlansPresenter get() {
    // A second get asks the provider and the module again, so any sharing has to come from a
    // wrapper such as DoubleCheck.
    return provideTransfer(module, clientProvider.get());
  }
}
