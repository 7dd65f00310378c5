/*
 * Shows one message and, unless it is already marked read, fetches it from the repository, then
 * tells the view it is read. Attaching the view first shows the message, then starts the fetch.
 */
package app.message

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.MessageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.MessageResponse
import io.reactivex.functions.Consumer
import mvp2.RxPresenter
import scheduler.RxSchedulers

class MessageDetailPresenter(private val message: MessageItem,
							 private val repository: Repository,
							 private val rxSchedulers: RxSchedulers) : RxPresenter<MessageView>() {

	/**
	 * The fetch's disposable is added to the presenter, and any error is swallowed. On failure the
	 * view is never told the message is read.
	 */
	private fun markAsRead() {
		if (message.markedRead.not()) {
			val disposable = repository
					.getMessage(message.id)
					.compose(rxSchedulers.ioToMainSingle())
					.subscribe(Consumer<MessageResponse> { view?.onMessageMarkedRead(message.id) }, IgnoreErrorConsumer.instance)

			addDisposable(disposable)
		}
	}

	fun attach(view: MessageView) {
		attachView(view)
		view.showMessage(message)
		markAsRead()
	}

	/**
	 * One shared instance is used as the error handler, so failed fetches leave the view
	 * unchanged.
	 */
	private class IgnoreErrorConsumer<T> : Consumer<Throwable> {

		override fun accept(e: Throwable) {
			// errors are ignored
		}

		companion object {
			val instance = IgnoreErrorConsumer<Any>()
		}
	}

}
