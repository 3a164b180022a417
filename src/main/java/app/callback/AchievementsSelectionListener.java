/*
 * Handles a child pick from the achievements selection dialog. It rebuilds the activity's
 * tempChildList from childList and flags each entry by comparing its id string with the picked
 * child's id. It then hands the list to the SelectableListAdapter stored in the activity's
 * loadingHelper field, so that adapter must exist before any pick arrives.
 */
package app.callback;

import com.fendarix.android.fliter.FilterActivityAchievements;
import com.fendarix.android.modal.Children;

import java.util.ArrayList;

import app.dialog.alert.SelectableListAdapter;
import listener.ChildrenSelectionListener;
import kotlin.jvm.internal.Intrinsics;

// Marks the picked child as selected in a fresh copy of the list and refreshes the adapter.
public final class AchievementsSelectionListener implements ChildrenSelectionListener {

    public final FilterActivityAchievements activity;

    public AchievementsSelectionListener(FilterActivityAchievements activity) {
        this.activity = activity;
    }

    @Override
    public void childSelected(Children children) {
        FilterActivityAchievements filterActivityAchievements = this.activity;
        filterActivityAchievements.tempChildList = new ArrayList<>();
        this.activity.tempChildList.clear();
        // addAll copies references, not the Children objects, so the setSelected calls below also
        // change the entries of childList, which ClickDispatcher kind 0 scans on submit.
        this.activity.tempChildList.addAll(this.activity.childList);
        int size = this.activity.tempChildList.size();
        if (size > 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                // Every entry is reset, so an earlier pick is cleared; e.g. ids 3, 7, 9 with
                // picked id 7 leave only the middle entry selected.
                this.activity.tempChildList.get(i).setSelected(this.activity.tempChildList.get(i).getId().toString().equals(children.getId().toString()));
                if (i2 >= size) {
                    break;
                }
                i = i2;
            }
        }
        SelectableListAdapter adapter = this.activity.loadingHelper;
        // Throws if the dialog has not yet created loadingHelper.
        Intrinsics.checkNotNull(adapter);
        adapter.updateList(this.activity.tempChildList);
    }

}
