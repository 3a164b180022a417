package app.callback;

import com.fendarix.android.fliter.FilterActivityAchievements;
import com.fendarix.android.fliter.FilterActivityMessage;
import com.fendarix.android.utils.DatePickerDialogFragment;

// Receives the picked date for a filter screen; kind selects the screen.
public final class DatePickedListener implements DatePickerDialogFragment.OnDateChosenListener {

    public final int kind;
    /**
     * owner.m receives the picked date text on every pick, whatever enabledDate is.
     */
    public final kb.d_2 owner;
    /**
     * This flag decides whether the screen's date options are also updated.
     */
    public final boolean enabledDate;
    public final Object activity;

    public DatePickedListener(kb.d_2 owner, boolean enabledDate, FilterActivityMessage activity) {
        this.kind = 1;
        this.owner = owner;
        this.enabledDate = enabledDate;
        this.activity = activity;
    }

    public DatePickedListener(kb.d_2 owner, boolean enabledDate, FilterActivityAchievements activity) {
        this.kind = 0;
        this.owner = owner;
        this.enabledDate = enabledDate;
        this.activity = activity;
    }

    /**
     * The date text is stored before the enabledDate check, so owner.m changes even when the
     * options are left alone. Kind 0 goes to the achievements screen and kind 1 to the message
     * screen. The constructors set no other kind.
     */
    @Override
    public final void onChosen(DatePickerDialogFragment datePickerDialogFragment) {
        switch (kind) {
            case 0: {
                kb.d_2 dateRef = this.owner;
                boolean z = this.enabledDate;
                FilterActivityAchievements filterActivityAchievements = (FilterActivityAchievements) this.activity;
                String values = datePickerDialogFragment.Values();
                w.e_2.c(values, "obj.Values()");
                dateRef.m = values;
                if (!z) {
                    return;
                }
                filterActivityAchievements.setOptionsDate(datePickerDialogFragment);
                return;
            }
            case 1: {
                kb.d_2 dateRef2 = this.owner;
                boolean z2 = this.enabledDate;
                FilterActivityMessage filterActivityMessage = (FilterActivityMessage) this.activity;
                String values2 = datePickerDialogFragment.Values();
                w.e_2.c(values2, "obj.Values()");
                dateRef2.m = values2;
                if (!z2) {
                    return;
                }
                filterActivityMessage.setOptionsDate(datePickerDialogFragment);
                return;
            }
        }
    }

}
