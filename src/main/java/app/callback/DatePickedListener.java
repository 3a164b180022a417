package app.callback;

import com.fendarix.android.fliter.FilterActivityAchievements;
import com.fendarix.android.fliter.FilterActivityMessage;
import com.fendarix.android.utils.DatePickerDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Receives the picked date for a filter screen; kind selects the screen.
public final class DatePickedListener implements DatePickerDialogFragment.OnDateChosenListener {

    public final int kind;
    /**
     * owner.element receives the picked date text on every pick, whatever enabledDate is.
     */
    public final Ref.ObjectRef owner;
    /**
     * True for the start (From) date, false for the end (To) date.
     */
    public final boolean enabledDate;
    public final Object activity;

    public DatePickedListener(Ref.ObjectRef owner, boolean enabledDate, FilterActivityMessage activity) {
        this.kind = 1;
        this.owner = owner;
        this.enabledDate = enabledDate;
        this.activity = activity;
    }

    public DatePickedListener(Ref.ObjectRef owner, boolean enabledDate, FilterActivityAchievements activity) {
        this.kind = 0;
        this.owner = owner;
        this.enabledDate = enabledDate;
        this.activity = activity;
    }

    /**
     * The date text goes to owner.element, and the screen shows the date in its start or end field.
     * Kind 0 goes to the achievements screen and kind 1 to the message screen. The constructors set
     * no other kind.
     */
    @Override
    public final void onChosen(DatePickerDialogFragment datePickerDialogFragment) {
        switch (kind) {
            case 0: {
                Ref.ObjectRef dateRef = this.owner;
                boolean z = this.enabledDate;
                FilterActivityAchievements filterActivityAchievements = (FilterActivityAchievements) this.activity;
                String values = datePickerDialogFragment.Values();
                Intrinsics.checkNotNullExpressionValue(values, "obj.Values()");
                dateRef.element = values;
                filterActivityAchievements.setOptionsDate(datePickerDialogFragment, z);
                return;
            }
            case 1: {
                Ref.ObjectRef dateRef2 = this.owner;
                boolean z2 = this.enabledDate;
                FilterActivityMessage filterActivityMessage = (FilterActivityMessage) this.activity;
                String values2 = datePickerDialogFragment.Values();
                Intrinsics.checkNotNullExpressionValue(values2, "obj.Values()");
                dateRef2.element = values2;
                filterActivityMessage.setOptionsDate(datePickerDialogFragment, z2);
                return;
            }
        }
    }

}
