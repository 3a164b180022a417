package prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsEditorTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
}
