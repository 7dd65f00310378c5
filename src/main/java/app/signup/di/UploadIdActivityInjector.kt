/*
 * Declares how an UploadIdActivity receives its injected dependencies.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdActivity

interface UploadIdActivityInjector {

    fun inject(activity: UploadIdActivity)
}
