/*
 * Writes the given presenter straight into the activity's presenter field, doing nothing else with
 * it.
 */
package app.address.form;

import com.galtaro.shopandshipmobile.ui.myaccount.addresses.newaddress.AddNewAddressActivity;

public final class AddNewAddressActivityInjector {
  public static void injectPresenter(AddNewAddressActivity instance, NewAddressPresenter presenter) {
    instance.presenter = presenter;
  }
}
