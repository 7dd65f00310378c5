/*
 * Puts a PaymentFlowViewModel into a PaymentFlowConfirmationActivity; the value lands in the
 * activity's field named presenter, which must be public here.
 */
package packages;

import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity;

public final class PaymentFlowConfirmationActivityMembersInjector {
  /**
   * Overwrites any view model already set, without checking it.
   */
  public static void injectViewModel(PaymentFlowConfirmationActivity instance,
      PaymentFlowViewModel viewModel) {
    instance.presenter = viewModel;
  }
}
