/*
 * Sets a PaymentPortalActivity's presenter field directly; that field must be public, as the
 * activity lives in another package.
 */
package generateurl;

import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivity;

public final class PaymentPortalActivityMembersInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(PaymentPortalActivity instance, GenerateUrlPresenter presenter) {
    instance.presenter = presenter;
  }
}
