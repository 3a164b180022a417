package com.fendarix.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import android.os.SystemClock;

import com.edu.avrs.R;
import com.fendarix.android.api.ApiService;
import com.fendarix.android.home.login.LoginActivity;
import com.fendarix.android.home.message_events.CommonFragmentActivity;
import com.fendarix.android.modal.AppLoginParser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import prefs.PrefsEditor;
import schoolserver.SchoolServer;

/**
 * Shared test support, a JUnit rule: {@code @Rule public final SchoolTest school = new SchoolTest();} starts a fresh
 * school server stand-in (stubs/schoolserver/school.json) on a free port per test, points avrs.api.url at it and
 * stops it after the test.
 */
public class SchoolTest extends ExternalResource {
    public static final String MOBILE = "9876543210";
    public static final String PASSWORD = "asha@123";

    public SchoolServer server;

    @Override
    protected void before() throws Throwable {
        server = new SchoolServer(SchoolServer.DEFAULT_DATA);
        System.setProperty("avrs.api.url", server.start(0));
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("avrs.api.url");
    }

    /**
     * Runs the main looper's tasks, its clock moving 20 ms a turn (so delayed posts run too), until the condition holds,
     * while the Rx io threads work; fails after 10 s of real time.
     */
    public static void settle(BooleanSupplier condition) {
        if (!settle(10_000, condition)) {
            throw new AssertionError("still waiting after 10 s");
        }
    }

    /** The same for at most millis of real time; whether the condition came to hold. */
    public static boolean settle(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            turn();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // Runs the main looper's tasks due within the next 20 ms, then moves its clock on. At most 1000 tasks a turn: an
    // endless animation (a badge that blinks for ever) can keep posting at the same time, and idle() would never end.
    private static void turn() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + 20;
        for (int i = 0; i < 1000; i++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (looper.isIdle() && (next.isZero() || next.toMillis() > until)) {
                break;
            }
            looper.runOneTask();
        }
        if (SystemClock.uptimeMillis() < until) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()));
        }
    }

    /** An access token from oauth/v2/token, stored where the splash stores it (what the splash does). */
    public String token() {
        HashMap<String, String> form = new HashMap<>();
        form.put("grant_type", "client_credentials");
        String token = api().login(form).blockingFirst().getAccess_token();
        prefs().setAccessToken(token);
        return token;
    }

    /** Logs in as the first parent of school.json (mother of the children 42 and 43, user id 17). */
    public void logIn() throws Exception {
        logIn(MOBILE, PASSWORD);
    }

    /**
     * An access token, then api/applogin; stores exactly what LoginActivity's login stores on success (the FCM token
     * as deviceId, the studentData JSON, the user id, the login flag).
     */
    public void logIn(String mobile, String password) throws Exception {
        token();
        String device = FirebaseInstanceId.getInstance().getToken();
        JSONObject body = new JSONObject().put("password", password).put("mobileno", mobile)
                .put("devicename", "Android").put("devicetokenid", device);
        String answer = api().applogin2(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .blockingFirst().string();
        AppLoginParser login = new Gson().fromJson(answer, AppLoginParser.class);
        if (!"success".equals(login.status)) {
            throw new AssertionError("login refused: " + login.msg);
        }
        PrefsEditor prefs = prefs();
        prefs.setDeviceId(device);
        prefs.editor.putString(prefs.studentDataKey, new Gson().toJson(login.studentData))
                .putString(prefs.userIdKey, login.result.get(0).id).putBoolean(prefs.isLoginKey, true).commit();
    }

    /** A LoginActivity started with intent, the mobile number and password typed in and Login tapped, as a parent does. */
    public static LoginActivity logInOnTheLoginScreen(Intent intent, String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.mobile_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** The message board (101), events (102) or achievements (103) in a screen of their own, as the dashboard's "more" links open them. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openInCommonScreen(int fragmentType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class).putExtra("fragment_type", fragmentType);
        CommonFragmentActivity host = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.content_frame_message);
    }

    private static ApiService api() {
        return ApiService.ApiServiceProvider.INSTANCE.createService(RuntimeEnvironment.getApplication());
    }

    private static PrefsEditor prefs() {
        return new PrefsEditor(RuntimeEnvironment.getApplication());
    }
}
