/*
 * Tests the launch screen against the test school server that SchoolTest provides. One test covers
 * a launch straight through to the main page's dashboard. One covers a stopped server, the retry
 * panel and a later recovery. One covers a forced update that halts the launch. The last checks
 * that a dropped connection reported to RxJava does not crash the app.
 */
package com.fendarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.testing.SchoolTest;
import com.google.android.play.core.appupdate.AppUpdateManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.SocketException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import prefs.PrefsEditor;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Rule public final SchoolTest school = new SchoolTest();
    /**
     * Reads the same preferences store the app writes, so the stored access token can be checked.
     */
    private final PrefsEditor prefs = new PrefsEditor(RuntimeEnvironment.getApplication());

    /**
     * Waits until the splash screen has started an activity, then requires that the splash is
     * finishing and that the activity is the main page; peek leaves the recorded start in place
     * until get takes it.
     */
    private static Intent mainPageStartedBy(SplashScreen splash) {
        SchoolTest.settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launchFetchesATokenAndGoesThroughToTheMainPagesDashboardWithoutALogin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = mainPageStartedBy(splash);
        // A launch with no login must still have fetched and stored an access token.
        assertNotNull(prefs.getAccessToken());

        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class, next).setup().get();
        SchoolTest.settle(() -> main.getContentFragment() instanceof DashboardFragment && main.getContentFragment().isResumed());
        // No further activity, such as a login screen, may be started once the dashboard is
        // resumed.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsRetryWithTheErrorAndRetryGoesOnOnceItAnswers() throws Exception {
        // The port is read before stopping the server so the server can be restarted on the same
        // port, where the app still expects it.
        int port = URI.create(System.getProperty("avrs.api.url")).getPort();
        school.server.stop();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        View retry = splash.findViewById(R.id.retry);
        SchoolTest.settle(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.progress_splash).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The shown error text must include the loopback address the app tried to reach.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString().contains("127.0.0.1"));

        school.server.start(port);
        retry.performClick();
        // Retry hides itself and shows the progress bar at once, before the new request completes.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_splash).getVisibility());
        mainPageStartedBy(splash);
        assertTrue(prefs.getAccessToken() != null);
    }

    @Test
    public void anAvailableUpdateIsForcedAndTheLaunchDoesNotGoOn() {
        AppUpdateManager.setUpdateAvailable(true);
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // The condition never becomes true, so this only lets time pass; afterwards nothing
            // may have started and no token may have been fetched.
            SchoolTest.settle(1500, () -> false);
            assertNull(shadowOf(splash).peekNextStartedActivity());
            assertNull(prefs.getAccessToken());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_splash).getVisibility());
        } finally {
            // The update flag is static, so it is cleared even when an assertion fails, to keep it
            // from leaking into other tests.
            AppUpdateManager.setUpdateAvailable(false);
        }
    }

    @Test
    public void aConnectionDroppedWhenNoOneListensAnyMoreDoesNotCrashTheApp() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Without an RxJava error handler, RxJava hands an error to the current thread's
        // uncaught-exception handler; this records anything that reaches that handler.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            RxJavaPlugins.onError(new SocketException("Connection reset"));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // An empty list means the error was handled before it reached the thread's
        // uncaught-exception handler.
        assertEquals(List.of(), crashes);
    }
}
