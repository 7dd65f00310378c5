/*
 * Factory that returns a new RxSchedulers instance on every create() call.
 */
package scheduler

class SessionModule2 {
    fun create() = RxSchedulers()
}
