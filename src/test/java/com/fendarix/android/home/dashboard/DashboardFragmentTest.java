/*
 * Checks the dashboard that the home screen shows first for a logged-in parent. The tests cover
 * its three ViewPagers of events, achievements and messages, the vision and mission text saved to
 * preferences, pull-to-refresh, the "more" links and opening pictures in ZoomActivity.
 * openDashboard() logs in, starts MainPageActivity and waits until the root layout is visible,
 * which the tests take as the dashboard having loaded. Some tests edit school.server.data, before
 * or after opening, to change what the server returns.
 */
package com.fendarix.android.home.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.home.message_events.CommonFragmentActivity;
import com.fendarix.android.testing.SchoolTest;
import com.fendarix.android.zoomimage.ZoomActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.PrefsEditor;
import zoom.gallery.ZoomImageBean;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
    @Rule public final SchoolTest school = new SchoolTest();

    private MainPageActivity openDashboard() throws Exception {
        school.logIn();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The root layout is looked up twice because it may not exist yet when the first check
        // runs.
        SchoolTest.settle(() -> main.findViewById(R.id.rootlyaout) != null && main.findViewById(R.id.rootlyaout).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void dashboardFillsItsThreePagersAndKeepsVisionAndMission() throws Exception {
        MainPageActivity main = openDashboard();
        ViewPager events = main.findViewById(R.id.viewPager_events);
        ViewPager achievements = main.findViewById(R.id.viewPager_achievements);
        ViewPager messages = main.findViewById(R.id.viewPager_messages);
        // Each pager holds the five entries of its feed.
        assertEquals(5, events.getAdapter().getCount());
        assertEquals(5, achievements.getAdapter().getCount());
        assertEquals(5, messages.getAdapter().getCount());
        // The progress layout is hidden once the dashboard has loaded.
        assertEquals(View.GONE, main.findViewById(R.id.progress_layout).getVisibility());
        PrefsEditor prefs = new PrefsEditor(main);
        // Vision and mission are kept in shared preferences under the editor's own keys.
        assertTrue(prefs.sharedPreferences.getString(prefs.visionKey, "").contains("Every child curious"));
        assertTrue(prefs.sharedPreferences.getString(prefs.missionKey, "").contains("Teach with care"));
        // The messages pager turns by itself every 3 s.
        assertEquals(0, messages.getCurrentItem());
        // 3100 ms is just past one 3 s turn, so the pager has moved exactly once, from item 0 to
        // item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, messages.getCurrentItem());
    }

    @Test
    public void aPictureEventWithAnEmptyVideoLinkOpensTheGalleryAtItsPicture() throws Exception {
        // Gives the third event an empty video link before the dashboard loads, so that it counts
        // as a picture.
        school.server.data.getAsJsonObject("feeds").getAsJsonArray("events").get(2).getAsJsonObject().addProperty("youtubeUrl", "");
        MainPageActivity main = openDashboard();
        ViewPager events = main.findViewById(R.id.viewPager_events);
        // Jumps without smooth scrolling, then idles so that the pager builds the pages around
        // item 2.
        events.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Pager children are not in adapter order, so the page is found by its title.
        for (int i = 0; i < events.getChildCount(); i++) {
            if (((TextView) events.getChildAt(i).findViewById(R.id.text_title)).getText().toString().equals("Art Week")) {
                events.getChildAt(i).findViewById(R.id.event_image).performClick();
            }
        }
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), gallery.getComponent().getClassName());
        // Art Week is the second picture: the video before it is not in the gallery
        assertEquals(1, gallery.getIntExtra("position", -1));
    }

    @Test
    public void aPullDownReloadsTheDashboard() throws Exception {
        MainPageActivity main = openDashboard();
        // The data is locked while it is edited, because the server reads it from its own thread.
        synchronized (school.server.data) {
            school.server.data.getAsJsonObject("feeds").getAsJsonArray("vision").get(0).getAsJsonObject().addProperty("content", "Every child heard.");
        }
        // the listener that a finished pull calls (Robolectric draws no frames, so the spinner's animation never ends)
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so it is read by reflection.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        PrefsEditor prefs = new PrefsEditor(main);
        // The reload must store the new vision text that the edit above put on the server.
        SchoolTest.settle(() -> prefs.sharedPreferences.getString(prefs.visionKey, "").contains("Every child heard."));
    }

    @Test
    public void eachMoreLinkOpensItsListScreen() throws Exception {
        MainPageActivity main = openDashboard();
        // Order matters: link i must open screen type 101 + i, so messages are 101, events 102 and
        // achievements 103.
        int[] links = {R.id.text_messages_more, R.id.text_events_more, R.id.text_achievements_more};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(CommonFragmentActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(101 + i, started.getIntExtra("fragment_type", 0));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAchievementPictureOpensTheGalleryAtThatPicture() throws Exception {
        MainPageActivity main = openDashboard();
        ViewPager achievements = main.findViewById(R.id.viewPager_achievements);
        // the newest achievement is a video, which the gallery leaves out; the next one is its first picture
        for (int i = 0; i < achievements.getChildCount(); i++) {
            View page = achievements.getChildAt(i);
            if (((TextView) page.findViewById(R.id.content)).getText().toString().startsWith("Two gold medals")) {
                page.findViewById(R.id.achievement_image).performClick();
            }
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), started.getComponent().getClassName());
        // The extra comes back untyped, which is why the method suppresses the unchecked warning.
        ArrayList<ZoomImageBean> images = (ArrayList<ZoomImageBean>) started.getSerializableExtra("imagelist");
        // The gallery holds four pictures once the video is left out.
        assertEquals(4, images.size());
        assertTrue(started.getStringExtra("url").endsWith("olympiad.png"));
        // The url extra and the position must name the same picture in the list.
        assertEquals(started.getStringExtra("url"), images.get(started.getIntExtra("position", -1)).url);
    }
}
