// Stand-in for kotlinx.coroutines' ThreadContextElement (the project does not take that library): a context element
// that sets up thread-local state when its coroutine resumes and puts the old state back when it suspends.
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

interface ThreadContextElement<S> : CoroutineContext.Element {
    fun updateThreadContext(context: CoroutineContext): S

    fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
