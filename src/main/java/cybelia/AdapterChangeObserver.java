package cybelia;

import androidx.recyclerview.widget.RecyclerView;

import cb.g_2;

/**
 * The range arguments are ignored. Any insert, remove or full change triggers the same callback.
 */
public final class AdapterChangeObserver extends RecyclerView.g_2 {
    public final jb.a_2<g_2> callback;

    public AdapterChangeObserver(jb.a_2<g_2> callback) {
        this.callback = callback;
    }

    // Every reported change runs the callback.
    @Override
    public void a() {
        this.callback.a();
    }

    @Override
    public void b(int positionStart, int itemCount) {
        this.callback.a();
    }

    @Override
    public void c(int positionStart, int itemCount) {
        this.callback.a();
    }
}
