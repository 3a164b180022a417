// Stand-in for kotlinx.coroutines' ArrayQueue (the project does not take that library): a ring buffer whose fields
// eventloop.EventLoop works on directly. elements.size stays a power of two; head == tail means empty.
package kotlinx.coroutines.internal

open class ArrayQueue<T : Any> {
    @JvmField
    var elements = arrayOfNulls<Any>(16)

    @JvmField
    var head = 0

    @JvmField
    var tail = 0
}
