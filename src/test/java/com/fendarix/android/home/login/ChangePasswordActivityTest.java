/*
 * Checks a password change against the server, then checks that a queue screen with nothing in it
 * still has no selection after a removal is asked for.
 */
package com.fendarix.android.home.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;

import com.edu.avrs.R;
import com.fendarix.android.testing.SchoolTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule public final SchoolTest school = new SchoolTest();

    @Test
    public void aChangedPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        school.logIn();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.new_password)).setText("new#pass1");
        ((EditText) screen.findViewById(R.id.password)).setText("new#pass1");
        // Both fields hold the same new value before `btnLogin` submits the change.
        screen.findViewById(R.id.btnLogin).performClick();
        // The screen finishes only after the server accepts; the toast reports the change.
        SchoolTest.settle(screen::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        school.logIn(SchoolTest.MOBILE, "new#pass1");
        // A refused login surfaces from `logIn` as an `AssertionError` carrying the server's
        // message. `fail()` also throws `AssertionError`, but its text lacks that message, so an
        // old password that still works fails the `assertTrue` in the catch.
        try {
            school.logIn(SchoolTest.MOBILE, SchoolTest.PASSWORD);
            fail("the old password still logs in");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("Invalid mobile number or password"));
        }
    }

    @Test
    public void aValueTypedIntoAnEmptyQueueRemovesNothing() {
        // Built without logging in.
        ChangePasswordActivityTEst queue = Robolectric.buildActivity(ChangePasswordActivityTEst.class).setup().get();
        ((EditText) queue.findViewById(R.id.edit_queue)).setText("5");
        // "5" is typed with nothing queued, so removing it must leave the selected items empty.
        queue.findViewById(R.id.btn_queue).performClick();
        assertTrue(queue.getSelectedItems().isEmpty());
    }
}
