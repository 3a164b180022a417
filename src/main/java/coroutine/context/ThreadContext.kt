package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol

@JvmField
internal val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

/**
 * oldState is NO_THREAD_ELEMENTS, a ThreadState holding one saved value per element, or the
 * single value saved for the only ThreadContextElement in context. It must come from
 * threadStateFor on the same context.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // elements are restored in reverse order of saving
        for (i in oldState.elements.indices.reversed()) {
            // Slot i pairs elements[i] with the value values[i] it returned when the state was taken.
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // the first element found is kept
        val element = context.fold<ThreadContextElement<*>?>(null) { found, element ->
            if (found != null) return@fold found
            if (element is ThreadContextElement<*>) return@fold element
            else return@fold null
        }
        (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

/**
 * Returns 0 when there is no ThreadContextElement, the element itself when there is exactly one,
 * otherwise the count as an Int. For three elements the value goes 0, element, 2, 3.
 */
internal fun threadContextSize(context: CoroutineContext): Any = context.fold<Any>(0) {
    value, element ->
    if (element is ThreadContextElement<*>) {
        // a single element is returned itself, more elements give their count
        val n = value as? Int ?: 1
        if (n == 0) return@fold element
        return@fold n + 1
    }
    return@fold value
}

internal fun threadStateFor(context: CoroutineContext, countOrElement: Any?): Any? {
    // A caller may pass an earlier threadContextSize result to skip this fold.
    val size = countOrElement ?: threadContextSize(context)
    return when {
        size === 0 -> NO_THREAD_ELEMENTS
        // The array is sized to the count, and i is the next free slot. It ends equal to size.
        size is Int -> context.fold(ThreadState(context, size)) {
            // collect elements to an array
            // note that this fold has side effects -- it increments index in the state
            state, element ->
            if (element is ThreadContextElement<*>) {
                state.values[state.i] = element.updateThreadContext(state.context)
                state.elements[state.i] = element as ThreadContextElement<Any?>
                state.i++
            }
            state
        }
        else -> (size as ThreadContextElement<*>).updateThreadContext(context)
    }
}

// The values saved from several elements: values[i] is what elements[i] returned.
internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField
    val values = arrayOfNulls<Any>(n)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)

    @JvmField
    var i = 0
}
