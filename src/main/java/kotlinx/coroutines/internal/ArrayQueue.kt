package kotlinx.coroutines.internal

/**
 * The project's own copy of kotlinx.coroutines' ArrayQueue (that library is not a dependency): a ring buffer whose
 * fields eventloop.EventLoop works on directly. elements.size stays a power of two; head == tail means empty.
 */
open class ArrayQueue<T : Any> {
    @JvmField
    var elements = arrayOfNulls<Any>(16)

    @JvmField
    var head = 0

    @JvmField
    var tail = 0
}
