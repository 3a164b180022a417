/*
 * Executor bound to a Handler on the main looper. When it is called from that handler's thread,
 * execute runs the command at once; from any other thread it posts the command through the base
 * class.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import com.facebook.common.executors.HandlerExecutorServiceImpl;

import javax.annotation.Nullable;

/**
 * The {@link java.util.concurrent.Executor} used for the main thread.
 */
public class MainThreadExecutor extends HandlerExecutorServiceImpl {
    public static @Nullable MainThreadExecutor sInstance;

    public MainThreadExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void execute(Runnable command) {
        final boolean isRunning = isHandlerThread();

        if (isRunning) {
            // Running inline means a command submitted from the main thread has finished before
            // execute returns.
            command.run();
        } else {
            super.execute(command);
        }
    }
}
