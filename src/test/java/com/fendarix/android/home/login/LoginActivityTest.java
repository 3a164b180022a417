/*
 * Drives `LoginActivity` through `SchoolTest.logInOnTheLoginScreen` after `school.token()`, which
 * every test calls first. The tests check what a good login stores and the result it hands back to
 * the main page. They also check the dialog shown for a server refusal and for a missing network,
 * and that a blank password stops before any request. `prefs` is read through the application
 * context after each login.
 */
package com.fendarix.android.home.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.alert.DialogHolder;
import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.home.student_profile.StudentProfileFragment;
import com.fendarix.android.testing.SchoolTest;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsEditor;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public final SchoolTest school = new SchoolTest();
    private final PrefsEditor prefs = new PrefsEditor(RuntimeEnvironment.getApplication());

    @Test
    public void goodCredentialsStoreWhatTheProfileReadsAndTheMainPageGoesOn() {
        school.token();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Opening tab 1 while logged out makes the main page start the login screen for a result;
        // that intent is captured so the login runs exactly as the main page asked.
        main.openTab(1, false, null);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;

        LoginActivity login = SchoolTest.logInOnTheLoginScreen(asked, SchoolTest.MOBILE, SchoolTest.PASSWORD);
        SchoolTest.settle(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The student list is stored as JSON text, so a substring check on the serialized name
        // field is enough.
        assertTrue(prefs.getStudentList().contains("\"studentName\":\"Ravi Rao\""));
        // 17 is the user id under which the events and message tests read unseen counts.
        assertEquals("17", prefs.sharedPreferences.getString(prefs.userIdKey, null));
        // The stored device id must be the token `FirebaseInstanceId` gives.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getDeviceId());

        // Handing `RESULT_OK` back to the main page makes it show the profile fragment for the tab
        // it asked about.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        SchoolTest.settle(() -> main.getContentFragment() instanceof StudentProfileFragment);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        school.token();
        // An empty intent runs the login without the main page asking for it.
        LoginActivity login = SchoolTest.logInOnTheLoginScreen(new Intent(), SchoolTest.MOBILE, "wrong");
        // The progress dialog closing marks the point where the request has been answered.
        SchoolTest.settle(() -> !login.progressDialog.isShowing());
        assertTrue(DialogHolder.currentDialog.isShowing());
        assertEquals("Invalid mobile number or password",
                ((TextView) DialogHolder.currentDialog.findViewById(R.id.txt_message)).getText().toString());
        assertFalse(login.isFinishing());
        // `isLoginKey` stays false, so no session was saved.
        assertFalse(prefs.sharedPreferences.getBoolean(prefs.isLoginKey, false));
    }

    @Test
    public void offlineAFirstLoginGetsNoDeviceTokenAndSaysSo() {
        school.token();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device count as offline; the dialog then shows the
        // exception text from getting the token.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity login = SchoolTest.logInOnTheLoginScreen(new Intent(), SchoolTest.MOBILE, SchoolTest.PASSWORD);
        SchoolTest.settle(() -> !login.progressDialog.isShowing());
        assertEquals("java.io.IOException: SERVICE_NOT_AVAILABLE",
                ((TextView) DialogHolder.currentDialog.findViewById(R.id.txt_message)).getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        school.token();
        // A single space counts as an empty password, and the field's hint asks for one.
        LoginActivity login = SchoolTest.logInOnTheLoginScreen(new Intent(), SchoolTest.MOBILE, " ");
        // With a condition that is never true, `settle` just runs out its 500 limit, giving any
        // request the time it would take to appear.
        SchoolTest.settle(500, () -> false);
        assertEquals("Enter the password", ((EditText) login.findViewById(R.id.password)).getHint().toString());
        assertFalse(login.progressDialog.isShowing());
        assertNull(prefs.getDeviceId());
        // No "devices" entry in the server data shows that no request reached the server.
        assertFalse(school.server.data.has("devices"));
    }
}
