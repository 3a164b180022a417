package image.perf;

import y3.h_2;

/**
 * Fills request-level fields of the shared perfData and sends no notifications itself.
 */
public class ImageRequestPerfListener extends u4.a_2 {
    public final com.facebook.common.time.b_2 clock;
    public final h_2 perfData;

    public ImageRequestPerfListener(com.facebook.common.time.b_2 clock, h_2 perfData) {
        this.clock = clock;
        this.perfData = perfData;
    }

    @Override
    public void a(y4.a_2 request, Object callerContext, String requestId, boolean prefetch) {
        // n records when the request started. The other callbacks stamp o instead.
        this.perfData.n = this.clock.now();
        h_2 state = this.perfData;
        state.c = request;
        state.d = callerContext;
        state.b = requestId;
        state.r = prefetch;
    }

    @Override
    public void b(y4.a_2 request, String requestId, Throwable throwable, boolean prefetch) {
        // Failure, success and j() all overwrite o, which the controller listener's d() also
        // writes.
        this.perfData.o = this.clock.now();
        h_2 state = this.perfData;
        state.c = request;
        state.b = requestId;
        state.r = prefetch;
    }

    @Override
    public void i(y4.a_2 request, String requestId, boolean prefetch) {
        this.perfData.o = this.clock.now();
        h_2 state = this.perfData;
        state.c = request;
        state.b = requestId;
        state.r = prefetch;
    }

    @Override
    public void j(String requestId) {
        // Only the time and request id are recorded, because no request object is passed here.
        this.perfData.o = this.clock.now();
        this.perfData.b = requestId;
    }
}
