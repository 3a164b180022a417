/*
 * Receives the image-origin callback and stores the origin code and the producer name in the
 * shared perf state. It then immediately reports status 1 for that state to the monitor; the id
 * and the boolean flag are not used.
 */
package image.perf;

import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.backends.pipeline.info.ImagePerfMonitor;
import com.facebook.drawee.backends.pipeline.info.ImagePerfState;

public class ImageLoadInfoUpdater implements ImageOriginListener {
    public final ImagePerfMonitor listener;
    public final ImagePerfState perfData;

    public ImageLoadInfoUpdater(ImagePerfState perfData, ImagePerfMonitor listener) {
        this.perfData = perfData;
        this.listener = listener;
    }

    @Override
    public void onImageLoaded(String id, int code, boolean flag, String info) {
        ImagePerfState state = this.perfData;
        state.setImageOrigin(code);
        state.setUltimateProducerName(info);
        this.listener.notifyStatusUpdated(state, 1);
    }
}
