/*
 * Opens the circulars and the daily diary from the student profile through `ProfileScreens.open`.
 * The circulars tests check paging, a category filter round trip, the filter's offline notice,
 * attachment downloads by file kind, and a failed download. The diary test checks the period sort.
 * `openCirculars()` sets `circulars`, which `titles()` and `filter()` read, so every circulars
 * test calls it first. `filter()` captures the for-result request, builds `FilterActivityCircular`
 * from it, waits for its lists, runs the caller's choice and hands the result back to the
 * circulars screen.
 */
package com.fendarix.android.home.student_profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fendarix.android.home.student_profile.ProfileScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.avrs.R;
import com.fendarix.android.fliter.FilterActivityCircular;
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest;
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest;
import com.fendarix.android.modal.CircularModal;
import com.fendarix.android.modal.DailyDairyModal;
import com.fendarix.android.pdfviewer.PdfActivity2;
import com.fendarix.android.testing.SchoolTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import schoolserver.SchoolServer;

/** The circulars (paging, filter, attachments) and the daily diary (sort menu). */
@RunWith(RobolectricTestRunner.class)
public class CircularAndDiaryScreensTest {
    @Rule public final SchoolTest school = new SchoolTest();

    private CircularDetailsActivityTest circulars;

    private void openCirculars() throws Exception {
        circulars = ProfileScreens.open(school, R.id.layout_circular, CircularDetailsActivityTest.class);
        // The first page has ten items; after paging the test sees twelve.
        SchoolTest.settle(() -> circulars.adapter.getItemCount() >= 10);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Null items are kept, so the paging wait can look for `!titles().contains(null)`.
        for (CircularModal.Circular circular : circulars.adapter.circulars) {
            titles.add(circular == null ? null : circular.getTitle());
        }
        return titles;
    }

