/*
 * Production SchedulerProvider: computation and io come from the imported schedulers.Schedulers
 * object, and main comes from AndroidSchedulers.mainThread().
 */
package scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.Schedulers

class RxSchedulers : SchedulerProvider() {
    override fun computationScheduler(): Scheduler = Schedulers.computation()

    override fun ioScheduler(): Scheduler = Schedulers.io()

    override fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
