package functions

/**
 * The repository's helpers that turn one value into another (for flatMap, map) are RxJava
 * functions.
 */
typealias Mapper<T, R> = io.reactivex.functions.Function<T, R>
