package payment

import account.AccountSupport
import javax.inject.Inject

/**
 * The PayPal payment screen's presenter, built from the account support that DefaultModule
 * provides.
 */
class PayPalPresenter @Inject constructor(private val accountSupport: AccountSupport)
