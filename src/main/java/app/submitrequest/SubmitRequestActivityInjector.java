/*
 * Writes the given presenter straight into the request activity's presenter field and does nothing
 * else.
 */
package app.submitrequest;

import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity;

public final class SubmitRequestActivityInjector {
  public static void injectPresenter(SubmitRequestActivity instance, SubmitRequestPresenter presenter) {
    instance.presenter = presenter;
  }
}
