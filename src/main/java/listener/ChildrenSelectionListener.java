package listener;

import com.fendarix.android.modal.Children;

/** Told which entry of a filter picker's list was tapped. */
public interface ChildrenSelectionListener {
    void childSelected(Children children);
}
