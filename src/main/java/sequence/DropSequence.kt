/*
 * Lazily skips the first count elements of a wrapped sequence. Further drop calls merge into one
 * count instead of stacking wrappers.
 */
package sequence

public class DropSequence<T>(private val sequence: Sequence<T>, private val count: Int) : DroppableSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    // if the summed count overflows, wrap this sequence instead of merging the counts
    override fun drop(n: Int): Sequence<T> = if ((count + n) < 0) DropSequence(this, n) else DropSequence(sequence, count + n)
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            private val iterator = sequence.iterator()
            /**
             * Each iterator keeps its own remaining count, so every new iteration skips again;
             * with count 2 over a, b, c, d it yields c and d, and over a single element it yields
             * nothing.
             */
            private var left = count

            private fun skip() {
                while (left > 0 && iterator.hasNext()) {
                    iterator.next()
                    left--
                }

            }

            override fun hasNext(): Boolean {
                skip()
                return iterator.hasNext()
            }

            override fun next(): T {
                skip()
                return iterator.next()
            }
        }
    }
}
