/*
 * Stores an AddressPresenter2 in an AddressFragment's presenter field; both classes share this
 * package.
 */
package signup.address;

public final class PresenterInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectMembers(AddressFragment instance, AddressPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
