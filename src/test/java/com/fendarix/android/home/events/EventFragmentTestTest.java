/*
 * Drives the events list under Robolectric with a logged-in session. `open()` shows the fragment
 * in the common screen with code 102, then waits for the first page of five events. The tests then
 * check paging, the period menu behind the filter icon, and what a tapped row starts. `open()`
 * sets the shared fields `host` and `events`, so every test calls it before any other helper.
 * Frames are paused before each test, so list layout and the menu move only as the main looper's
 * clock is advanced, as `row()` does in 20 ms steps.
 */
package com.fendarix.android.home.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.avrs.R;
import com.fendarix.android.home.message_events.CommonFragmentActivity;
import com.fendarix.android.modal.EventModal;
import com.fendarix.android.testing.SchoolTest;
import com.fendarix.android.zoomimage.ZoomActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import prefs.PrefsEditor;
import zoom.gallery.ZoomPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class EventFragmentTestTest {
    /**
     * The rule supplies the login and the server whose data these tests read, through
     * `school.server.data`.
     */
    @Rule public final SchoolTest school = new SchoolTest();

    /** The list's filter icon flips for ever; frames run only as the tests advance the clock. */
    @Before
    public void pauseFrames() {
        // This is set in `@Before`, ahead of `open()`, so even the first layout passes wait for
        // the clock.
        ShadowChoreographer.setPaused(true);
    }

    private CommonFragmentActivity host;
    private EventFragmentTest events;

    /**
     * Sets `events` and `host` for the other helpers and returns only once the adapter holds five
     * items, the first page, as the paging test goes on to show.
     */
    private void open() throws Exception {
        school.logIn();
        // Code 102 makes the common screen show the events fragment; the message board test opens
        // it with 101.
        events = SchoolTest.openInCommonScreen(102);
        host = (CommonFragmentActivity) events.requireActivity();
        SchoolTest.settle(() -> events.adapter.getItemCount() == 5);
    }

    /**
     * A null item stays null in the result rather than being skipped, so callers can wait until
     * `titles()` no longer contains null.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (EventModal.EventX event : events.adapter.items) {
            titles.add(event == null ? null : event.getTitle());
        }
        return titles;
    }

    /** Picks an entry of the period menu that the filter icon drops down. */
    private void choosePeriod(int index) {
        // `performItemClick` needs a real row view, so the menu adapter's view for that index is
        // built and passed, with the index as both position and id.
        events.getView().findViewById(R.id.first_right_action_icon_layout).performClick();
        ListView menu = events.getPowerMenu().getMenuListView();
        menu.performItemClick(menu.getAdapter().getView(index, null, menu), index, index);
    }

    /**
     * `scrollToPosition` only requests a layout. With frames paused, the loop advances the main
     * looper 20 ms per check until a holder is bound at that adapter position, then looks it up
     * again to return it.
     */
    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = events.messageList;
        list.scrollToPosition(position);
        SchoolTest.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void eventsLoadPageByPageAndClearTheUnseenCount() throws Exception {
        open();
        assertEquals("Annual Sports Day", titles().get(0));
        // User 17 is the id a good login stores; loading the first page left that user's unseen
        // event count at 0 in the server data.
        assertEquals(0, school.server.data.getAsJsonObject("feeds").getAsJsonObject("unseen").getAsJsonObject("17").get("event").getAsInt());
        // Bringing the fifth and last row into view loads the next page. The wait needs both seven
        // items and no null entry, so the new page is fully in place.
        row(4);
        SchoolTest.settle(() -> events.adapter.getItemCount() == 7 && !titles().contains(null));
        assertEquals("Christmas Carols", titles().get(6));
    }

    @Test
    public void aPeriodFilterIsKeptUntilAllIsChosen() throws Exception {
        open();
        // Entry 2 is the one stored as "This Week"; only two events fall in that period.
        choosePeriod(2);
        SchoolTest.settle(() -> titles().equals(List.of("Annual Sports Day", "Science Exhibition")));
        assertEquals("This Week", new PrefsEditor(host).getEventFilter());
        // Entry 4 is the one the test name calls All; the list returns to the five-item first page
        // while `secondCounter` reads 7.
        choosePeriod(4);
        SchoolTest.settle(() -> events.adapter.getItemCount() == 5 && events.secondCounter == 7);
    }

    @Test
    public void tappingAnEventOpensItsVideoOrTheGalleryAtItsPicture() throws Exception {
        open();
        // Row 1 is an event with a video. Its play icon starts a view intent pinned to another
        // app's package rather than the in-app gallery.
        row(1).itemView.findViewById(R.id.play_icon).performClick();
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=sciExpo2025", video.getDataString());
        assertEquals("com.google.android.youtube", video.getPackage());

        // Art Week is the third event but the second picture: the video before it is not in the gallery.
        row(2).itemView.findViewById(R.id.event_image).performClick();
        Intent gallery = shadowOf(host).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("position", -1));
        // The gallery is built from the very intent the tap started, so its pager opens at the
        // position the list passed.
        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class, gallery).setup().get();
        ViewPager pager = zoom.findViewById(R.id.zoom_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Art Week", ((ZoomPagerAdapter) pager.getAdapter()).items.get(1).title);
    }
}
