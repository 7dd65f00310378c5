/*
 * Turns auto-renew off through MockHelper when run, and is a stateless singleton.
 */
package com.galtaro.shopandshipmobile.data.repository

import functions.RunAction

object DisableAutoRenewAction: RunAction {
    @Throws(Exception::class)
    override fun run() {
        MockHelper.enableAutoRenew(false)
    }
}
