/*
 * Records the image-pipeline side of a load into the same ImagePerfState the controller listener
 * uses: request start and end times from the clock, plus the request, its id and the prefetch
 * flag. No callback here sends a report. The stored values travel with the state object the next
 * time the controller listener notifies.
 */
package image.perf;

import com.facebook.common.time.MonotonicClock;
import com.facebook.drawee.backends.pipeline.info.ImagePerfState;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageRequestPerfListener extends BaseRequestListener {
    public final MonotonicClock clock;
    public final ImagePerfState perfData;

    public ImageRequestPerfListener(MonotonicClock clock, ImagePerfState perfData) {
        this.clock = clock;
        this.perfData = perfData;
    }

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean prefetch) {
        // The start time is recorded here. The other callbacks stamp the end time instead.
        this.perfData.setImageRequestStartTimeMs(this.clock.now());
        ImagePerfState state = this.perfData;
        // The controller listener's onSubmit also sets the caller context, so whichever of the two
        // runs later decides the stored value.
        state.setImageRequest(request);
        state.setCallerContext(callerContext);
        state.setRequestId(requestId);
        state.setPrefetch(prefetch);
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean prefetch) {
        // Failure, success and cancellation all overwrite the end time, which the controller
        // listener's onFinalImageSet also writes.
        this.perfData.setImageRequestEndTimeMs(this.clock.now());
        ImagePerfState state = this.perfData;
        state.setImageRequest(request);
        state.setRequestId(requestId);
        state.setPrefetch(prefetch);
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean prefetch) {
        this.perfData.setImageRequestEndTimeMs(this.clock.now());
        ImagePerfState state = this.perfData;
        state.setImageRequest(request);
        state.setRequestId(requestId);
        state.setPrefetch(prefetch);
    }

    @Override
    public void onRequestCancellation(String requestId) {
        // Cancellation receives no request or prefetch flag, so those keep the values stored at
        // request start.
        this.perfData.setImageRequestEndTimeMs(this.clock.now());
        this.perfData.setRequestId(requestId);
    }
}
