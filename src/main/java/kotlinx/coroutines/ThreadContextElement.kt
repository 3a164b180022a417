package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * The project's own copy of kotlinx.coroutines' ThreadContextElement (that library is not a dependency): a context
 * element that sets up thread-local state when its coroutine resumes and puts the old state back when it suspends.
 */
interface ThreadContextElement<S> : CoroutineContext.Element {
    fun updateThreadContext(context: CoroutineContext): S

    fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
