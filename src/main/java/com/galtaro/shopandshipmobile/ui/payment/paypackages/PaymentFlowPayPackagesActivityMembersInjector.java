/*
 * Assigns the given PackagePaymentPresenter to a PaymentFlowPayPackagesActivity's presenter field,
 * replacing any earlier value it held.
 */
package com.galtaro.shopandshipmobile.ui.payment.paypackages;

public final class PaymentFlowPayPackagesActivityMembersInjector {
  public static void injectPresenter(PaymentFlowPayPackagesActivity instance,
      PackagePaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
