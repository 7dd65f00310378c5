/*
 * Singleton comparator ordering values ascending by compareTo; reversed() returns the descending
 * singleton.
 */
package app.comparison

internal object NaturalOrderComparator: Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
    override fun reversed() = ReverseOrderComparator as Comparator<Comparable<Any>>
}
