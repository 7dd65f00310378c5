/*
 * View contract for a screen that displays a generated URL response.
 */
package generateurl

import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import mvp2.View2

interface GenerateUrlView: View2 {
    fun loadGeneratedUrl(generateUrlResponse: GenerateUrlResponse)
}
