package coroutine.context

import eb.f_2
import eventloop.m0_2
import s8.h0_2
import coroutine.context.p_2

@JvmField
internal val NO_THREAD_ELEMENTS: h0_2 = h0_2("NO_THREAD_ELEMENTS")

/**
 * oldState is NO_THREAD_ELEMENTS, a p_2 holding one saved value per element, or the single value
 * saved for the only m0_2 in context. It must come from threadStateFor on the same context.
 */
internal fun updateThreadContext(context: f_2, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is p_2) {
        // elements are restored in reverse order of saving
        for (i in oldState.c.indices.reversed()) {
            // Slot i pairs element c[i] with the value b[i] it returned when the state was taken.
            oldState.c[i]!!.o(context, oldState.b[i])
        }
    } else {
        // the first element found is kept
        val element = context.fold<m0_2<*>?>(null) { found, element ->
            if (found != null) return@fold found
            if (element is m0_2<*>) return@fold element
            else return@fold null
        }
        (element as m0_2<Any?>).o(context, oldState)
    }
}

/**
 * Returns 0 when there is no m0_2, the element itself when there is exactly one, otherwise the
 * count as an Int. For three elements the value goes 0, element, 2, 3.
 */
internal fun threadContextSize(context: f_2): Any = context.fold(0) {
    value, element ->
    if (element is m0_2<*>) {
        // a single element is returned itself, more elements give their count
        val n = value as? Int ?: 1
        if (n == 0) return@fold element
        return@fold n + 1
    }
    return@fold value
}

internal fun threadStateFor(context: f_2, countOrElement: Any?): Any? {
    // A caller may pass an earlier threadContextSize result to skip this fold.
    val size = countOrElement ?: threadContextSize(context)
    return when {
        size === 0 -> NO_THREAD_ELEMENTS
        // The array is sized to the count, and d is the next free slot. It ends equal to size.
        size is Int -> context.fold(p_2(context, size)) {
            // collect elements to an array
            // note that this fold has side effects -- it increments index in the state
            state, element ->
            if (element is m0_2<*>) {
                state.b[state.d] = element.N(state.a)
                state.c[state.d] = element as m0_2<Any?>
                state.d++
            }
            state
        }
        else -> (size as m0_2<*>).N(context)
    }
}
