package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsEditorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginDataWrittenByTheLoginIsReadByProfileAndChangePassword() {
        PrefsEditor login = new PrefsEditor(context);
        login.editor.putString(login.studentDataKey, "[{\"id\":\"42\"}]");
        login.editor.putString(login.userIdKey, "17");
        login.editor.putBoolean(login.isLoginKey, true);
        login.editor.commit();

        PrefsEditor later = new PrefsEditor(context);
        assertEquals("[{\"id\":\"42\"}]", later.getStudentList());
        assertEquals("17", later.sharedPreferences.getString(later.userIdKey, ""));
        assertTrue(later.sharedPreferences.getBoolean(later.isLoginKey, false));
        assertNull(later.getDeviceId());
    }

    @Test
    public void badgeCountsAreTheRawKeysTheProfileReadsAndMakeTheUnseenFlags() {
        PrefsEditor prefs = new PrefsEditor(context);
        prefs.setAcademicCount("3");
        prefs.setCircularCount("0");
        assertEquals("3", context.getSharedPreferences("avrs_pref", Context.MODE_PRIVATE).getString("NOTIFICATION_COUNT_ACADEMIC", "0"));
        assertTrue(prefs.isAcademicUnseen());
        assertFalse(prefs.isCircularUnseen());
        assertFalse(prefs.isHomeworkUnseen());
    }

    @Test
    public void eachScreensFilterIsKeptApart() {
        PrefsEditor prefs = new PrefsEditor(context);
        prefs.setMessageBranch("m-branch");
        prefs.setMessageCategory("m-category");
        prefs.setMessageCalendar("m-calendar");
        prefs.setAchievementBranch("a-branch");
        prefs.setAchievementCategory("a-category");
        prefs.setAchievementClass("a-class");
        prefs.setCircularCategory("c-category");
        prefs.setCircularCalendar("c-calendar");
        prefs.setEventFilter("This Week");
        prefs.setDiaryFilter("Today");
        prefs.setMessageBranch("");

        PrefsEditor read = new PrefsEditor(context);
        assertEquals("", read.getMessageBranch());
        assertEquals("m-category", read.getMessageCategory());
        assertEquals("m-calendar", read.getMessageCalendar());
        assertEquals("a-branch", read.getAchievementBranch());
        assertEquals("a-category", read.getAchievementCategory());
        assertEquals("a-class", read.getAchievementClass());
        assertEquals("c-category", read.getCircularCategory());
        assertEquals("c-calendar", read.getCircularCalendar());
        assertEquals("This Week", read.getEventFilter());
        assertEquals("Today", read.getDiaryFilter());
    }

    @Test
    public void unsetSettingsLetNotificationsThroughWithNoSession() {
        PrefsEditor prefs = new PrefsEditor(context);
        assertTrue(prefs.isNotificationEnabled());
        assertFalse(prefs.getSessionFlag());
    }
}
