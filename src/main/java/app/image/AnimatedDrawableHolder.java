/*
 * Extends the drawable holder with methods that replace the drawable, optionally with animation
 * and alpha, reset it, and report errors or failures.
 */
package app.image;

import android.graphics.drawable.Drawable;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface AnimatedDrawableHolder extends DrawableHolder {

    void setDrawable(Drawable drawable);
    void setDrawableAnimated(Drawable drawable,float alpha, boolean animated);
    void setAlpha(float alpha,boolean animate);
    void reset();
    void onError(Throwable error);
    void onFailure(Throwable error);
}
