/*
 * Orders values ascending by their own compareTo; reversed() hands back the shared descending
 * object.
 */
package app.util.compare

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrderComparator

}
