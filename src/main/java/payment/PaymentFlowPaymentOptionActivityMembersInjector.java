/*
 * Stores a PaymentMethodsViewModel in a PaymentFlowPaymentOptionActivity's presenter field;
 * nothing is returned and no other member is touched.
 */
package payment;

import com.galtaro.shopandshipmobile.ui.payment.PaymentFlowPaymentOptionActivity;

public final class PaymentFlowPaymentOptionActivityMembersInjector {
  /**
   * Overwrites any view model already set, without checking it.
   */
  public static void injectViewModel(PaymentFlowPaymentOptionActivity instance,
      PaymentMethodsViewModel viewModel) {
    instance.presenter = viewModel;
  }
}
