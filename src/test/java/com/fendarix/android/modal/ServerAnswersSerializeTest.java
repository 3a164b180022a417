package com.fendarix.android.modal;

import static org.junit.Assert.assertEquals;

import com.fendarix.android.api.ApiService;
import com.fendarix.android.testing.SchoolTest;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerAnswersSerializeTest {
    @Rule public final SchoolTest school = new SchoolTest();

    /** Written through Java serialization (as a Serializable Bundle or Intent extra is) and read back. */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T copy(T answer) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(answer);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    /** The school server's answers, with their rows, parsed as the app parses them, go through serialization whole. */
    @Test
    public void answersWithRowsSerialize() throws IOException, ClassNotFoundException {
        // Only the access token is fetched and stored; these requests need no parent login.
        school.token();
        ApiService api = ApiService.ApiServiceProvider.INSTANCE.createService(RuntimeEnvironment.getApplication());
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        // The same request body, asking about child 42, serves every per-child request below.
        RequestBody child = RequestBody.create(json, "{\"studentId\":\"42\",\"studentID\":\"42\",\"pageNo\":\"1\"}");

        MessageBoardModal messages = api.getMessageDetails(child).blockingFirst();
        // The comparison goes through the modal's equals, so each answer is compared with its own
        // copy rather than with fixed values.
        assertEquals(messages, copy(messages));
        EventModal events = api.getEventDetails(child).blockingFirst();
        assertEquals(events, copy(events));
        AchievementModal achievements = api.getAchievementDetails(child).blockingFirst();
        assertEquals(achievements, copy(achievements));
        CircularModal circulars = api.getCircularDetails(child).blockingFirst();
        assertEquals(circulars, copy(circulars));
        DailyDairyModal diary = api.getDailyDairyMessageDetails(child).blockingFirst();
        assertEquals(diary, copy(diary));
        AcademeicDetailsModal marks = api.getAcademicDetails(child).blockingFirst();
        assertEquals(marks, copy(marks));
        StudentDetailModal profile = api.getBasicProfileDetails(child).blockingFirst();
        assertEquals(profile, copy(profile));
        // The contact answer arrives as a raw body, so it is parsed with Gson into the modal
        // first.
        ContactUsModal contact = new Gson().fromJson(api.getContactUsDetails().blockingFirst().string(), ContactUsModal.class);
        assertEquals(contact, copy(contact));

        String login = "{\"password\":\"" + SchoolTest.PASSWORD + "\",\"mobileno\":\"" + SchoolTest.MOBILE + "\"}";
        // Parsed and copied in one step; the checks that follow show the nested lists survive: the
        // first result's user id 17 and the second child's name.
        AppLoginParser parent = copy(new Gson().fromJson(api.applogin2(RequestBody.create(json, login)).blockingFirst().string(), AppLoginParser.class));
        assertEquals("17", parent.result.get(0).id);
        assertEquals("Meera Rao", parent.studentData.get(1).studentName);
    }
}
