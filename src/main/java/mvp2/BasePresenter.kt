/*
 * Presenter base that holds its View2 only through a WeakReference, so a released view reads as
 * null. attachView and detachView update the reference before calling the subclass hooks, and the
 * loading helpers do nothing without a view.
 */
package mvp2

import java.lang.ref.WeakReference

abstract class BasePresenter<T : View2> {

    private var viewRef = WeakReference<T?>(null)

    protected abstract fun onViewAttached()
    protected abstract fun onViewDetached()

    fun attachView(view: T) {
        viewRef = WeakReference(view)
        onViewAttached()
    }

    fun detachView() {
        viewRef.clear()
        onViewDetached()
    }

    fun getView(): T? {
        return viewRef.get()
    }

    protected val view: T?
        @JvmName("currentView") get() = viewRef.get()

    open fun showLoading() {
        getView()?.showLoading()
    }

    open fun hideLoading() {
        getView()?.hideLoading()
    }
}
