/*
 * Callback that is handed a drawable holder, or null, through onImage.
 */
package app.image;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface ImageCallback {
    void onImage(@Nullable DrawableHolder response);
}
