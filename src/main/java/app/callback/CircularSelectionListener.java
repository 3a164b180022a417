/*
 * Handles a child pick from the circular filter's selection dialog. It rebuilds tempChildList from
 * the activity's childrenList and flags an entry selected only when its id string matches the
 * picked child's. It then gives the list to the adapter held in the activity's dialogHelper field.
 */
package app.callback;

import com.fendarix.android.fliter.FilterActivityCircular;
import com.fendarix.android.modal.Children;

import java.util.ArrayList;

import app.dialog.alert.SelectableListAdapter;
import listener.ChildrenSelectionListener;
import kotlin.jvm.internal.Intrinsics;

// Marks the picked child as selected in a fresh copy of the list and refreshes the adapter.
public final class CircularSelectionListener implements ChildrenSelectionListener {

    public final FilterActivityCircular activity;

    public CircularSelectionListener(FilterActivityCircular activity) {
        this.activity = activity;
    }

    @Override
    public void childSelected(Children children) {
        FilterActivityCircular filterActivityCircular = this.activity;
        filterActivityCircular.tempChildList = new ArrayList<>();
        this.activity.tempChildList.clear();
        // Only references are copied, so the flags set below also land on childrenList, which
        // ClickDispatcher kind 1 scans on submit.
        this.activity.tempChildList.addAll(this.activity.childrenList);
        int size = this.activity.tempChildList.size();
        if (size > 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                // Each entry is set true or false, so earlier picks are cleared; e.g. ids 4, 5, 6
                // with pick 6 leave only the last entry selected.
                this.activity.tempChildList.get(i).setSelected(this.activity.tempChildList.get(i).getId().toString().equals(children.getId().toString()));
                if (i2 >= size) {
                    break;
                }
                i = i2;
            }
        }
        SelectableListAdapter adapter = this.activity.dialogHelper;
        // Throws if the dialog has not yet created dialogHelper.
        Intrinsics.checkNotNull(adapter);
        adapter.updateList(this.activity.tempChildList);
    }

}
