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
     * This flag decides whether the screen's date options are also updated.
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
     * The date text is stored before the enabledDate check, so owner.element changes even when the
     * options are left alone. Kind 0 goes to the achievements screen and kind 1 to the message
     * screen. The constructors set no other kind.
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
                if (!z) {
                    return;
                }
                filterActivityAchievements.setOptionsDate(datePickerDialogFragment);
                return;
            }
            case 1: {
                Ref.ObjectRef dateRef2 = this.owner;
                boolean z2 = this.enabledDate;
                FilterActivityMessage filterActivityMessage = (FilterActivityMessage) this.activity;
                String values2 = datePickerDialogFragment.Values();
                Intrinsics.checkNotNullExpressionValue(values2, "obj.Values()");
                dateRef2.element = values2;
                if (!z2) {
                    return;
                }
                filterActivityMessage.setOptionsDate(datePickerDialogFragment);
                return;
            }
        }
    }

}
