/*
 * Presenter for the generated-URL screen that shares each attached view with an interactor built
 * from the same response.
 */
package generateurl

import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import mvp2.RxPresenter

class GenerateUrlPresenter (generateUrlResponse: GenerateUrlResponse,
                        replaceWithLane: Boolean,
                        destroyPreviousTrack: Boolean) : RxPresenter<GenerateUrlView>() {

    private val interactor = GenerateUrlInteractor(generateUrlResponse)

    override fun attachView(view: GenerateUrlView) {
        super.attachView(view)
        // Runs after super so the presenter and the interactor hold the same view.
        interactor.attachView(view)
    }

}
