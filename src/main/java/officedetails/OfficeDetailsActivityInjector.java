/*
 * Gives an OfficeDetailsActivity its OfficeDetailsPresenter by assigning the presenter field;
 * after two calls, the second presenter is the one kept.
 */
package officedetails;

import com.galtaro.shopandshipmobile.ui.myaccount.addresses.officedetails.OfficeDetailsActivity;

public final class OfficeDetailsActivityInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(OfficeDetailsActivity instance, OfficeDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
