package image.perf;

import y3.f_2;
import y3.h_2;

public class ImageLoadInfoUpdater implements y3.b_2 {
    public final f_2 listener;
    public final h_2 perfData;

    public ImageLoadInfoUpdater(h_2 perfData, f_2 listener) {
        this.perfData = perfData;
        this.listener = listener;
    }

    @Override
    public void a(String id, int code, boolean flag, String info) {
        h_2 state = this.perfData;
        state.p = code;
        state.q = info;
        this.listener.b(state, 1);
    }
}
