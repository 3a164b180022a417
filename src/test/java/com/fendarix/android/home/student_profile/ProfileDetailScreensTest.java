/*
 * Opens each profile detail screen from the student profile through `ProfileScreens.open` and
 * checks what it binds from the server's profile data. The tests cover academic rows that expand
 * and rebind on refresh, class details that cope with partial answers, the offline retry panel,
 * and a server error dialog. Several tests change `school.server.data` or reroute an endpoint
 * partway through and then call `onRefresh`, so the screen's next request sees the change.
 */
package com.fendarix.android.home.student_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static com.fendarix.android.home.student_profile.ProfileScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.home.student_profile.academicDetails.AcademicDetailsActivity;
import com.fendarix.android.home.student_profile.basic_information.BasicInformationActivity;
import com.fendarix.android.home.student_profile.class_details.ClassDetailsActivity;
import com.fendarix.android.home.student_profile.parent_information.ParentInformationActivity;
import com.fendarix.android.testing.SchoolTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile's detail screens: academic details, basic information, parent information, class details. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDetailScreensTest {
    @Rule public final SchoolTest school = new SchoolTest();

    @Test
    public void academicDetailsShowTheExamsWhichExpandOneAtATime() throws Exception {
        AcademicDetailsActivity academic = ProfileScreens.open(school, R.id.laypout_accadamic_details, AcademicDetailsActivity.class);
        RecyclerView exams = academic.findViewById(R.id.contact_us_recycler_view);
        // Two exams arrive.
        SchoolTest.settle(() -> exams.getAdapter().getItemCount() == 2);
        assertEquals("Ravi Rao", text(academic, R.id.student_name));
        assertEquals("AV-1042", text(academic, R.id.addmission_no));
        View term1 = ProfileScreens.row(exams, 0);
        assertEquals("Term 1", text(term1, R.id.academic_text_view));
        // The row shows a total and the sixth subject's grade for that term.
        assertEquals("509", text(term1, R.id.text_total));
        assertEquals("B1", text(term1, R.id.sub6_grade));
        // the academic badge was cleared once the server had marked the exams seen
        assertEquals("", academic.getAvrsApp().getAppPreference().getAcademicCount());

        term1.findViewById(R.id.academic_text_view).performClick();
        SchoolTest.settle(() -> academic.getResults().get(0).isExpanded());
        // Expanding the second exam collapses the first, so at most one is open at a time.
        ProfileScreens.row(exams, 1).findViewById(R.id.academic_text_view).performClick();
        SchoolTest.settle(() -> academic.getResults().get(1).isExpanded() && !academic.getResults().get(0).isExpanded());

        // Term 2 now has seven marks: its row, bound once more, shows the first six of them
        JsonObject seven = new JsonObject();
        // Each of the seven subjects gets a mark of 80; `JsonObject` keeps insertion order, so the
        // subjects bind in the order listed.
        for (String subject : new String[] {"Art", "Music", "Drama", "Dance", "Yoga", "Chess", "Craft"}) {
            seven.addProperty(subject, 80);
        }
        // Exam index 1 of the first student is replaced in the server data, which the next request
        // reads.
        school.server.data.getAsJsonObject("profile").getAsJsonArray("students").get(0).getAsJsonObject()
                .getAsJsonArray("exams").get(1).getAsJsonObject().add("marks", seven);
        // `onRefresh` asks the server again, and the row rebinds from the new marks.
        academic.onRefresh();
        SchoolTest.settle(() -> text(ProfileScreens.row(exams, 1), R.id.sub_name1).equals("Art"));
        // The sixth slot holds the sixth subject listed.
        assertEquals("Chess", text(ProfileScreens.row(exams, 1), R.id.sub_name6));
        assertEquals(View.VISIBLE, ProfileScreens.row(exams, 1).findViewById(R.id.sub6_grade).getVisibility());

        // a pull to refresh offline keeps the exams, and they still expand
        shadowOf((ConnectivityManager) academic.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The refresh runs offline, and the next assertions show the exams still expand and both
        // rows remain.
        academic.onRefresh();
        ProfileScreens.row(exams, 0).findViewById(R.id.academic_text_view).performClick();
        SchoolTest.settle(() -> academic.getResults().get(0).isExpanded());
        assertEquals(2, exams.getAdapter().getItemCount());
    }

    @Test
    public void basicInformationShowsTheStudentAndTheBus() throws Exception {
        BasicInformationActivity basic = ProfileScreens.open(school, R.id.layout_basic_information, BasicInformationActivity.class);
        // Once the name has bound, the rest of the answer is taken as bound too.
        SchoolTest.settle(() -> text(basic, R.id.basic_info_name_txt).equals("Ravi Rao"));
        assertEquals("Main Campus", text(basic, R.id.basic_info_branch_txt));
        // Dates are shown as day-month-year.
        assertEquals("15-03-2014", text(basic, R.id.basic_info_dob_txt));
        assertEquals("Mysuru", text(basic, R.id.basic_info_birth_place_txt));
        assertEquals("01-06-2019", text(basic, R.id.basic_info_doj_txt));
        // The bus block is visible, with its route number, for this student.
        assertEquals(View.VISIBLE, basic.findViewById(R.id.bus_info_linear_layout).getVisibility());
        assertEquals("5", text(basic, R.id.bus_info_route_no_txt));
    }

    @Test
    public void parentInformationShowsBothParentsAndDialsAPhone() throws Exception {
        ParentInformationActivity parents = ProfileScreens.open(school, R.id.layout_parent_info, ParentInformationActivity.class);
        SchoolTest.settle(() -> text(parents, R.id.parent_mother_information_name).equals("Asha Rao"));
        assertEquals("Suresh Rao", text(parents, R.id.parent_father_information_name));
        assertEquals("Engineer", text(parents, R.id.father_information_occupation));
        // Tapping a phone number starts `ACTION_DIAL` with a tel: URI, which opens the dialer
        // without placing a call.
        parents.fatherPhoneText.performClick();
        Intent dial = shadowOf(parents).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9988776655", dial.getDataString());
        parents.motherPhoneText.performClick();
        assertEquals("tel:9876543210", shadowOf(parents).getNextStartedActivity().getDataString());
    }

    @Test
    public void classDetailsShowTheClassAndTheMonthlyAttendance() throws Exception {
        ClassDetailsActivity details = ProfileScreens.open(school, R.id.layput_class_info, ClassDetailsActivity.class);
        SchoolTest.settle(() -> text(details, R.id.class_teacher_info_txt).equals("Mrs. Lata Iyer"));
        assertEquals("5", text(details, R.id.class_info_txt));
        // the academic-year label keeps the year; the month goes to the other label
        assertEquals("2024-2025", text(details, R.id.year_no_of_days_present_label));
        assertEquals("March", text(details, R.id.year_no_of_days_absent_label));
        assertEquals("53", text(details, R.id.year_no_of_days_present_txt));
        // Three months of attendance arrive.
        assertEquals(3, details.attendanceList.size());

        // Tapping overall attendance opens a dialog listing the months.
        details.findViewById(R.id.overall_attendance_txt).performClick();
        RecyclerView months = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        assertEquals("February", text(ProfileScreens.row(months, 1), R.id.text_month));

        // the months still reach the dialog when the year's totals are missing
        school.server.route("api/classdetailsNew", request -> JsonParser.parseString("{\"classdetails\":[],\"Attendance\":[],\"OverallAttendance\":[{\"Month\":\"June\"}]}"));
        details.onRefresh();
        // A list size of one shows the months were still bound.
        SchoolTest.settle(() -> details.attendanceList.size() == 1);

        // the year's totals bind, and no error shows, when the month list is missing
        school.server.route("api/classdetailsNew", request -> JsonParser.parseString("{\"classdetails\":[],\"Attendance\":[{\"NoOfDaysPresent\":\"60\"}]}"));
        // Kept so the test can show that no new dialog, such as an error, was opened by the
        // refresh.
        Dialog shown = ShadowDialog.getLatestDialog();
        details.onRefresh();
        SchoolTest.settle(() -> text(details, R.id.year_no_of_days_present_txt).equals("60"));
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineTheRetryPanelShowsAndRetryLoadsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ParentInformationActivity parents = ProfileScreens.open(school, R.id.layout_parent_info, ParentInformationActivity.class);
        // Opening while offline shows the retry panel.
        assertEquals(View.VISIBLE, parents.networkLayout.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Retry loads once the network is back and hides the panel.
        parents.findViewById(R.id.retry).performClick();
        SchoolTest.settle(() -> text(parents, R.id.parent_father_information_name).equals("Suresh Rao"));
        assertEquals(View.GONE, parents.networkLayout.getVisibility());
    }

    @Test
    public void aServerErrorShowsItsText() throws Exception {
        // `profile(school)` leaves the main page on the loaded profile; the student's id is
        // changed after that, so only the detail request is affected.
        MainPageActivity main = ProfileScreens.profile(school).get();
        school.server.data.getAsJsonObject("profile").getAsJsonArray("students").get(0).getAsJsonObject().addProperty("id", "gone");
        // This overload opens the detail screen from the already loaded main page instead of from
        // `school`.
        ProfileScreens.open(main, R.id.layout_basic_information, BasicInformationActivity.class);
        SchoolTest.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null);
        // The message is read from the dialog's decor view, where its message view lives.
        assertEquals("No student with id 42", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_message));
    }
}
