package generateurl

import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import mvp2.BasePresenter

class GenerateUrlInteractor(generateUrlResponse: GenerateUrlResponse) : BasePresenter<GenerateUrlView>() {

    override fun onViewAttached() {
        // This runs on every attach, so reattaching calls fetchUrl again.
        fetchUrl()
    }

    override fun onViewDetached() {
    }

    // Only reads the attached view; nothing is loaded yet.
    private fun fetchUrl() {
        val view = view
    }
}
