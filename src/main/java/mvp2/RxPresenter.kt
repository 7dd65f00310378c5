/*
 * Presenter that holds its view through a WeakReference and collects RxJava subscriptions in one
 * CompositeDisposable. Unlike BasePresenter it has no attach or detach hooks, so subclasses check
 * isViewAttached or null-check view before use.
 */
package mvp2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

open class RxPresenter<T : View2> : Presenter<T> {

    private var viewRef = WeakReference<T?>(null)
    private val compositeDisposable = CompositeDisposable()

    override fun attachView(view: T) {
        viewRef = WeakReference<T?>(view)
    }

    override fun detachView() {
        viewRef.clear()
    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so addDisposable after destroy
     * cancels the new subscription at once.
     */
    override fun destroy() {
        //Dispose all RxJava subscriptions
        compositeDisposable.dispose()
    }

    protected val view: T?
        @JvmName("currentView") get() = viewRef.get()

    protected fun getView(): T? = viewRef.get()

    protected val isViewAttached: Boolean
        get() = viewRef.get() != null

    /**
     * Every subscription registered here is released together by destroy().
     */
    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
