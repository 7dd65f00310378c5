package sequence

/**
 * A sequence which returns the results of applying the given [transformer] function to the underlying [sequence].
 *
 * @param T the type of input elements.
 * @param R the type of output elements.
 * @param sequence the adapted sequence.
 * @param transformer the function to apply to each element of the input [sequence].
 */
public class TransformSequence<T, R>
constructor(private val sequence: Sequence<T>,
            private val transformer: (T) -> R) : Sequence<R> {
    /**
     * The transformer runs on each next() call, never on hasNext(), and results are not cached, so
     * each iteration calls it again.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        private val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()
        override fun next(): R {
            return transformer(iterator.next())
        }
    }
}
