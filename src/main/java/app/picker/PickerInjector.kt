/*
 * Declares the single hook through which a PickerActivity gets its dependencies.
 */
package app.picker

import com.galtaro.shopandshipmobile.ui.picker.PickerActivity

interface PickerInjector {
    fun inject(activity: PickerActivity)
}
