package app.callback;

import com.fendarix.android.AvrsApp;

// Scales the screen width by percent / scale.
public final class ScreenPercent {

    /**
     * Integer math, multiplied before dividing, so percent times width must fit in an int. With 80
     * and 100 on a 1080 px width the result is 864.
     */
    public static int percentOfScreenWidth(int percent, int scale) {
        return (percent * new AvrsApp().getscreenWidth()) / scale;
    }

}
