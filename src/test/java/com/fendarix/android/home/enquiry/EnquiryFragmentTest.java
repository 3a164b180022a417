/*
 * Checks the enquiry tab's form. Submit stays off until the phone number and e-mail are in a valid
 * form. A confirmed enquiry is stored by the server and clears the form, while a dropped
 * connection shows the error and keeps what was typed. openForm() waits for the mission text to
 * reach preferences before it opens tab 7 and returns the resumed EnquiryFragment.
 */
package com.fendarix.android.home.enquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.testing.SchoolTest;
import com.google.gson.JsonObject;

import app.dialog.alert.DialogHolder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsEditor;

@RunWith(RobolectricTestRunner.class)
public class EnquiryFragmentTest {
    @Rule public final SchoolTest school = new SchoolTest();

    private static boolean sendable(Button submit) {
        // A button only counts as sendable when it is both enabled and clickable.
        return submit.isEnabled() && submit.isClickable();
    }

    private static EnquiryFragment openForm() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        PrefsEditor prefs = new PrefsEditor(main);
        // The saved mission text shows that the first dashboard load has completed before the tab
        // is switched.
        SchoolTest.settle(() -> prefs.sharedPreferences.getString(prefs.missionKey, null) != null);
        main.openTab(7, false, null);
        SchoolTest.settle(() -> main.getContentFragment() instanceof EnquiryFragment && main.getContentFragment().isResumed());
        return (EnquiryFragment) main.getContentFragment();
    }

    @Test
    public void sentOnlyWhenValidThenStoredByTheSchool() throws Exception {
        school.logIn();
        EnquiryFragment form = openForm();
        Button submit = form.getSubmitButton();
        // An empty form cannot be sent.
        assertFalse(sendable(submit));
        form.nameInput.setText("Leela Das");
        form.getEmailInput().setText("leela.das@mail.example");
        form.getCommentsInput().setText("Is there a place in class 3?");
        // A five-digit phone number keeps submit off even when every other field is filled.
        form.getPhoneInput().setText("98765");
        assertFalse(sendable(submit));
        form.getPhoneInput().setText("9876512345");
        // An address with no dot in its domain part also keeps submit off.
        form.getEmailInput().setText("leela.das@mail");
        assertFalse(sendable(submit));
        form.getEmailInput().setText("leela.das@mail.example");
        assertTrue(sendable(submit));

        submit.performClick();
        // Submitting first opens a confirmation dialog held in DialogHolder.currentDialog;
        // txt_submit confirms it.
        DialogHolder.currentDialog.findViewById(R.id.txt_submit).performClick();
        SchoolTest.settle(() -> ShadowToast.getTextOfLatestToast() != null);
        // The success toast names the sender.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Leela Das"));
        JsonObject stored;
        synchronized (school.server.data) {
            // The enquiry is read under the same lock the server's data is edited with elsewhere.
            stored = school.server.data.getAsJsonArray("enquiries").get(0).getAsJsonObject();
        }
        assertEquals("9876512345", stored.get("phone").getAsString());
        assertEquals("Is there a place in class 3?", stored.get("comment").getAsString());
        // The address was never filled in, so it is stored as an empty string.
        assertEquals("", stored.get("address").getAsString());
        // After success the form is emptied and submit goes off again.
        assertEquals("", form.nameInput.getText().toString());
        assertFalse(sendable(submit));
    }

    @Test
    public void anEnquiryThatCannotBeSentKeepsTheFormAndSaysWhy() throws Exception {
        // Only a token is set up; the failure in this test comes from the stopped server.
        school.token();
        EnquiryFragment form = openForm();
        form.nameInput.setText("Leela Das");
        form.getEmailInput().setText("leela.das@mail.example");
        form.getCommentsInput().setText("Is there a place in class 3?");
        form.getPhoneInput().setText("9876512345");
        school.server.stop(); // the connection drops
        form.getSubmitButton().performClick();
        DialogHolder.currentDialog.findViewById(R.id.txt_submit).performClick();
        // Waits until the progress dialog is gone and the error dialog is showing.
        SchoolTest.settle(() -> !form.progressDialog.isShowing() && DialogHolder.currentDialog.isShowing());
        // The message includes the exception's class name.
        assertTrue(((TextView) DialogHolder.currentDialog.findViewById(R.id.txt_message)).getText().toString().contains("ConnectException"));
        assertEquals("Leela Das", form.nameInput.getText().toString());
        assertEquals("Is there a place in class 3?", form.getCommentsInput().getText().toString());
    }

    @Test
    public void opensWithArgumentsTooWithSubmitOff() throws Exception {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Opening with an empty Bundle instead of null must still leave submit off.
        main.openTab(7, false, new Bundle());
        SchoolTest.settle(() -> main.getContentFragment() instanceof EnquiryFragment && main.getContentFragment().isResumed());
        assertFalse(sendable(((EnquiryFragment) main.getContentFragment()).getSubmitButton()));
    }
}
