/*
 * Assigns a TransactionHistoryPresenter to a TransactionHistoryActivity by writing its presenter
 * field directly, so that field must be public; each call replaces the previous value.
 */
package transactions;

import app.transactions.TransactionHistoryPresenter;
import com.galtaro.shopandshipmobile.ui.payment.history.TransactionHistoryActivity;

public final class TransactionHistoryActivityMembersInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(TransactionHistoryActivity instance,
      TransactionHistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
