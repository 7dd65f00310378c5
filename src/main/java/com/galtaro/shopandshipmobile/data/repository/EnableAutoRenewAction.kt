/*
 * Turns auto-renew on through MockHelper when run, and is a stateless singleton.
 */
package com.galtaro.shopandshipmobile.data.repository

import functions.RunAction

object EnableAutoRenewAction: RunAction {
    @Throws(Exception::class)
    override fun run() {
        MockHelper.enableAutoRenew(true)
    }
}
