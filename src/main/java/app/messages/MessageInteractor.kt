/*
 * Wraps repository message calls in Rx streams that do their work on the I/O scheduler and deliver
 * on the main thread, through the RxSchedulers transformers. Loading flattens the response's
 * result array and turns each entry into a MessageItem holding both a single-line plain-text
 * version of the body and the untouched HTML body.
 */
package app.messages

import android.os.Build
import android.text.Html
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.MessageItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import scheduler.RxSchedulers

class MessageInteractor(private val repository: Repository, private val rxSchedulers: RxSchedulers) {

    fun deleteMessage(id: String): Completable {
            return repository.deleteMessage(id).compose(rxSchedulers.ioToMainCompletable())
    }

    fun loadMessages(): Single<Array<MessageItem>> {
        return repository.getMessages()
            .toObservable()
            .flatMap {
                response -> Observable.fromArray(*response.result)
            }
            .map { MessageItem(
                it.guid,
                it.subject,
                stripHtml(it.body),
                it.body,
                it.markedRead,
                it.ts) }
            .toList()
            .map { it.toTypedArray() }
            .compose(rxSchedulers.ioToMainSingle())
    }

    private fun stripHtml(html: String): String {
        // Render the HTML body as plain text on a single line
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the overload taking flags is used, and FROM_HTML_MODE_LEGACY keeps the
            // older parsing behaviour.
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replace("\n", " ")
        } else {
            Html.fromHtml(html).toString().replace("\n", " ")
        }
    }

}
