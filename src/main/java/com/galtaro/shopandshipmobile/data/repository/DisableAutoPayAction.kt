/*
 * Turns automatic payment off through MockHelper when run, and is a stateless singleton.
 */
package com.galtaro.shopandshipmobile.data.repository

import functions.RunAction

object DisableAutoPayAction: RunAction {
    @Throws(Exception::class)
    override fun run() {
        MockHelper.enableAutoPay(false)
    }
}
