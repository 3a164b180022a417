package eventloop

import kotlinx.coroutines.internal.ArrayQueue

abstract class EventLoop : TaskDispatcher() {
    @JvmField
    var refCount: Long = 0

    @JvmField
    var shutdownRequested: Boolean = false

    @JvmField
    var queue: ArrayQueue<PendingTask<*>>? = null

    open fun shutdown() {}

    /**
     * True only while at least one unconfined use is counted, since each adds 1 shl 32 and a
     * confined use adds just 1.
     */
    fun isActive(): Boolean = refCount >= useCountDelta(unconfined = true)

    fun enqueueTask(task: PendingTask<*>) {
        val deque = queue ?: ArrayQueue<PendingTask<*>>().also { queue = it }
        val elements = deque.elements
        val tail = deque.tail
        elements[tail] = task
        // The mask wraps the index only while the array size is a power of two. Doubling on growth
        // keeps it one.
        deque.tail = (elements.size - 1) and (tail + 1)
        val head = deque.head
        // Tail meeting head right after a write means every slot is taken.
        if (deque.tail == head) {
            // Ring buffer is full: double it and unroll it so that head starts at index 0
            val oldSize = elements.size
            val grown = arrayOfNulls<Any>(oldSize shl 1)
            // With size 4 and head 2, slots 2..3 go to grown[0..1], then slots 0..1 go to
            // grown[2..3], and tail becomes 4.
            elements.copyInto(grown, startIndex = head)
            val current = deque.elements
            val currentHead = deque.head
            current.copyInto(grown, destinationOffset = current.size - currentHead, endIndex = currentHead)
            deque.elements = grown
            deque.head = 0
            deque.tail = oldSize
        }
    }

    fun processNextTask(): Boolean {
        val deque = queue ?: return false
        val head = deque.head
        var next: Any? = null
        if (head != deque.tail) {
            val elements = deque.elements
            next = elements[head]
            // Clears the slot so the queue no longer holds the task.
            elements[head] = null
            deque.head = (head + 1) and (elements.size - 1)
        }
        val task = next as PendingTask<*>? ?: return false
        task.run()
        return true
    }

    fun incrementUseCount(unconfined: Boolean) {
        refCount += useCountDelta(unconfined)
        // Any confined use arms shutdown for when the count reaches zero.
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        refCount -= useCountDelta(unconfined)
        if (refCount > 0) return
        if (shutdownRequested) shutdown()
    }

    // Unconfined uses are counted in the upper 32 bits
    fun useCountDelta(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L
}

// The dispatcher side of the event loop (kotlinx.coroutines' CoroutineDispatcher role; that library is not a dependency).
abstract class TaskDispatcher

// A task queued on the event loop (kotlinx.coroutines' DispatchedTask role).
abstract class PendingTask<T> : Runnable
