/*
 * Allows a single iterator() call: getAndSet swaps the stored sequence for null atomically, so any
 * later call, even from another thread, throws IllegalStateException.
 */
package app.sequence

import java.util.concurrent.atomic.AtomicReference

internal class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequence = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = sequence.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
