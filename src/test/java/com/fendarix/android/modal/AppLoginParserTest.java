package com.fendarix.android.modal;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLoginParserTest {

    @Test
    public void loginAnswerGivesTheUserIdAndTheChildren() {
        AppLoginParser parser = new Gson().fromJson("{\"status\":\"success\",\"msg\":\"\","
                + "\"result\":[{\"id\":\"17\",\"firstname\":\"Asha\"}],"
                + "\"studentData\":[{\"id\":\"42\",\"studentName\":\"Ravi\",\"emailId\":\"ravi@school.example\"}]}",
                AppLoginParser.class);
        assertEquals("17", parser.result.get(0).id);
        assertEquals("Ravi", parser.studentData.get(0).studentName);
    }
}
