package app.sequence

/** A sequence that can fold a further drop into itself (see DropSequence.drop). */
internal interface DropSequenceApi<T> {
    fun drop(n: Int): Sequence<T>
}
