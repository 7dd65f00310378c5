package app.fenrovel

import ea.f_2
import io.reactivex.disposables.Disposable

// Subscription callback that does nothing.
internal object NoOpConsumer : f_2<Disposable> {
    /**
     * A null argument is ignored like any other value.
     */
    override fun accept(t: Disposable?) {
    }
}
