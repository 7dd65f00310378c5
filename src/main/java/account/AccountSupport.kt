package account

/**
 * Account support handed to the PayPal payment screen's presenter by paypal.DefaultModule.
 */
class AccountSupport
