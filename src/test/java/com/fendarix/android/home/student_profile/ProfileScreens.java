package com.fendarix.android.home.student_profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.testing.SchoolTest;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The way a user reaches the profile's screens: logged in, the main page, the drawer's profile entry, a tile. */
final class ProfileScreens {
    private ProfileScreens() {
    }

    /** The main page with the profile tab open and its badge counts loaded (logs in first). */
    static ActivityController<MainPageActivity> profile(SchoolTest school) throws Exception {
        school.logIn();
        // FileProvider keeps for good the roots it found first: the app's directories of an earlier test
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Frames wait for the clock (which settle moves): the badges blink for ever, and a screen's setup, which
        // runs the looper until it is idle, would never end.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.drawer_menu)).getChildAt(1).performClick();
        SchoolTest.settle(() -> main.getContentFragment() instanceof StudentProfileFragment && main.getContentFragment().isResumed()
                && main.getAvrsApp().getAppPreference().getAcademicCount() != null);
        return controller;
    }

    /** Taps the tile and starts the screen it asks for. */
    static <T extends Activity> T open(MainPageActivity main, int tile, Class<T> screen) {
        main.getContentFragment().requireView().findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The profile, then the tile's screen. */
    static <T extends Activity> T open(SchoolTest school, int tile, Class<T> screen) throws Exception {
        return open(profile(school).get(), tile, screen);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The view of the list's row at position, laid out (scrolled to) first. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        SchoolTest.settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
