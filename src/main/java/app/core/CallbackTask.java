package app.core;

import a7.j_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendarix.android.SplashScreen;

import h5.r_2;

import o5.q_2;

import s8.z_2;

/**
 * One class for four callbacks. kind records which constructor ran, and each interface method
 * casts first and second on that basis. Calling a method meant for another kind fails with
 * ClassCastException.
 */
public final class CallbackTask implements a7.f_2, p5.b_2.a_2, q_2.b_2, e5.h_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackTask(n5.h_2 store, Iterable events) {
        this.kind = 2;
        this.first = store;
        this.second = events;
    }

    public CallbackTask(n5.h_2 store, r_2 context) {
        this.kind = 1;
        this.first = store;
        this.second = context;
    }

    public CallbackTask(j_2 callback, z_2 result) {
        this.kind = 4;
        this.first = callback;
        this.second = result;
    }

    public CallbackTask(f8.b_2 manager, SplashScreen screen) {
        this.kind = 0;
        this.first = manager;
        this.second = screen;
    }

    @Override
    public void b(Exception exception) {
        // A null exception means success and only the result is delivered. Otherwise only the
        // exception is delivered.
        j_2 listener = (j_2) this.first;
        z_2 result = (z_2) this.second;
        v8.a_2 classInit = y8.a_2.b;
        if (exception != null) {
            listener.a(exception);
        } else {
            listener.b(result);
        }
    }

    @Override
    public Object d(Object database) {
        q_2 repository = (q_2) this.first;
        r_2 context = (r_2) this.second;
        SQLiteDatabase db = (SQLiteDatabase) database;
        e5.b_2 classInit = q_2.r;
        Long id = repository.C(db, context);
        // Without a context id there can be no matching events, so FALSE is returned without
        // querying.
        if (id != null) {
            boolean found;
            // LIMIT 1 is enough to test existence. The query runs on repository.o(), not on the db
            // argument.
            Cursor cursor = repository.o().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{id.toString()});
            try {
                found = cursor.moveToNext();
            } finally {
                cursor.close();
            }
            return found;
        }
        return Boolean.FALSE;
    }

    @Override
    public void e(Object info) {
        try {
            f8.b_2 manager = (f8.b_2) this.first;
            SplashScreen screen = (SplashScreen) this.second;
            f8.a_2 updateInfo = (f8.a_2) info;
            int i = SplashScreen.F;
            w.e_2.d(manager, "$appUpdateManager");
            w.e_2.d(screen, "this$0");
            // The update flow starts only when a == 2 and an option for type 1 exists. Otherwise
            // launch continues at once.
            if (updateInfo.a == 2 && updateInfo.a(f8.d_2.c(1)) != null) {
                manager.b(updateInfo, 1, screen, 1003);
            } else {
                screen.continueLaunch();
            }
        } catch (Throwable thrown) {
            // This lets checked throwables leave e unchanged even though e cannot declare them.
            throw rethrow(thrown);
        }
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 1: {
                n5.h_2 store = (n5.h_2) this.first;
                r_2 context = (r_2) this.second;
                return store.c.L(context);
            }
            // Every kind other than 1 takes the events path. That path expects the store/events
            // constructor.
            default: {
                n5.h_2 store = (n5.h_2) this.first;
                Iterable events = (Iterable) this.second;
                store.c.i(events);
                return null;
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
