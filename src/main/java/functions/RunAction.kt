package functions

/**
 * The repository's helpers that only run a step (for fromAction, doOnComplete) are RxJava actions.
 */
typealias RunAction = io.reactivex.functions.Action
