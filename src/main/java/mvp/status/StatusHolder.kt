/*
 * Keeps one Result state for a given id and hands it to a ResultListener. The setters change the
 * state, and deliverTo turns the current state into listener calls. With ONE_SHOT, a delivered
 * success or error goes back to Loading, so the next delivery sends nothing. REPLAY keeps it for
 * the next listener.
 */
package mvp.status

import result.Result
import result.ResultListener

class StatusHolder<T : Any>(private val id: String) {

    /**
     * Starts as Loading, so deliverTo sends nothing until a result, error or reset is set.
     */
    private var state: Result<T> = Result.loading()

    fun <V : ResultListener<T>> deliverTo(
        v: V,
        wayToDeliverResult: WayToDeliver = WayToDeliver.ONE_SHOT,
        wayToDeliverError: WayToDeliver = WayToDeliver.ONE_SHOT) {

        // Loading sends nothing and Empty calls onLoading. Success and Error first call onEmpty,
        // then pass on the value or the error.
        when (val current = state) {
            is Result.Loading -> {
            }
            is Result.Empty -> v.onLoading(id)
            is Result.Success -> {
                v.onEmpty(id)
                v.onSuccess(id, current.value)
                if (wayToDeliverResult == WayToDeliver.ONE_SHOT) {
                    // For example, after setResult(x), a first ONE_SHOT delivery calls onSuccess
                    // and a second calls nothing.
                    state = Result.Loading
                }
            }
            is Result.Error -> {
                v.onEmpty(id)
                v.onError(id, current.error)
                if (wayToDeliverError == WayToDeliver.ONE_SHOT) {
                    state = Result.Loading
                }
            }
        }
    }

    fun setError(error: Throwable) {
        state = Result.error(error)
    }

    val result: Result<T>
        get() {
            return state
        }

    /**
     * Empty is reported to the next listener as onLoading.
     */
    fun reset() {
        state = Result.empty()
    }

    fun setResult(result: T) {
        state = Result.success(result)
    }

    enum class WayToDeliver {
        ONE_SHOT, REPLAY
    }
}
