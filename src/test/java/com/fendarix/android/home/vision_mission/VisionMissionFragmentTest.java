/*
 * Checks that the vision and mission tab shows what the dashboard stored: it logs in, lets the
 * main page's dashboard fetch and save the mission data in preferences, then switches to that tab
 * and reads the titles, the vision text and the mission list rows.
 */
package com.fendarix.android.home.vision_mission;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.testing.SchoolTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.PrefsEditor;

@RunWith(RobolectricTestRunner.class)
public class VisionMissionFragmentTest {
    @Rule public final SchoolTest school = new SchoolTest();

    @Test
    public void showsWhatTheDashboardStored() throws Exception {
        school.logIn();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        PrefsEditor prefs = new PrefsEditor(main);
        // The dashboard stores the mission data asynchronously, and the tab reads it from
        // preferences, so the test waits for that key before switching.
        SchoolTest.settle(() -> prefs.sharedPreferences.getString(prefs.missionKey, null) != null);
        main.openTab(5, false, null);
        SchoolTest.settle(() -> main.getContentFragment() instanceof VisionMissionFragment && main.getContentFragment().isResumed());
        assertEquals("Our Vision", ((TextView) main.findViewById(R.id.title_vision)).getText().toString());
        assertEquals("Every child curious, kind and confident.", ((TextView) main.findViewById(R.id.vision_content)).getText().toString());
        assertEquals("Our Mission", ((TextView) main.findViewById(R.id.title_mission)).getText().toString());
        RecyclerView missions = main.findViewById(R.id.mission_recycler);
        // The adapter already reports its three items, but the rows only exist after layout, so
        // the test waits for three child views before reading the second one.
        assertEquals(3, missions.getAdapter().getItemCount());
        SchoolTest.settle(() -> missions.getChildCount() == 3);
        assertEquals("Open every door: arts, sports and science.",
                ((TextView) missions.getChildAt(1).findViewById(R.id.mission_text)).getText().toString());
    }
}
