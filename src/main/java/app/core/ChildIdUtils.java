/*
 * Returns a child's id as a string, throwing at once when the child is null.
 */
package app.core;

import com.fendarix.android.modal.Children;

public final class ChildIdUtils {

    public static String childId(Children child) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(child);
        return child.getId().toString();
    }

}
