package mvp2

/**
 * Contract for binding a View2 to a presenter and releasing it.
 */
interface Presenter<V : View2> {
    fun attachView(view: V)
    fun detachView()

    /**
     * Disposes the presenter's subscriptions.
     */
    fun destroy()
}
