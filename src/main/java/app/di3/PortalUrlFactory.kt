/*
 * Keeps a generate-URL response and builds a presenter for it, always passing false for both
 * presenter flags.
 */
package app.di3

import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import generateurl.GenerateUrlPresenter

class PortalUrlFactory(private val generateUrlResponse:GenerateUrlResponse,flagOne:Boolean = false,flagTwo:Boolean = false) {

    fun create(): GenerateUrlPresenter {
        return GenerateUrlPresenter(generateUrlResponse, false, false)
    }
}
