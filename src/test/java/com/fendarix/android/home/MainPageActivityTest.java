package com.fendarix.android.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.edu.avrs.R;
import com.fendarix.android.home.achievements.AchievementFragmentTest;
import com.fendarix.android.home.contact_us.ContactUsFragment;
import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.home.enquiry.EnquiryFragment;
import com.fendarix.android.home.events.EventFragmentTest;
import com.fendarix.android.home.login.ChangePasswordActivity;
import com.fendarix.android.home.message_events.MessageBoardFramentTest;
import com.fendarix.android.home.student_profile.StudentProfileFragment;
import com.fendarix.android.home.vision_mission.VisionMissionFragment;
import com.fendarix.android.testing.SchoolTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {
    @Rule public final SchoolTest school = new SchoolTest();

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        school.logIn();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ViewGroup menu = main.findViewById(R.id.drawer_menu);
        Class<?>[] tabs = {DashboardFragment.class, StudentProfileFragment.class, MessageBoardFramentTest.class,
                EventFragmentTest.class, AchievementFragmentTest.class, VisionMissionFragment.class,
                ContactUsFragment.class, EnquiryFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            Class<?> tab = tabs[i];
            menu.getChildAt(i).performClick();
            SchoolTest.settle(() -> tab.isInstance(main.getContentFragment()) && main.getContentFragment().isResumed());
        }
        menu.getChildAt(tabs.length).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
