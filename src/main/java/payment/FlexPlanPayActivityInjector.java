/*
 * Assigns a MembershipPaymentPresenter to a FlexPlanPayActivity's presenter field, which must be
 * public since the activity is in another package.
 */
package payment;

import app.membership.payment.MembershipPaymentPresenter;
import com.galtaro.shopandshipmobile.ui.membership.pay.FlexPlanPayActivity;

public final class FlexPlanPayActivityInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(FlexPlanPayActivity instance,
      MembershipPaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
