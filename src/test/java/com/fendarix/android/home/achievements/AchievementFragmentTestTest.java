/*
 * Exercises the achievements list shown in CommonFragmentActivity with screen type 103 against the
 * local school server. The tests cover paging, the unseen counter, the filter screen started for
 * result 104 with its dropdowns and date checks, and opening pictures in ZoomActivity. open() must
 * run first in each test, because it logs in, sets host and achievements, and waits for the first
 * page of five rows. filter() stores the started intent in started, and answer() needs that field
 * to hand the filter's result back to the host; pick() and date() drive the filter's pickers in
 * between.
 */
package com.fendarix.android.home.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.avrs.R;
import com.fendarix.android.fliter.FilterActivityAchievements;
import com.fendarix.android.home.message_events.CommonFragmentActivity;
import com.fendarix.android.modal.AchievementModal;
import com.fendarix.android.testing.SchoolTest;
import com.fendarix.android.zoomimage.ZoomActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsEditor;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class AchievementFragmentTestTest {
    @Rule public final SchoolTest school = new SchoolTest();

    /** The list's filter icon flips for ever; frames run only as the tests advance the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The activity that receives the filter's result in answer().
     */
    private CommonFragmentActivity host;
    /**
     * Set by filter() and read by answer(); it pairs the filter's result with the intent that
     * started it.
     */
    private ShadowActivity.IntentForResult started;
    private AchievementFragmentTest achievements;

    private void open() throws Exception {
        school.logIn();
        // 103 is the screen type, which the filter screen later receives as filterType.
        achievements = SchoolTest.openInCommonScreen(103);
        host = (CommonFragmentActivity) achievements.requireActivity();
        // The first page holds five achievements; more arrive only as the list is scrolled.
        SchoolTest.settle(() -> achievements.adapter.getItemCount() == 5);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (AchievementModal.ResultX result : achievements.adapter.items) {
            // The adapter can hold null entries, as the paging test shows by waiting until none
            // remain; these are kept as null titles so that positions still line up.
            titles.add(result == null ? null : result.getTitle());
        }
        return titles;
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = achievements.recyclerView;
        // Scrolling only requests a layout, so each settle round advances the main looper by 20 ms
        // until a holder for that position has been bound.
        list.scrollToPosition(position);
        SchoolTest.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    private FilterActivityAchievements filter() {
        // The first right-hand action icon of the list opens the filter for a result.
        achievements.getView().findViewById(R.id.first_right_action_icon_layout).performClick();
        started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        // The filter is told which list it filters through the filterType extra, here 103.
        assertEquals(103, started.intent.getIntExtra("filterType", 0));
        FilterActivityAchievements filter = Robolectric.buildActivity(FilterActivityAchievements.class, started.intent).setup().get();
        // The wait ends once the filter's class list has both entries from the server.
        SchoolTest.settle(() -> filter.mListClass.size() == 2);
        return filter;
    }

    /** Taps a dropdown, then the entry at index in its picker, then Ok. */
    private void pick(FilterActivityAchievements filter, int dropdown, int index) {
        filter.findViewById(dropdown).performClick();
        // The entry is taken from childList after the dropdown has been clicked, so index counts
        // within whatever list that dropdown showed.
        filter.childSelectionListener.childSelected(filter.childList.get(index));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
    }

    /** Taps the From or To field and sets the date in its picker. */
    private void date(FilterActivityAchievements filter, int field, int year, int month, int day) {
        filter.findViewById(field).performClick();
        // Idling lets the click run and show the DatePickerDialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based as in DatePicker, so a month of 2 is March; 15 March then shows as
        // 15-03-2025.
        picker.updateDate(year, month, day);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE); // what its Ok button does
        // The picker is dismissed and the looper idled so that the next call to date() finds its
        // own dialog.
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(FilterActivityAchievements filter) {
        // The filter must have finished itself; its result code and intent are then passed to the
        // host by hand with receiveResult.
        assertTrue(filter.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void achievementsLoadPageByPageAndClearTheUnseenCount() throws Exception {
        open();
        assertEquals("State chess final", titles().get(0));
        assertEquals("Available Class : Class 5", ((TextView) row(0).itemView.findViewById(R.id.available_class_label)).getText().toString());
        // Opening the list sets the achievement count of entry 17 in the server's unseen feed to
        // zero.
        assertEquals(0, school.server.data.getAsJsonObject("feeds").getAsJsonObject("unseen").getAsJsonObject("17").get("achievement").getAsInt());
        // Binding position 4, the last row of the first page, brings in the next page; the wait
        // ends at seven rows with no null left.
        row(4);
        SchoolTest.settle(() -> achievements.adapter.getItemCount() == 7 && !titles().contains(null));
        assertEquals("Maths quiz", titles().get(6));
    }

    @Test
    public void aFilterWithADateRangeIsKeptUntilCleared() throws Exception {
        open();
        FilterActivityAchievements filter = filter();
        pick(filter, R.id.dropdown_branch, 0);
        pick(filter, R.id.dropdown_category, 1);
        pick(filter, R.id.dropdown_class, 1);
        // 2025, 2, 1 is 1 March 2025.
        date(filter, R.id.dropdown_start, 2025, 2, 1);
        date(filter, R.id.dropdown_end, 2025, 2, 15);
        assertEquals("15-03-2025", ((TextView) filter.findViewById(R.id.dropdown_end)).getText().toString());
        filter.findViewById(R.id.btn_search).performClick();
        // The saved end date is stored as yyyy-MM-dd, while the field shows dd-MM-yyyy.
        assertEquals("2025-03-15", new PrefsEditor(filter).getAchievementEndDate());
        answer(filter);
        // Main Campus, Academics, Class 5, 1 to 15 March: the Maths quiz of December is left out.
        SchoolTest.settle(() -> titles().equals(List.of("Science Olympiad gold")));

        filter = filter();
        // The reopened filter shows the saved From date, so the filter was kept.
        assertEquals("01-03-2025", ((TextView) filter.findViewById(R.id.dropdown_start)).getText().toString());
        filter.findViewById(R.id.btn_clear).performClick();
        // Clear asks for confirmation first; txt_submit is the dialog's Ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        answer(filter);
        // With the filter cleared, the list returns to a first page of five, and the wait also
        // needs the fragment's loadedCount to equal 7.
        SchoolTest.settle(() -> achievements.adapter.getItemCount() == 5 && achievements.loadedCount == 7);
    }

    @Test
    public void searchRefusesAFromDateAfterTheToDate() throws Exception {
        open();
        FilterActivityAchievements filter = filter();
        // From is 20 March and To is 1 March, so From is later.
        date(filter, R.id.dropdown_start, 2025, 2, 20);
        date(filter, R.id.dropdown_end, 2025, 2, 1);
        filter.findViewById(R.id.btn_search).performClick();
        // The toast text is compared exactly, wording included.
        assertEquals("The 'From'' date is should not be greater than 'To' date", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
    }

    @Test
    public void aFilterLeftBeforeItsListsArriveShowsNoErrorOnTheClosedScreen() throws Exception {
        open();
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // The handler blocks the server's thread until the latch opens and then refuses with 503,
        // so the error only arrives after the filter has been destroyed.
        school.server.route("api/itemlist", request -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            answered.set(true);
            throw new SchoolServer.Refusal(503, "The lists are being updated");
        });
        achievements.getView().findViewById(R.id.first_right_action_icon_layout).performClick();
        started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<FilterActivityAchievements> filter = Robolectric.buildActivity(FilterActivityAchievements.class, started.intent).setup();
        // The filter is taken through pause, stop and destroy while its list request is still held
        // on the server.
        filter.pause().stop().destroy();
        left.countDown();
        // Waits until the server has really handled the request before looking for a dialog.
        SchoolTest.settle(answered::get);
        // With a 1000 ms limit, settle returns false when the condition never holds; no dialog
        // with a txt_message may appear.
        assertFalse(SchoolTest.settle(1000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null));
    }

    @Test
    public void tappingAPictureOpensTheGalleryThere() throws Exception {
        open();
        // Row 1 is the Science Olympiad gold entry.
        row(1).itemView.findViewById(R.id.event_image).performClick();
        Intent gallery = shadowOf(host).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Science Olympiad gold", gallery.getStringExtra("title"));
        // the first picture: the chess final before it is a video, not in the gallery
        assertEquals(0, gallery.getIntExtra("position", -1));
    }
}
