/*
 * Turns controller lifecycle callbacks into perf-state updates. Each callback stamps the current
 * clock time and controller data into one shared ImagePerfState, then reports a load status
 * through notifyStart. Submit, failure and release also report a visibility change through
 * notifyEnd. When the supplier says enabled, reports are posted to a lazily started background
 * thread; otherwise they go straight to the monitor on the calling thread.
 */
package image.perf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.facebook.common.internal.Supplier;
import com.facebook.common.time.MonotonicClock;
import com.facebook.drawee.backends.pipeline.info.ImagePerfMonitor;
import com.facebook.drawee.backends.pipeline.info.ImagePerfNotifier;
import com.facebook.drawee.backends.pipeline.info.ImagePerfState;
import com.facebook.fresco.ui.common.BaseControllerListener2;
import com.facebook.fresco.ui.common.ControllerListener2.Extras;
import com.facebook.imagepipeline.image.ImageInfo;

import javax.annotation.Nullable;

public class ImagePerfControllerListener extends BaseControllerListener2 {
    public final MonotonicClock clock;
    @Nullable
    public Handler handler;
    public final Supplier<Boolean> enabledSupplier;
    /**
     * Must in fact be an ImagePerfMonitor: both the direct and the threaded report paths cast it
     * to that type.
     */
    public final ImagePerfNotifier listener;
    public final ImagePerfState perfData;

    public ImagePerfControllerListener(MonotonicClock clock, ImagePerfState perfData, ImagePerfNotifier listener, Supplier<Boolean> supplier) {
        this.clock = clock;
        this.perfData = perfData;
        this.listener = listener;
        this.enabledSupplier = supplier;
    }

    @Override
    public void onFailure(String id, Throwable throwable, @Nullable Extras extraData) {
        long now = this.clock.now();
        ImagePerfState state = this.perfData;
        state.setExtraData(extraData);
        state.setControllerFailureTimeMs(now);
        state.setControllerId(id);
        state.setErrorThrowable(throwable);
        // The status 5 report is sent before the state is marked invisible, so the visibility
        // report with 2 follows it, stamped with the same time.
        notifyStart(5);
        ImagePerfState endState = this.perfData;
        endState.setVisible(false);
        endState.setInvisibilityEventTimeMs(now);
        notifyEnd(2);
    }

    @Override
    public void onRelease(String id, Extras extraData) {
        long now = this.clock.now();
        ImagePerfState state = this.perfData;
        state.setExtraData(extraData);
        int status = state.getImageLoadStatus();
        // A release after the load already reached status 3, 5 or 6 records no cancel. Any other
        // status gets a cancel time and a status 4 report. The invisibility report is sent either
        // way.
        if (!(status == 3 || status == 5 || status == 6)) {
            state.setControllerCancelTimeMs(now);
            state.setControllerId(id);
            notifyStart(4);
        }
        ImagePerfState endState = this.perfData;
        endState.setVisible(false);
        endState.setInvisibilityEventTimeMs(now);
        notifyEnd(2);
    }

    @Override
    public void onSubmit(String id, @Nullable Object obj, @Nullable Extras extraData) {
        long now = this.clock.now();
        // Clearing old timestamps first keeps points from a previous load on this shared state out
        // of the new one.
        this.perfData.resetPointsTimestamps();
        ImagePerfState state = this.perfData;
        state.setControllerSubmitTimeMs(now);
        state.setControllerId(id);
        state.setCallerContext(obj);
        state.setExtraData(extraData);
        notifyStart(0);
        ImagePerfState endState = this.perfData;
        endState.setVisible(true);
        endState.setVisibilityEventTimeMs(now);
        notifyEnd(1);
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object obj, @Nullable Extras extraData) {
        ImageInfo imageInfo = (ImageInfo) obj;
        long now = this.clock.now();
        if (extraData != null) {
            extraData.shortcutExtras.size();
        }
        ImagePerfState state = this.perfData;
        state.setExtraData(extraData);
        state.setControllerFinalImageSetTimeMs(now);
        // The final-image time doubles as the request end time, overwriting whatever end time was
        // stored there.
        state.setImageRequestEndTimeMs(now);
        state.setControllerId(id);
        state.setImageInfo(imageInfo);
        notifyStart(3);
    }

    public final boolean isEnabled() {
        boolean booleanValue = this.enabledSupplier.get().booleanValue();
        // Double-checked creation: the unlocked test skips the lock once the handler exists, and
        // the test inside the lock stops two threads from each starting a thread.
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
        // Message what 2 marks a visibility report and arg1 carries the status. The message
        // carries the shared perfData object itself, so the handler reads whatever it holds at the
        // moment the message is handled.
        if (isEnabled()) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.what = 2;
            obtainMessage.arg1 = status;
            obtainMessage.obj = this.perfData;
            this.handler.sendMessage(obtainMessage);
            return;
        }
        ((ImagePerfMonitor) this.listener).notifyListenersOfVisibilityStateUpdate(this.perfData, status);
    }

    public final void notifyStart(int status) {
        // what 1 marks a load-status report, matched by the handler's first branch.
        if (isEnabled()) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.what = 1;
            obtainMessage.arg1 = status;
            obtainMessage.obj = this.perfData;
            this.handler.sendMessage(obtainMessage);
            return;
        }
        ((ImagePerfMonitor) this.listener).notifyStatusUpdated(this.perfData, status);
    }

    /**
     * Runs on the background thread's looper and forwards each message to the monitor call that
     * matches its what field; other values are ignored.
     */
    public static class PerfEventHandler extends Handler {
        public final ImagePerfNotifier listener;

        public PerfEventHandler(Looper looper, ImagePerfNotifier listener) {
            super(looper);
            this.listener = listener;
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            int what = message.what;
            if (what == 1) {
                ImagePerfNotifier target = this.listener;
                ImagePerfState state = (ImagePerfState) message.obj;
                int status = message.arg1;
                ((ImagePerfMonitor) target).notifyStatusUpdated(state, status);
            } else if (what == 2) {
                ImagePerfNotifier target = this.listener;
                ImagePerfState state = (ImagePerfState) message.obj;
                int status = message.arg1;
                ((ImagePerfMonitor) target).notifyListenersOfVisibilityStateUpdate(state, status);
            }
        }
    }
}
