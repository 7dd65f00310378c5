/*
 * Declares the single call a component implements to fill an UnpaidPackagesActivity's injected
 * members.
 */
package app.di2

import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesActivity

/**
 * Injection contract for UnpaidPackagesActivity.
 */
interface UnpaidPackagesActivityInjector {
    fun injectUnpaidPackagesActivity(packages: UnpaidPackagesActivity)
}
