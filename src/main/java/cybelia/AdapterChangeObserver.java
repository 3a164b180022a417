/*
 * Sends RecyclerView adapter notifications to one no-argument callback. A full change, an
 * insertion and a removal all trigger the same call. Moves and range changes keep the base class's
 * handling.
 */
package cybelia;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    public final kotlin.jvm.functions.Function0<Unit> callback;

    public AdapterChangeObserver(kotlin.jvm.functions.Function0<Unit> callback) {
        this.callback = callback;
    }

    // Every reported change runs the callback.
    @Override
    public void onChanged() {
        this.callback.invoke();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // The range bounds are dropped, so the callback gets no positions and must re-read the
        // adapter.
        this.callback.invoke();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.callback.invoke();
    }
}
