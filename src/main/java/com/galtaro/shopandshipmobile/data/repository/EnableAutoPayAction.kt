/*
 * Turns automatic payment on through MockHelper when run, and is a stateless singleton.
 */
package com.galtaro.shopandshipmobile.data.repository

import functions.RunAction

object EnableAutoPayAction : RunAction {
    @Throws(Exception::class)
    override fun run() {
        MockHelper.enableAutoPay(true)
    }
}
