/*
 * Lazily applies transformer as elements are pulled, so it runs once per next call and never for
 * unread elements.
 */
package app.sequence

class MappingSequence<T, R>(
        private val sequence: Sequence<T>,
        private val transformer: (T) -> R) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()

        override fun hasNext() = iterator.hasNext()

        override fun next() = transformer(iterator.next())
    }
}
