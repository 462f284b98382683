/*
 * Lazily skips the first count elements of a wrapped sequence; each iterator does the skipping on
 * its first hasNext or next call, and chained drops are merged into one wrapper.
 */
package app.sequence

internal class DropSequence<T>(
        private val sequence: Sequence<T>,
        private val count: Int
) : Sequence<T>, DropSequenceApi<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    // Folds consecutive drops into one unless the combined count overflows.
    public override fun drop(n: Int): Sequence<T> = (count + n).let { if (it < 0) DropSequence(this, n) else DropSequence(sequence, it) }

    public override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // Held per iterator, so every new iteration drops the first count elements again.
        var left = count

        // Called on every hasNext and next, but it only consumes while left is positive, so the
        // skip happens once; a source shorter than count leaves hasNext false.
        private fun skipFirst() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override operator fun hasNext(): Boolean {
            skipFirst()
            return iterator.hasNext()
        }

        override operator fun next(): T {
            skipFirst()
            return iterator.next()
        }
    }
}
