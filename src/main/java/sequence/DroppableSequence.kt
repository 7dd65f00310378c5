package sequence

/**
 * A sequence that handles drop itself, for example by merging counts.
 */
public interface DroppableSequence<T> : Sequence<T> {
    /** Returns a sequence containing all elements except first [n] elements. */
    public fun drop(n: Int): Sequence<T>
}
