/*
 * Adapts a FutureTask to both RunnableFuture and ScheduledFuture. Running, cancelling and waiting
 * all go straight to the wrapped task. Both delay methods throw UnsupportedOperationException, so
 * an instance can be run and awaited but not asked for its delay or ordered against other delayed
 * items.
 */
package app.executor;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;

public class HandlerFuture<V> implements RunnableFuture<V>, ScheduledFuture<V> {
    /**
     * The wrapped task holds the work, its completion state and its result or exception.
     */
    public final FutureTask<V> task;

    /**
     * When the runnable finishes, get returns the given value, which may be null.
     */
    public HandlerFuture(Handler handler, Runnable runnable, @Nullable V value) {
        this.task = new FutureTask<>(runnable, value);
    }

    public HandlerFuture(Handler handler, Callable<V> callable) {
        this.task = new FutureTask<>(callable);
    }

    /**
     * Any caller that sorts or times scheduled futures, such as a delay queue, gets an exception
     * here.
     */
    @Override
    public long getDelay(TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int compareTo(Delayed other) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDone() {
        return task.isDone();
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public boolean cancel(boolean b) {
        return task.cancel(b);
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return task.get();
    }

    @Override
    public V get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return task.get(l, timeUnit);
    }

    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }
}
