package app.core;

import android.database.Cursor;
import android.util.JsonReader;
import android.util.Log;

import com.fendarix.android.AvrsApp;

import java.io.IOException;
import java.net.SocketException;

import o5.q_2;

/**
 * Serves three interfaces: d tests a cursor for rows, a routes errors nobody else handled, and c
 * passes JSON reading to v8.a_2.a.
 */
public final class ErrorRouter implements ia.f_2, q_2.b_2, v8.a_2.a_3 {
    /**
     * The constructor ignores its argument, so INSTANCE and ALTERNATE behave the same.
     */
    public static final ErrorRouter INSTANCE = new ErrorRouter(0);
    public static final ErrorRouter ALTERNATE = new ErrorRouter(1);

    public ErrorRouter(int variant) {
    }

    @Override
    public Object d(Object cursor) {
        Cursor rows = (Cursor) cursor;
        // Reading this static field forces class initialization; the value itself is unused.
        e5.b_2 classInit = q_2.r;
        // True only when the cursor has at least one row. The cursor is left open here.
        return rows.getCount() > 0;
    }

    @Override
    public void a(Object value) {
        final Throwable error = (Throwable) value;
        int appInit = AvrsApp.q;
        // A wrapped cause goes to the thread's uncaught exception handler, if there is one.
        if (error instanceof ha.e_2) {
            Throwable cause = error.getCause();
            if (cause != null) {
                Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
                if (handler != null) {
                    handler.uncaughtException(Thread.currentThread(), cause);
                }
                // A wrapped error with no cause is not returned here; it goes through the type
                // checks below.
                return;
            }
        }
        // Network and interruption errors are dropped.
        if ((error instanceof IOException) || (error instanceof SocketException) || (error instanceof InterruptedException)) {
            // ignore
            return;
        } else if (!(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException)) {
            // Only NullPointerException, IllegalArgumentException and IllegalStateException reach
            // the uncaught handler. Any other error is just logged. Without a handler they are
            // dropped.
            if (!(error instanceof IllegalStateException)) {
                Log.w("Undeliverable exception", error);
                return;
            }
            Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), error);
            }
            return;
        }
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), error);
        }
    }

    @Override
    public Object c(JsonReader reader) {
        return v8.a_2.a(reader);
    }
}
