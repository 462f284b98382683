package app.util.compare

/**
 * Compares two nullable values.
 *
 * Returns zero if the arguments are equal, a negative number if a is less than b, a positive number otherwise.
 * When two null values are compared, the result is also zero, any null value is considered to be less than a non-null value.
 *
 */
 fun <T: Comparable<*>> T?.compareNullable(other: T?): Int {
    // The identity check makes two nulls equal. For example, null against 5 gives -1 and 5 against
    // null gives 1.
    return when {
        this === other -> 0
        this == null -> -1
        other == null -> 1
        else -> (this as Comparable<Any>).compareTo(other)
    }
}
/**
 * An unchecked cast shares one comparator instance across all T.
 */
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
