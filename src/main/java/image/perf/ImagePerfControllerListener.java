package image.perf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import j3.j_2;

import javax.annotation.Nullable;

import y3.f_2;
import y3.g_2;
import y3.h_2;

/**
 * Writes load phases into one shared perfData object and forwards each start or end status to
 * listener. While enabled, delivery runs asynchronously on a dedicated background thread.
 */
public class ImagePerfControllerListener extends j4.a_2 {
    public final com.facebook.common.time.b_2 clock;
    @Nullable
    public Handler handler;
    public final j_2<Boolean> enabledSupplier;
    public final g_2 listener;
    public final h_2 perfData;

    public ImagePerfControllerListener(com.facebook.common.time.b_2 clock, h_2 perfData, g_2 listener, j_2<Boolean> supplier) {
        this.clock = clock;
        this.perfData = perfData;
        this.listener = listener;
        this.enabledSupplier = supplier;
    }

    @Override
    public void a(String id, Throwable throwable, @Nullable j4.b_2.a_2 extraData) {
        long now = this.clock.now();
        h_2 state = this.perfData;
        state.A = extraData;
        state.l = now;
        state.a = id;
        state.u = throwable;
        // Failure reports start status 5, then end status 2, both stamped with the same time.
        notifyStart(5);
        h_2 endState = this.perfData;
        endState.w = 2;
        endState.y = now;
        notifyEnd(2);
    }

    @Override
    public void b(String id, j4.b_2.a_2 extraData) {
        long now = this.clock.now();
        h_2 state = this.perfData;
        state.A = extraData;
        int status = state.v;
        // When the recorded status is already 3, 5 or 6, no status 4 start is sent and only the
        // end event goes out.
        if (!(status == 3 || status == 5 || status == 6)) {
            state.m = now;
            state.a = id;
            notifyStart(4);
        }
        h_2 endState = this.perfData;
        endState.w = 2;
        endState.y = now;
        notifyEnd(2);
    }

    @Override
    public void c(String id, @Nullable Object obj, @Nullable j4.b_2.a_2 extraData) {
        long now = this.clock.now();
        // This runs before any field for the new load is written.
        this.perfData.a();
        h_2 state = this.perfData;
        state.i = now;
        state.a = id;
        state.d = obj;
        state.A = extraData;
        notifyStart(0);
        h_2 endState = this.perfData;
        endState.w = 1;
        endState.x = now;
        notifyEnd(1);
    }

    @Override
    public void d(String id, @Nullable Object obj, @Nullable j4.b_2.a_2 extraData) {
        t4.g_2 imageInfo = (t4.g_2) obj;
        long now = this.clock.now();
        extraData.b.size();
        h_2 state = this.perfData;
        state.A = extraData;
        state.k = now;
        state.o = now;
        state.a = id;
        state.e = imageInfo;
        notifyStart(3);
    }

    /**
     * The supplier is read on every notification, so enabling can change at runtime. The thread is
     * created only on the first enabled call and never while disabled.
     */
    public final boolean isEnabled() {
        boolean booleanValue = this.enabledSupplier.get().booleanValue();
        if (booleanValue && this.handler == null) {
            synchronized (this) {
                if (this.handler == null) {
                    HandlerThread handlerThread = new HandlerThread("ImagePerfControllerListener2Thread");
                    handlerThread.start();
                    this.handler = new PerfEventHandler(handlerThread.getLooper(), this.listener);
                }
            }
        }
        return booleanValue;
    }

    public final void notifyEnd(int status) {
        // When disabled, the listener is called synchronously on the caller's thread.
        if (isEnabled()) {
            Message obtainMessage = this.handler.obtainMessage();
            // what 1 means start and 2 means end. These values must match handleMessage.
            obtainMessage.what = 2;
            obtainMessage.arg1 = status;
            // The message carries the shared perfData reference, not a copy. The background
            // listener sees whatever the fields hold when it runs.
            obtainMessage.obj = this.perfData;
            this.handler.sendMessage(obtainMessage);
            return;
        }
        ((f_2) this.listener).a(this.perfData, status);
    }

    public final void notifyStart(int status) {
        if (isEnabled()) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.what = 1;
            obtainMessage.arg1 = status;
            obtainMessage.obj = this.perfData;
            this.handler.sendMessage(obtainMessage);
            return;
        }
        ((f_2) this.listener).b(this.perfData, status);
    }

    public static class PerfEventHandler extends Handler {
        public final g_2 listener;

        public PerfEventHandler(Looper looper, g_2 listener) {
            super(looper);
            this.listener = listener;
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // Any what value other than 1 or 2 is ignored.
            int what = message.what;
            if (what == 1) {
                g_2 target = this.listener;
                h_2 state = (h_2) message.obj;
                int status = message.arg1;
                ((f_2) target).b(state, status);
            } else if (what == 2) {
                g_2 target = this.listener;
                h_2 state = (h_2) message.obj;
                int status = message.arg1;
                ((f_2) target).a(state, status);
            }
        }
    }
}
