/*
 * Sets HomeFragment's mPresenter directly, with no check on either argument.
 */
package app.ui.home;

public final class ConfigMembersInjector {
  /**
   * Writes straight into the fragment's presenter field.
   */
  public static void injectPresenter(HomeFragment instance, HomePresenter presenter) {
    instance.mPresenter = presenter;
  }
}
