/*
 * Member injector that writes a given AddressViewModel straight into the presenter field of an
 * AddressActivity instance.
 */
package app.address.viewmodel;

import com.galtaro.shopandshipmobile.ui.myaccount.addresses.deliverydetails.AddressActivity;

/** @noinspection ALL*/
public final class AddressActivityInjector {
   public static void injectPresenter(AddressActivity instance, AddressViewModel presenter) {
      instance.presenter = presenter;
   }
}
