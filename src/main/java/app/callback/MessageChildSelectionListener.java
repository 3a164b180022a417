/*
 * Handles a tap on a child in the message filter list. It rebuilds the activity's pendingChildren
 * from childrenList and pushes it to the adapter that MessageFilterDialog stored in dialogHolder,
 * so it must run only after that dialog is set up.
 */
package app.callback;

import com.fendarix.android.fliter.FilterActivityMessage;
import com.fendarix.android.modal.Children;
import app.dialog.alert.SelectableListAdapter;
import listener.ChildrenSelectionListener;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MessageChildSelectionListener implements ChildrenSelectionListener {
    public final FilterActivityMessage activity;

    @Override
    public void childSelected(final Children children) {
        this.activity.pendingChildren = new ArrayList<>();
        this.activity.pendingChildren.clear();
        this.activity.pendingChildren.addAll(this.activity.childrenList);
        int index = 0;
        int size = this.activity.pendingChildren.size();
        // An empty list skips the loop, and the adapter receives an empty list.
        if (size > 0) {
            int next;
            while(true) {
                next = index + 1;
                // A child is marked selected exactly when its id string equals the tapped child's:
                // ids 3, 7, 9 with 7 tapped give false, true, false. The objects are shared with
                // childrenList, so those flags change there too.
                this.activity.pendingChildren.get(index).setSelected(this.activity.pendingChildren.get(index).getId().toString().equals(children.getId().toString()));
                if (next >= size) {
                    break;
                }
                index = next;
            }
        }

        SelectableListAdapter listAdapter = this.activity.dialogHolder;
        Intrinsics.checkNotNull(listAdapter);
        listAdapter.updateList(this.activity.pendingChildren);
    }

    public MessageChildSelectionListener(FilterActivityMessage activity) {
        this.activity = activity;
    }

}
