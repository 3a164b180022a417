/*
 * Packs four unrelated callbacks into one class tagged by kind: completing a Task once a transport
 * schedule reports back, checking an event store for pending events, starting an immediate in-app
 * update or else continuing launch from the splash screen, and loading or failing event batches as
 * a guarded critical section. Each constructor stores two objects, and every interface method
 * casts them without looking at kind. Callers must therefore invoke only the method that matches
 * the constructor they used; any other call fails with a ClassCastException.
 */
package app.core;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendarix.android.SplashScreen;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackTask implements OnSuccessListener, SynchronizationGuard.CriticalSection, TransportScheduleCallback {
    /**
     * Set by the constructors to 0, 1, 2 or 4; only execute reads it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackTask(EventStore store, Iterable events) {
        this.kind = 2;
        this.first = store;
        this.second = events;
    }

    public CallbackTask(EventStore store, TransportContext context) {
        this.kind = 1;
        this.first = store;
        this.second = context;
    }

    public CallbackTask(TaskCompletionSource callback, Object result) {
        this.kind = 4;
        this.first = callback;
        this.second = result;
    }

    public CallbackTask(AppUpdateManager manager, SplashScreen screen) {
        this.kind = 0;
        this.first = manager;
        this.second = screen;
    }

    /**
     * A null exception means success and completes the task with the stored result. The try
     * variants leave a task that is already complete unchanged instead of throwing.
     */
    @Override
    public void onSchedule(Exception exception) {
        TaskCompletionSource listener = (TaskCompletionSource) this.first;
        Object result = this.second;
        if (exception != null) {
            listener.trySetException(exception);
        } else {
            listener.trySetResult(result);
        }
    }

    /**
     * Needs first to be an SQLiteEventStore. The EventStore passed to the kind 1 constructor must
     * be that concrete class for the cast to hold.
     */
    public Object d(Object database) {
        SQLiteEventStore repository = (SQLiteEventStore) this.first;
        TransportContext context = (TransportContext) this.second;
        SQLiteDatabase db = (SQLiteDatabase) database;
        // The context id lookup and the events query are the store's own private steps; its public
        // hasPendingEventsFor runs them.
        return repository.hasPendingEventsFor(context);
    }

    @Override
    public void onSuccess(Object info) {
        try {
            AppUpdateManager manager = (AppUpdateManager) this.first;
            SplashScreen screen = (SplashScreen) this.second;
            AppUpdateInfo updateInfo = (AppUpdateInfo) info;
            Intrinsics.checkNotNullParameter(manager, "$appUpdateManager");
            Intrinsics.checkNotNullParameter(screen, "this$0");
            // The update flow starts only when an update is available and may be immediate. Otherwise
            // launch continues at once.
            if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Request code 1003 is the value the splash screen gets back with the update
                // flow's activity result.
                manager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, screen, 1003);
            } else {
                screen.continueLaunch();
            }
        } catch (Throwable thrown) {
            // The throwable leaves unchanged, so a checked exception from the update calls passes
            // through this interface method.
            throw rethrow(thrown);
        }
    }

    @Override
    public Object execute() {
        // Any kind other than 1 takes the failure branch, which expects an Iterable of events in
        // second.
        switch (this.kind) {
            case 1: {
                EventStore store = (EventStore) this.first;
                TransportContext context = (TransportContext) this.second;
                return store.loadBatch(context);
            }
            default: {
                EventStore store = (EventStore) this.first;
                Iterable events = (Iterable) this.second;
                store.recordFailure(events);
                return null;
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is, with its
        // type and stack trace. The return type only lets callers write throw rethrow(...),
        // because the method never returns normally.
        throw (T) thrown;
    }
}
