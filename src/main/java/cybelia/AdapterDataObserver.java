/*
 * Turns list-adapter change notices into a no-argument callback, running the base onChanged first;
 * invalidation keeps the base behavior.
 */
package cybelia;

import android.database.DataSetObserver;

import kotlin.Unit;

public final class AdapterDataObserver extends DataSetObserver {

    public final kotlin.jvm.functions.Function0<Unit> callback;

    public AdapterDataObserver(kotlin.jvm.functions.Function0<Unit> callback) {

        this.callback = callback;
    }

    // Whenever the adapter data changes, the callback runs.
    @Override
    public void onChanged() {
        super.onChanged();

        this.callback.invoke();
    }
}
