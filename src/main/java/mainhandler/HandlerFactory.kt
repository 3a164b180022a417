/*
 * Builds Handlers on a given Looper. The asynchronous kind, whose messages are not held back by
 * sync barriers, is made through reflection: createAsync on API 28 and up, a hidden constructor
 * below that, and a plain handler when neither exists. Loading the object also builds one for the
 * main looper, with errors discarded.
 */
package mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Built once for the main looper; a failure leaves it null
        val mainContext: Handler? = runCatching {
            createHandler(Looper.getMainLooper(), true)
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler =
        if (async) {
            // Reflection errors propagate from here to the caller; only the init block's
            // runCatching absorbs them.
            if (Build.VERSION.SDK_INT >= 28) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                // The hidden (Looper, Callback, boolean async) constructor may be missing
                val handlerConstructor: Constructor<Handler>? = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (e: NoSuchMethodException) {
                    null
                }
                // Without the hidden constructor the result is an ordinary synchronous Handler, so
                // async is not guaranteed.
                handlerConstructor?.newInstance(looper, null, true) ?: Handler(looper)
            }
        } else {
            Handler(looper)
        }

}
