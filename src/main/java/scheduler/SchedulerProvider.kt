/*
 * Supplies three schedulers through abstract methods and builds transformers from them. Callers
 * apply threading with compose, and a subclass can swap every scheduler at once. Each transformer
 * puts subscription, and so upstream work, on the computation or io scheduler and delivers results
 * on the main scheduler.
 */
package scheduler

import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.SingleTransformer

abstract class SchedulerProvider {

    abstract fun computationScheduler(): Scheduler

    abstract fun ioScheduler(): Scheduler

    abstract fun mainScheduler(): Scheduler

    /**
     * The schedulers are looked up when the transformer is applied, not when it is created,
     * because the calls sit inside the lambda.
     */
    fun <T> computationToMainObservable(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            objectObservable -> objectObservable.subscribeOn(computationScheduler()).observeOn(mainScheduler())
        }
    }

    fun <T> computationToMainSingle(): SingleTransformer<T, T> {
        return SingleTransformer {
            objectObservable -> objectObservable.subscribeOn(computationScheduler()).observeOn(mainScheduler())
        }
    }

    fun <T> ioToMainObservable(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            objectObservable -> objectObservable.subscribeOn(ioScheduler()).observeOn(mainScheduler())
        }
    }

    fun <T> ioToMainSingle(): SingleTransformer<T, T> {
        return SingleTransformer {
            objectObservable -> objectObservable.subscribeOn(ioScheduler()).observeOn(mainScheduler())
        }
    }

    fun ioToMainCompletable(): CompletableTransformer {
        return CompletableTransformer {
            objectObservable -> objectObservable.subscribeOn(ioScheduler()).observeOn(mainScheduler())
        }
    }
}
