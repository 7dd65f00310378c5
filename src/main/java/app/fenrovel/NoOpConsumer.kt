package app.fenrovel

import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

// Subscription callback that does nothing.
internal object NoOpConsumer : Consumer<Disposable> {
    /**
     * A null argument is ignored like any other value.
     */
    override fun accept(t: Disposable?) {
    }
}
