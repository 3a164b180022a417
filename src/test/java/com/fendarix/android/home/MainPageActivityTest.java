/*
 * Drives the home screen's drawer under Robolectric, first as a guest that holds only a token and
 * then after a login, checking which entries swap the content fragment and which start another
 * activity instead. The SchoolTest rule gives the test the local school server and the login
 * helpers. SchoolTest.settle polls until its condition holds, so each click is followed by a wait
 * for the expected fragment to be resumed. Drawer children are indexed in the same order as the
 * tabs array, and the entry that asks for a login or opens ChangePasswordActivity sits just past
 * the end of that array.
 */
package com.fendarix.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.edu.avrs.R;
import com.fendarix.android.home.achievements.AchievementFragmentTest;
import com.fendarix.android.home.contact_us.ContactUsFragment;
import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.home.enquiry.EnquiryFragment;
import com.fendarix.android.home.events.EventFragmentTest;
import com.fendarix.android.home.login.ChangePasswordActivity;
import com.fendarix.android.home.login.LoginActivity;
import com.fendarix.android.home.message_events.MessageBoardFramentTest;
import com.fendarix.android.home.student_profile.StudentProfileFragment;
import com.fendarix.android.home.vision_mission.VisionMissionFragment;
import com.fendarix.android.testing.SchoolTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsEditor;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {
    @Rule public final SchoolTest school = new SchoolTest();

    @Test
    public void aGuestOpensEachDrawerEntryButTheProfileAndChangePasswordWhichAskForALoginFirst() throws Exception {
        // Only a token is set up here, not a login, so every screen below sees a guest until
        // school.logIn() runs further down.
        school.token();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ViewGroup menu = main.findViewById(R.id.drawer_menu);
        // Waiting for the dashboard to be resumed makes sure startup has finished before the next
        // line checks that nothing was launched.
        SchoolTest.settle(() -> main.getContentFragment() instanceof DashboardFragment && main.getContentFragment().isResumed());
        // Opening the home screen as a guest must not send the user anywhere yet.
        assertNull(shadowOf(main).getNextStartedActivity());

        // the profile asks for a login; its close icon leaves the dashboard in place
        menu.getChildAt(1).performClick();
        // Child 1 is the profile entry (StudentProfileFragment in tabs), and a guest gets a
        // LoginActivity intent instead of that fragment.
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();
        login.findViewById(R.id.close_icon).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        // The cancelled result goes back to the home screen with the intent that asked for it and
        // no data intent.
        shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), null);
        // A 500 ms limit with a condition that never holds simply lets pending work run for that
        // long; the dashboard must still be shown afterwards.
        SchoolTest.settle(500, () -> false);
        assertTrue(main.getContentFragment() instanceof DashboardFragment);

        // Index i of this array is the fragment that drawer child i should show.
        Class<?>[] tabs = {DashboardFragment.class, StudentProfileFragment.class, MessageBoardFramentTest.class,
                EventFragmentTest.class, AchievementFragmentTest.class, VisionMissionFragment.class,
                ContactUsFragment.class, EnquiryFragment.class};
        PrefsEditor prefs = new PrefsEditor(RuntimeEnvironment.getApplication());
        // A nonzero unseen count is stored so that the later wait can see the message board clear
        // it.
        prefs.setMessageCount("2");
        // Walks backwards from the last entry down to index 2, skipping the dashboard and the
        // profile; for example, i = 7 clicks child 7 and waits for EnquiryFragment before moving
        // on.
        for (int i = tabs.length - 1; i >= 2; i--) {
            Class<?> tab = tabs[i];
            menu.getChildAt(i).performClick();
            SchoolTest.settle(() -> tab.isInstance(main.getContentFragment()) && main.getContentFragment().isResumed());
        }
        // the message board's api/unseen, sent with a device id that no parent has, is answered success
        SchoolTest.settle(() -> "".equals(prefs.getMessageCount()));
        // None of the entries a guest may open started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Child tabs.length, which is 8, is the entry after Enquiry; for a guest it also starts
        // LoginActivity.
        menu.getChildAt(tabs.length).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // once logged in, both go on
        school.logIn();
        menu.getChildAt(1).performClick();
        SchoolTest.settle(() -> main.getContentFragment() instanceof StudentProfileFragment && main.getContentFragment().isResumed());
        menu.getChildAt(tabs.length).performClick();
        // Once logged in, this entry opens ChangePasswordActivity instead of the login screen.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
