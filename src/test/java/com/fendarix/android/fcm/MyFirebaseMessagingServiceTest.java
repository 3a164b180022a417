/*
 * Tests how pushes to the messaging service become screens. push builds a RemoteMessage from a
 * flag, a title and a body and hands it to a fresh service. pushInBackground first empties the
 * process list, then returns the intent of the one notification posted. The login helper must run
 * before the main page is built, so that tests see a logged-in parent and the first child
 * selected. Those tests then follow the main page to the screen the push names.
 */
package com.fendarix.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.home.login.LoginActivity;
import com.fendarix.android.home.student_profile.academicDetails.AcademicDetailsActivity;
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest;
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest;
import com.fendarix.android.testing.SchoolTest;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;

import app.dialog.alert.DialogHolder;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import prefs.PrefsEditor;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule public final SchoolTest school = new SchoolTest();

    /**
     * The application under test; its system services are the shadows that the notification checks
     * inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a push as the messaging stand-in does: a RemoteMessage handed to the service. */
    private void push(String flag) {
        Bundle extras = new Bundle();
        extras.putString("flag", flag);
        extras.putString("title", "Greenfield Academy");
        extras.putString("body", "Something new for Ravi");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(extras));
    }

    /** The intent of the notification that a push posts while the app is in the background. */
    private Intent pushInBackground(String flag) {
        // With no running processes reported, the service finds the app not in the foreground and
        // posts a notification instead of showing a dialog.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        push(flag);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must be posted, on the app's default channel.
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.default_notification_channel_id), posted.get(0).getChannelId());
        // Android 12 and later refuse a PendingIntent that says neither immutable nor mutable.
        assertTrue(posted.get(0).contentIntent.isImmutable());
        // The saved intent is what tapping the notification would open.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    /**
     * Logs in on LoginActivity as the app does, after another parent's child (51) was the selected student; the
     * profile is never opened, so the login alone selects the first child (42, Ravi).
     */
    private void logInOnTheLoginScreen() {
        school.token();
        // A different student id is stored first, so only the login itself can leave the first
        // child selected.
        new PrefsEditor(app).setSelectedStudentId("51");
        LoginActivity login = SchoolTest.logInOnTheLoginScreen(new Intent(), SchoolTest.MOBILE, SchoolTest.PASSWORD);
        SchoolTest.settle(login::isFinishing);
        // Frames wait for the clock (which settle moves): a pushed badge blinks for ever, and the setup of the screen
        // that a push opens, which runs the looper until it is idle, would never end.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void backgroundPushPostsANotificationThatOpensTheMainPage() throws Exception {
        Intent opened = pushInBackground("circular");
        assertEquals(MainPageActivity.class.getName(), opened.getComponent().getClassName());
        // The main page learns that it was opened from a notification through these extras, and it
        // receives the push payload as JSON under "jsondata".
        assertTrue(opened.getBooleanExtra("notification", false));
        assertEquals("notification", opened.getStringExtra("from"));
        assertEquals("circular", new JSONObject(opened.getStringExtra("jsondata")).getString("flag"));
    }

    @Test
    public void mainPageOpensTheScreenThatTheNotificationNamesForTheFirstChild() throws Exception {
        logInOnTheLoginScreen();
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class, pushInBackground("circular")).setup();
        MainPageActivity main = controller.get();
        // Building the main page from the notification intent must itself start the circular
        // details screen, with no tap.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CircularDetailsActivityTest.class.getName(), opened.getComponent().getClassName());
        CircularDetailsActivityTest circulars = Robolectric.buildActivity(CircularDetailsActivityTest.class, opened).setup().get();
        // Waits for the first page of circulars, ten of them, to load from the test server.
        SchoolTest.settle(() -> circulars.adapter.getItemCount() == 10);
        assertEquals("Fee schedule 2025-26", circulars.adapter.circulars.get(0).getTitle());
        // The copied intent is delivered to the already running main page through newIntent, so
        // this checks the path for an activity that already exists and opens academic details for
        // "studentmarks".
        Intent marks = new Intent(pushInBackground("studentmarks"));
        controller.newIntent(marks);
        assertEquals(AcademicDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void foregroundPushOffersTheDialogAndGoOpensTheScreenForTheFirstChild() throws Exception {
        logInOnTheLoginScreen();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        PrefsEditor prefs = new PrefsEditor(main);
        // The mission being stored shows that the main page has finished its start-up load before
        // the push arrives.
        SchoolTest.settle(() -> prefs.sharedPreferences.getString(prefs.missionKey, null) != null);
        // Cleared so that the settle below can only be satisfied by the dialog this push opens.
        DialogHolder.currentDialog = null;
        // The process list is left untouched here, so the app counts as in the foreground and the
        // service shows a dialog instead of a notification.
        push("homework");
        SchoolTest.settle(() -> DialogHolder.currentDialog != null && DialogHolder.currentDialog.isShowing());
        assertEquals("You have a new Daily Diary message", ((TextView) DialogHolder.currentDialog.findViewById(R.id.txt_message)).getText().toString());
        // txt_submit is the dialog's go button; clicking it must start the diary screen from the
        // main page.
        DialogHolder.currentDialog.findViewById(R.id.txt_submit).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DailyDairyMessagesActivityTest.class.getName(), opened.getComponent().getClassName());
        DailyDairyMessagesActivityTest diary = Robolectric.buildActivity(DailyDairyMessagesActivityTest.class, opened).setup().get();
        // The diary for the first child must load five messages, with the expected subject first.
        SchoolTest.settle(() -> diary.messageAdapter.getItemCount() == 5);
        assertEquals("Kannada", diary.messageAdapter.items.get(0).getTitle());
    }
}
