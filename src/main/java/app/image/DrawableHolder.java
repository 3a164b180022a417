/*
 * Interface exposing a drawable and the rectangle of its bounds.
 */
package app.image;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface DrawableHolder {
    Drawable getDrawable();
    Rect getBounds();
}