    /** Opens the filter from the circulars' filter icon, does what the user does there, and hands its answer back. */
    private void filter(java.util.function.Consumer<FilterActivityCircular> choice) {
        circulars.findViewById(R.id.first_right_action_icon_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(circulars).getNextStartedActivityForResult();
        assertEquals(104, request.requestCode);
        // `filterType` 111 marks the circulars, with the same request code 104 that the board's
        // filter uses.
        assertEquals(111, request.intent.getIntExtra("filterType", -1));
        FilterActivityCircular filter = Robolectric.buildActivity(FilterActivityCircular.class, request.intent).setup().get();
        // Three categories and four calendar entries arrive from the server before any choice is
        // made.
        SchoolTest.settle(() -> filter.getCategoryList().size() == 3 && filter.getCalendarList().size() == 4);
        choice.accept(filter);
        // The choice must end the filter, by search, by a confirmed clear, or by the close icon as
        // the offline test does.
        assertTrue(filter.isFinishing());
        shadowOf(circulars).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void circularsLoadPageByPage() throws Exception {
        openCirculars();
        assertEquals("Fee schedule 2025-26", titles().get(0));
        // Row 9 is the last of the first ten; bringing it into view loads two more circulars.
        ProfileScreens.row(circulars.recyclerView, 9);
        SchoolTest.settle(() -> circulars.adapter.getItemCount() == 12 && !titles().contains(null));
        assertEquals("Diwali celebration", titles().get(11));
    }

    @Test
    public void aCategoryFilterIsAppliedThenCleared() throws Exception {
        openCirculars();
        filter(f -> {
            f.findViewById(R.id.dropdown_category).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // Clicking the picker's first row selects "Fees", which submit then writes into the
            // dropdown.
            ProfileScreens.row(picker.findViewById(R.id.alert_list), 0).performClick();
            picker.findViewById(R.id.txt_submit).performClick();
            assertEquals("Fees", text(f, R.id.dropdown_category));
            f.findViewById(R.id.btn_search).performClick();
        });
        // Three circulars fall in that category, in the order listed below.
        SchoolTest.settle(() -> circulars.adapter.getItemCount() == 3);
        assertEquals(List.of("Fee schedule 2025-26", "Bus fee", "Term 2 fees"), titles());

        filter(f -> {
            assertEquals("Fees", text(f, R.id.dropdown_category));
            f.findViewById(R.id.btn_clear).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        });
        // Clearing brings back the first page of ten and leaves the stored category preference
        // empty.
        SchoolTest.settle(() -> circulars.adapter.getItemCount() == 10);
        assertEquals("", circulars.getAvrsApp().getAppPreference().getCircularCategory());
    }

    @Test
    public void offlineTheFilterSaysSoInsteadOfListingTheCategories() throws Exception {
        openCirculars();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored before the filter is closed.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        filter(f -> {
            // The network drops only after the filter has loaded its lists, so the dropdown tap is
            // the first step to meet it.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // Kept so the test can show the tap opened no new picker.
            Dialog before = ShadowDialog.getLatestDialog();
            f.findViewById(R.id.dropdown_category).performClick();
            ArrayList<View> notice = new ArrayList<>();
            SchoolTest.settle(() -> {
                // `findViewsWithText` adds the matching views in the filter's window to `notice`,
                // and the wait ends once one is found.
                f.getWindow().getDecorView().findViewsWithText(notice, "Please check your Internet Connection!", View.FIND_VIEWS_WITH_TEXT);
                return !notice.isEmpty();
            });
            assertSame(before, ShadowDialog.getLatestDialog());
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // The close icon finishes the filter, which `filter()` requires.
            f.findViewById(R.id.close_icon).performClick();
        });
    }

    @Test
    public void anAttachmentIsDownloadedAndOpened() throws Exception {
        openCirculars();
        // Row 0's attachment is a PDF; the viewer is started with the path of the downloaded copy.
        ProfileScreens.row(circulars.recyclerView, 0).findViewById(R.id.circular_download_content).performClick();
        SchoolTest.settle(() -> shadowOf(circulars).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(circulars).getNextStartedActivity();
        assertEquals(PdfActivity2.class.getName(), viewer.getComponent().getClassName());
        File copy = new File(viewer.getStringExtra("filePath"));
        // The copy must match, byte for byte, the file the server serves from disk.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "schoolserver", "files", "fee-schedule.pdf")), Files.readAllBytes(copy.toPath()));
        // (PdfRenderer has no Robolectric stand-in: the viewer is shown with the picture of the next circular)
        ProfileScreens.row(circulars.recyclerView, 1).findViewById(R.id.circular_download_content).performClick();
        SchoolTest.settle(() -> shadowOf(circulars).peekNextStartedActivity() != null);
        PdfActivity2 picture = Robolectric.buildActivity(PdfActivity2.class, shadowOf(circulars).getNextStartedActivity()).setup().get();
        assertEquals("science-fair.png", text(picture, R.id.title));
        // The first child of `pages` shows the picture as a bitmap; its width is checked.
        assertEquals(64, ((BitmapDrawable) ((ImageView) picture.pages.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        picture.findViewById(R.id.back).performClick();
        // The back button finishes the viewer.
        assertTrue(picture.isFinishing());

        // a file of another kind opens in another app, through the app's FileProvider
        ProfileScreens.row(circulars.recyclerView, 2).findViewById(R.id.circular_download_content).performClick();
        SchoolTest.settle(() -> shadowOf(circulars).peekNextStartedActivity() != null);
        Intent other = shadowOf(circulars).getNextStartedActivity();
        // The view intent's data has the provider's authority rather than a plain file path.
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("com.edu.avrs.provider", other.getData().getAuthority());
    }

    @Test
    public void aFailedDownloadOpensNothingAndTheNextTapDownloadsAgain() throws Exception {
        byte[] pdf = Files.readAllBytes(Paths.get("stubs", "schoolserver", "files", "fee-schedule.pdf"));
        AtomicBoolean down = new AtomicBoolean(true);
        // While `down` is true, this route refuses every request for the PDF with 503 and a
        // message.
        school.server.route("files/circulars/fee-schedule.pdf", request -> {
            if (down.get()) {
                throw new SchoolServer.Refusal(503, "Files are being moved");
            }
            return pdf;
        });
        openCirculars();
        ProfileScreens.row(circulars.recyclerView, 0).findViewById(R.id.circular_download_content).performClick();
        // The download failure ends in a showing dialog that has a message view.
        SchoolTest.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null);
        // `getNextStartedActivity` returning null means no viewer was started for the failed
        // download.
        assertNull(shadowOf(circulars).getNextStartedActivity());

        down.set(false);
        // Tapping the same row again downloads anew, and the copy then matches the served bytes.
        ProfileScreens.row(circulars.recyclerView, 0).findViewById(R.id.circular_download_content).performClick();
        SchoolTest.settle(() -> shadowOf(circulars).peekNextStartedActivity() != null);
        File copy = new File(shadowOf(circulars).getNextStartedActivity().getStringExtra("filePath"));
        assertArrayEquals(pdf, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void theDiaryShowsTheRecentHomeworkAndSortsByTheChosenPeriod() throws Exception {
        // The diary opens from its own profile tile in the same way the circulars do.
        DailyDairyMessagesActivityTest diary = ProfileScreens.open(school, R.id.laypout_daily_messages, DailyDairyMessagesActivityTest.class);
        SchoolTest.settle(() -> diary.messageAdapter.getItemCount() == 5);
        assertEquals("Kannada", diary.messageAdapter.items.get(0).getTitle());
        // Opening the diary leaves the homework badge count empty.
        assertEquals("", diary.getAvrsApp().getAppPreference().getHomeworkCount());

        diary.findViewById(R.id.first_right_action_icon_layout).performClick();
        SchoolTest.settle(() -> diary.sortMenu.isShowing());
        ListView menu = diary.sortMenu.getMenuListView();
        // Menu entry 3 is stored as "This Month", and four homeworks remain in that period, in the
        // order checked below.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        assertEquals("This Month", diary.getAvrsApp().getAppPreference().getDiaryFilter());
        SchoolTest.settle(() -> diary.messageAdapter.getItemCount() == 4);
        List<String> titles = new ArrayList<>();
        for (DailyDairyModal.Homework homework : diary.messageAdapter.items) {
            titles.add(homework.getTitle());
        }
        assertEquals(List.of("Kannada", "Social Studies", "Science", "English"), titles);
    }
}
