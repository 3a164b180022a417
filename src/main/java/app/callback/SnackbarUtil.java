/*
 * Shows a Snackbar with the given text and duration on anchorView; view is only null-checked and
 * throws when it is null.
 */
package app.callback;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import kotlin.jvm.internal.Intrinsics;

public final class SnackbarUtil {

    public static void showSnackbar(View view, View anchorView, String message, int duration) {
        Intrinsics.checkNotNull(view);
        Snackbar.make(anchorView, message, duration).show();
    }

}
