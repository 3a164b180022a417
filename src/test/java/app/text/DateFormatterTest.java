package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class DateFormatterTest {

    @Test
    public void serverDateTimeBecomesTheScreensDayFirstDate() {
        assertEquals("15-03-2024", DateFormatter.format("03/15/2024 10:30:00 PM", "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy"));
    }

    @Test
    public void textThatIsNoDateStaysAsItIs() {
        assertEquals("N/A", DateFormatter.format("N/A", "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy"));
        assertEquals("", DateFormatter.format(null, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy"));
    }

    @Test
    public void pickerLabelParsesToItsDayAndABadLabelToNow() {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(DateFormatter.parse("15-03-2024", "dd-MM-yyyy"));
        assertEquals(2024, day.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH));
        assertEquals(15, day.get(Calendar.DAY_OF_MONTH));

        long before = System.currentTimeMillis();
        long parsed = DateFormatter.parse("Select date", "dd-MM-yyyy");
        assertTrue(parsed >= before && parsed <= System.currentTimeMillis());
    }
}
