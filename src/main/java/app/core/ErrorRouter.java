package app.core;

import android.database.Cursor;
import android.util.JsonReader;
import android.util.Log;

import com.fendarix.android.AvrsApp;

import java.io.IOException;
import java.net.SocketException;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

/**
 * RxJava's error handler: accept routes errors nobody else handled. d tests a cursor for rows.
 */
public final class ErrorRouter implements Consumer {
    /**
     * The constructor ignores its argument, so INSTANCE and ALTERNATE behave the same.
     */
    public static final ErrorRouter INSTANCE = new ErrorRouter(0);
    public static final ErrorRouter ALTERNATE = new ErrorRouter(1);

    public ErrorRouter(int variant) {
    }

    public Object d(Object cursor) {
        Cursor rows = (Cursor) cursor;
        // True only when the cursor has at least one row. The cursor is left open here.
        return rows.getCount() > 0;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        // An UndeliverableException stands for the error it wraps, which then goes through the
        // type checks below like any other.
        if (error instanceof UndeliverableException) {
            Throwable cause = error.getCause();
            if (cause != null) {
                error = cause;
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
}
