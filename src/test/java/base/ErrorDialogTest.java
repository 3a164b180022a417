/*
 * Checks that the shared error dialog from the base activity appears and that its OK button closes
 * it.
 */
package base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.edu.avrs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.alert.DialogHolder;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTest {

    @Test
    public void errorDialogClosesOnOk() {
        AvrsBaseActivity activity = Robolectric.buildActivity(AvrsBaseActivity.class).setup().get();
        activity.showErrorDialog("Invalid credentials");
        // Runs the main looper's pending work so that the dialog shown by showErrorDialog is
        // actually on screen before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(DialogHolder.currentDialog.isShowing());

        // txt_submit is the dialog's OK button; clicking it and idling again must leave the same
        // dialog no longer showing.
        TextView ok = DialogHolder.currentDialog.findViewById(R.id.txt_submit);
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(DialogHolder.currentDialog.isShowing());
    }
}
