package com.fendarix.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.avrs.R;
import com.fendarix.android.SplashScreen;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.home.login.LoginActivity;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test run: its name is no test's): the school server stand-in, then
 * the app from its launcher under Robolectric, following each activity it starts or finishes as Android would and
 * printing what each screen shows. On the main page (the dashboard) it opens the Student profile from the drawer; on
 * the login screen that this asks for it logs in as the data file's first parent. It stops when no screen has
 * changed for 5 s (the profile shown).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule public final SchoolTest school = new SchoolTest();

    @Test
    public void start() throws Exception {
        System.out.println("School server stand-in at " + System.getProperty("avrs.api.url"));
        Deque<Activity> screens = new ArrayDeque<>();
        boolean profileOpened = false;
        screens.push(show(Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN)).setup().get()));
        while (!screens.isEmpty()) {
            Activity top = screens.peek();
            if (top instanceof MainPageActivity && !profileOpened) {
                profileOpened = true;
                System.out.println("(opens the drawer's Student profile)");
                ((ViewGroup) top.findViewById(R.id.drawer_menu)).getChildAt(1).performClick();
            }
            if (top instanceof LoginActivity && !top.isFinishing()) {
                System.out.println("(types " + SchoolTest.MOBILE + " and " + SchoolTest.PASSWORD + ", taps Login)");
                ((EditText) top.findViewById(R.id.mobile_number)).setText(SchoolTest.MOBILE);
                ((EditText) top.findViewById(R.id.password)).setText(SchoolTest.PASSWORD);
                top.findViewById(R.id.btnLogin).performClick();
            }
            if (!SchoolTest.settle(5_000, () -> top.isFinishing() || shadowOf(top).peekNextStartedActivity() != null)) {
                show(top);
                break;
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            if (top.isFinishing()) {
                screens.pop();
                // finishAffinity closes the screens below it too
                if (next != null) screens.clear();
                else if (!screens.isEmpty()) shadowOf(screens.peek()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
            if (next != null) screens.push(show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get()));
        }
    }

    private static Activity show(Activity screen) {
        SchoolTest.settle(1_000, () -> false);
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
        return screen;
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.trim().isEmpty()) System.out.println("  " + shown.trim().replace("\n", " / "));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
