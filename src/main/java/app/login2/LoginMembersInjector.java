/*
 * Assigns the given LoginPresenter to a LoginFragment's presenter field in one static call.
 */
package app.login2;

public final class LoginMembersInjector {
  /**
   * Writes straight into the fragment's presenter field.
   */
  public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
