package cybelia;

import android.database.DataSetObserver;

import cb.g_2;

/**
 * Only onChanged is overridden. An invalidated data set does not run the callback.
 */
public final class AdapterDataObserver extends DataSetObserver {

    public final jb.a_2<g_2> callback;

    public AdapterDataObserver(jb.a_2<g_2> callback) {

        this.callback = callback;
    }

    // Whenever the adapter data changes, the callback runs.
    @Override
    public void onChanged() {
        // The base call runs before the callback.
        super.onChanged();

        this.callback.a();
    }
}
