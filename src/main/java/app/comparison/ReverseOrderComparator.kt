/*
 * Singleton comparator ordering values descending by swapping operands; reversed() returns the
 * ascending singleton.
 */
package app.comparison

internal object ReverseOrderComparator: Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed() = NaturalOrderComparator as Comparator<Comparable<Any>>
}
