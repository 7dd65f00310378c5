/*
 * Assigns a ResetPasswordPresenter to a ResetPasswordFragment's presenter field, storing whatever
 * value is passed, null included.
 */
package app.resetpassword;

public final class RepositoryMembersInjector {
  /**
   * Writes straight into the fragment's presenter field.
   */
  public static void injectPresenter(ResetPasswordFragment instance, ResetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
