/*
 * Contract for picking a country whose cities are loaded, and for releasing the loading work.
 */
package com.galtaro.shopandshipmobile.ui.signup

interface CitiesPresenter {
    fun selectCountry(countryCode: String)
    fun dispose()
}
