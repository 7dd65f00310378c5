/*
 * Observable element that wraps subscribers and unsubscribes them; its companion is its
 * Observable.Factory.
 */
package observables

interface Subscribable : Observable.Element {
    fun <T> transform(inner: Subscriber<in T>): Subscriber<T>
    fun unsubscribe(subscriber: Subscriber<*>)

    companion object Companion : Observable.Factory<Subscribable>
}
