/*
 * Assigns the given MembershipPlansPresenter to a MembershipPlansFragment's presenter field in one
 * static call.
 */
package app.plans;

public final class TransferViewInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectMembers(MembershipPlansFragment instance, MembershipPlansPresenter presenter) {
    instance.presenter = presenter;
  }
}
