/*
 * Assigns a SignUpPresenter to a SignUpPersonalFragment's presenter field in one static call, with
 * no other side effects.
 */
package app.signup;

public final class CountryViewInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectMembers(SignUpPersonalFragment instance, SignUpPresenter presenter) {
    instance.presenter = presenter;
  }
}
