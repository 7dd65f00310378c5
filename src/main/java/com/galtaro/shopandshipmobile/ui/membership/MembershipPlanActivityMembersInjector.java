/*
 * Writes the supplied MembershipPresenter into a MembershipPlanActivity's presenter field,
 * replacing any earlier value.
 */
package com.galtaro.shopandshipmobile.ui.membership;

public final class MembershipPlanActivityMembersInjector {
  public static void injectPresenter(MembershipPlanActivity instance,
      MembershipPresenter presenter) {
    instance.presenter = presenter;
  }
}
