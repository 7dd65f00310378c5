/*
 * A single-value enum, so receiving any value means success.
 */
package result

/**
 * The outcome delivered when an account change (password, phone number, PayPal link) succeeds.
 */
enum class ChangePasswordResult {
    SUCCESS
}
