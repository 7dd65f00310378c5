/*
 * Stores the given OnBoardingPresenterContract in an OnBoardingActivity's mPresenter field; a null
 * presenter is stored as is.
 */
package onboarding;

import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity;

public final class OnBoardingMembersInjector {
  /**
   * Writes straight into the activity's presenter field.
   */
  public static void injectPresenter(OnBoardingActivity instance, OnBoardingPresenterContract presenter) {
    instance.mPresenter = presenter;
  }
}
