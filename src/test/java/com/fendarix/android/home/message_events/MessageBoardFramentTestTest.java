/*
 * Drives the message board fragment, screen 101 in the common activity, through paging, the
 * offline retry panel and a branch filter. The filter is run in `FilterActivityMessage`. `open()`
 * sets `host` and `board`, `filter()` sets `started`, and `answer()` reads both, so the calls must
 * go `open()`, then `filter()`, then `answer()`. The filter round trip is done by hand: the
 * started-for-result request is captured and the filter activity is built from its intent. The
 * filter's result code and intent are then delivered to the host.
 */
package com.fendarix.android.home.message_events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.avrs.R;
import com.fendarix.android.fliter.FilterActivityMessage;
import com.fendarix.android.modal.MessageBoardModal;
import com.fendarix.android.testing.SchoolTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import prefs.PrefsEditor;

@RunWith(RobolectricTestRunner.class)
public class MessageBoardFramentTestTest {
    @Rule public final SchoolTest school = new SchoolTest();

    /** The list's filter icon flips for ever; frames run only as the tests advance the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private CommonFragmentActivity host;
    /**
     * The last request `filter()` captured; `answer()` returns the filter's result against its
     * intent.
     */
    private ShadowActivity.IntentForResult started;
    private MessageBoardFramentTest board;

    private void open() throws Exception {
        school.logIn();
        // Unlike the events test, `open()` here does not wait for the list, so the offline test
        // can see the retry panel before any load.
        board = SchoolTest.openInCommonScreen(101);
        host = (CommonFragmentActivity) board.requireActivity();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Null items are kept in place, so a wait can look for `!titles().contains(null)`.
        for (MessageBoardModal.MessageX message : board.adapter.items) {
            titles.add(message == null ? null : message.getTitle());
        }
        return titles;
    }

    /** Runs the filter screen that the filter icon starts, does what {@code use} does there and hands its answer to the host. */
    private FilterActivityMessage filter() {
        board.getView().findViewById(R.id.first_right_action_icon_layout).performClick();
        started = shadowOf(host).getNextStartedActivityForResult();
        // Request code 104 with `filterType` 101 tells the filter screen it serves the board; the
        // circulars use the same code with 111.
        assertEquals(104, started.requestCode);
        assertEquals(101, started.intent.getIntExtra("filterType", 0));
        FilterActivityMessage filter = Robolectric.buildActivity(FilterActivityMessage.class, started.intent).setup().get();
        // The filter screen loads its own branches, and two arrive from the server.
        SchoolTest.settle(() -> filter.mListBranch.size() == 2);
        return filter;
    }

    private void answer(FilterActivityMessage filter) {
        // The filter must have finished itself before its result is read.
        assertTrue(filter.isFinishing());
        // The original request's intent identifies the request, and the filter's result intent
        // goes along as the data.
        shadowOf(host).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void messagesLoadPageByPageAndClearTheUnseenCount() throws Exception {
        open();
        SchoolTest.settle(() -> board.adapter.getItemCount() == 5);
        assertEquals("PTA meeting on Saturday", titles().get(0));
        // Loading the first page left user 17's unseen message count at 0.
        assertEquals(0, school.server.data.getAsJsonObject("feeds").getAsJsonObject("unseen").getAsJsonObject("17").get("message").getAsInt());
        RecyclerView list = board.recyclerView;
        // This file has no `row()` helper. The wait below advances the paused looper 20 ms per
        // check until the next page has filled positions six and seven.
        list.scrollToPosition(4);
        SchoolTest.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return board.adapter.getItemCount() == 7 && !titles().contains(null);
        });
        assertEquals("Winter break", titles().get(6));
    }

    @Test
    public void offlineTheRetryPanelShowsAndRetryLoadsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before going offline, so the same network info can be restored afterwards.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        // With no network, opening shows the retry panel instead of loading.
        assertEquals(View.VISIBLE, board.getNetworkLayout().getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Retry loads the first page and hides the panel once it is online again.
        board.getView().findViewById(R.id.retry).performClick();
        SchoolTest.settle(() -> board.adapter.getItemCount() == 5);
        assertEquals(View.GONE, board.getNetworkLayout().getVisibility());
    }

    @Test
    public void aBranchFilterIsShownAgainUntilCleared() throws Exception {
        open();
        SchoolTest.settle(() -> board.adapter.getItemCount() == 5);
        FilterActivityMessage filter = filter();
        filter.findViewById(R.id.dropdown_branch).performClick();
        // The branch picker is the dialog that the dropdown tap opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        // The child at index 1 is chosen through `filterHelper` rather than a row click, and the
        // dropdown then shows that branch's name.
        filter.filterHelper.childSelected(filter.childrenList.get(1));
        picker.findViewById(R.id.txt_submit).performClick();
        assertEquals("North Campus", ((TextView) filter.findViewById(R.id.dropdown_branch)).getText().toString());
        filter.findViewById(R.id.btn_search).performClick();
        answer(filter);
        // Only three messages belong to that branch.
        SchoolTest.settle(() -> titles().equals(List.of("Library week", "Swimming classes resume", "Winter break")));

        // Opening the filter again shows the stored branch, then clears the stored one (a search stores it again);
        // Clear (confirmed) lifts it.
        filter = filter();
        assertEquals("North Campus", ((TextView) filter.findViewById(R.id.dropdown_branch)).getText().toString());
        assertEquals("", new PrefsEditor(filter).getMessageBranch());
        filter.findViewById(R.id.btn_clear).performClick();
        // Clear asks for confirmation, and the dialog's submit gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        answer(filter);
        // The list is back to the unfiltered first page of five.
        SchoolTest.settle(() -> board.adapter.getItemCount() == 5 && titles().get(0).equals("PTA meeting on Saturday"));
        // The seventh message, from the second page, is absent, so the earlier paging was not
        // kept.
        assertFalse(titles().contains("Winter break"));
    }
}
