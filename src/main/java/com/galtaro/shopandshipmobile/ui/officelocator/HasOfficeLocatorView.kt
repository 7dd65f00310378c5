/*
 * Lets a host hand out the office locator view it owns.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

interface HasOfficeLocatorView {
    fun getOfficeLocatorView(): OfficeLocatorView2
}
