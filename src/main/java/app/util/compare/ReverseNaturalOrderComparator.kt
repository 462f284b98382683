/*
 * Orders values descending by calling b.compareTo(a); reversed() gives back the ascending object.
 */
package app.util.compare

internal object ReverseNaturalOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator

}
