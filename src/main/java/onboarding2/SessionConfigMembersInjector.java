/*
 * Assigns an OnBoardingPresenterImpl to an OnBoardingFragment's mPresenter; both types share this
 * package.
 */
package onboarding2;

public final class SessionConfigMembersInjector {
  /**
   * Writes straight into the fragment's presenter field.
   */
  public static void injectPresenter(OnBoardingFragment instance, OnBoardingPresenterImpl presenter) {
    instance.mPresenter = presenter;
  }
}
