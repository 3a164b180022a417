package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the school server stand-in: the student profile and the screens it opens (badge counts and the
 * unseen marks, marks, profile, parents, class and attendance, circulars with their filter lists and
 * attachments, the daily diary), computed from the children of the data file and its "profile" section.
 * Each student's "seen" lists hold what the *unseen calls marked seen; a badge counts what is not in them.
 * Dates are the app's "MM/dd/yyyy hh:mm:ss a"; the periods (today, this week, this month) are taken
 * around profile.today. Attachments are the files of stubs/schoolserver/files, under files/circulars/.
 */
final class ProfileApi {
    static final Path FILES = Paths.get("stubs", "schoolserver", "files");

    static void register(SchoolServer s) {
        JsonObject p = s.data.getAsJsonObject("profile");
        s.route("api/CircularCount", req -> counts(s.data, req));
        s.route("api/academicunseen", req -> markSeen(s.data, req, "academic"));
        s.route("api/Circularunseen", req -> markSeen(s.data, req, "circular"));
        s.route("api/Homeworkunseen", req -> markSeen(s.data, req, "homework"));
        s.route("api/studentmarks", req -> marks(s.data, req));
        s.route("api/studentprofile", req -> profile(s.data, req));
        s.route("api/parentsinformation", req -> parents(s.data, req));
        s.route("api/classdetailsNew", req -> classDetails(s.data, req));
        s.route("api/circularNew", req -> circulars(s, req));
        s.route("api/customFilterCircular", req -> circularFilters(p));
        s.route("api/homeWorkApi", req -> homework(s.data, req));
        for (JsonElement c : p.getAsJsonArray("circulars")) {
            String file = c.getAsJsonObject().get("file").getAsString();
            if (!file.isEmpty()) {
                s.route("files/circulars/" + file, req -> read(FILES.resolve(file)));
            }
        }
    }

    private static byte[] read(Path file) {
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The child (data.children) and its profile entry (data.profile.students) of the request's student id. */
    private static JsonObject[] student(JsonObject data, JsonObject req) throws SchoolServer.Refusal {
        String id = SchoolServer.text(req, req.has("studentId") ? "studentId" : "studentID");
        JsonObject child = ShellApi.find(data, "children", "id", id);
        JsonObject student = ShellApi.find(data.getAsJsonObject("profile"), "students", "id", id);
        if (child == null || student == null) {
            throw new SchoolServer.Refusal(404, "No student with id " + id);
        }
        return new JsonObject[] {child, student};
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        return answer;
    }

    private static String text(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The ids (exam names for "academic") the student can see in a category. */
    private static List<String> items(JsonObject data, JsonObject child, String category) {
        JsonObject p = data.getAsJsonObject("profile");
        List<String> ids = new ArrayList<>();
        if (category.equals("academic")) {
            for (JsonElement exam : ShellApi.find(p, "students", "id", text(child, "id")).getAsJsonArray("exams")) {
                ids.add(text(exam.getAsJsonObject(), "exam"));
            }
        } else {
            for (JsonObject item : visible(p, child, category.equals("circular") ? "circulars" : "homework")) {
                ids.add(text(item, "id"));
            }
        }
        return ids;
    }

    /** Circulars of the child's branch, or homework of its class, newest first. */
    private static List<JsonObject> visible(JsonObject p, JsonObject child, String array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray(array)) {
            JsonObject item = e.getAsJsonObject();
            boolean mine = text(item, "branch").equals(text(child, "branch")) && (array.equals("circulars")
                    || text(item, "class").equals(text(child, "class")) && text(item, "section").equals(text(child, "section")));
            if (mine) {
                list.add(item);
            }
        }
        list.sort((a, b) -> date(text(b, "date")).compareTo(date(text(a, "date"))));
        return list;
    }

    private static Object counts(JsonObject data, JsonObject req) throws SchoolServer.Refusal {
        JsonObject[] s = student(data, req);
        JsonObject result = new JsonObject();
        String[][] keys = {{"academic", "academicCount"}, {"circular", "count"}, {"homework", "homeworkCount"}};
        for (String[] key : keys) {
            List<String> unseen = items(data, s[0], key[0]);
            for (JsonElement seen : s[1].getAsJsonObject("seen").getAsJsonArray(key[0])) {
                unseen.remove(seen.getAsString());
            }
            result.addProperty(key[1], String.valueOf(unseen.size()));
        }
        JsonObject answer = success();
        JsonArray results = new JsonArray();
        results.add(result);
        answer.add("result", results);
        return answer;
    }

    private static Object markSeen(JsonObject data, JsonObject req, String category) throws SchoolServer.Refusal {
        JsonObject[] s = student(data, req);
        JsonArray seen = new JsonArray();
        items(data, s[0], category).forEach(seen::add);
        s[1].getAsJsonObject("seen").add(category, seen);
        return success();
    }

    private static String grade(double percent) {
        String[] grades = {"A1", "A2", "B1", "B2", "C1", "C2", "D"};
        int[] floors = {91, 81, 71, 61, 51, 41, 33};
        for (int i = 0; i < floors.length; i++) {
            if (percent >= floors[i]) {
                return grades[i];
            }
        }
        return "E";
    }

    /** Each exam's marks out of 100 a subject, with the subject grades, the total, percentage and grade. */
    private static Object marks(JsonObject data, JsonObject req) throws SchoolServer.Refusal {
        JsonObject[] s = student(data, req);
        JsonArray results = new JsonArray();
        for (JsonElement e : s[1].getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject();
            JsonArray marks = new JsonArray();
            int total = 0;
            for (Map.Entry<String, JsonElement> subject : exam.getAsJsonObject("marks").entrySet()) {
                int scored = subject.getValue().getAsInt();
                total += scored;
                JsonObject mark = new JsonObject();
                mark.addProperty("subjectName", subject.getKey());
                mark.addProperty("subjectCode", subject.getKey().substring(0, 3).toUpperCase(Locale.US));
                mark.addProperty("markScored", String.valueOf(scored));
                mark.addProperty("Grade", grade(scored));
                mark.addProperty("TestName", text(exam, "exam"));
                marks.add(mark);
            }
            double percent = marks.size() == 0 ? 0 : total * 100.0 / (100 * marks.size());
            JsonObject result = new JsonObject();
            result.addProperty("academicExams", text(exam, "exam"));
            result.addProperty("total", String.valueOf(total));
            result.addProperty("Tpercentage", String.format(Locale.US, "%.2f", percent));
            result.addProperty("Tgrade", grade(percent));
            result.addProperty("foundation", "");
            result.add("Marks", marks);
            results.add(result);
        }
        JsonObject answer = success();
        answer.add("studentName", s[0].get("name"));
        answer.add("admissionNo", s[1].get("admissionNo"));
        answer.add("result", results);
        return answer;
    }

    private static Object profile(JsonObject data, JsonObject req) throws SchoolServer.Refusal {
        JsonObject[] s = student(data, req);
        JsonObject result = new JsonObject();
        result.add("studentName", s[0].get("name"));
        result.addProperty("branch", text(ShellApi.find(data, "branches", "id", text(s[0], "branch")), "name"));
        for (String key : new String[] {"admissionNo", "gender", "dateOfBirth", "dateOfJoining", "address1", "city",
                "placeOfBirth", "motherTongue", "nationality", "bloodGroup", "house"}) {
            result.add(key, s[1].get(key));
        }
        JsonObject answer = success();
        JsonArray results = new JsonArray();
        results.add(result);
        answer.add("result", results);
        JsonArray bus = new JsonArray();
        if (s[1].has("bus")) {
            JsonObject info = s[1].getAsJsonObject("bus").deepCopy();
            info.addProperty("transport_mode", "bus");
            bus.add(info);
        }
        answer.addProperty("busdetail", bus.size() > 0 ? "yes" : "no");
        answer.add("businfo", bus);
        return answer;
    }

    /** The father as the profile gives him; the mother is the parent account she is (data.parents). */
    private static Object parents(JsonObject data, JsonObject req) throws SchoolServer.Refusal {
        JsonObject[] s = student(data, req);
        JsonObject answer = success();
        JsonObject f = s[1].getAsJsonObject("father");
        JsonObject father = new JsonObject();
        father.addProperty("fatherName", text(f, "name"));
        father.addProperty("fatherOccupation", text(f, "occupation"));
        father.addProperty("fatherEstAddress", text(f, "company"));
        father.addProperty("fatherMobileNo", text(f, "mobile"));
        father.addProperty("fatheremailId", text(f, "email"));
        father.addProperty("relationship", "Father");
        JsonObject m = s[1].getAsJsonObject("mother");
        JsonObject account = ShellApi.find(data, "parents", "id", text(m, "parent"));
        JsonObject mother = new JsonObject();
        mother.addProperty("motherName", text(account, "firstname") + " " + text(account, "lastname"));
        mother.addProperty("motherOccupation", text(m, "occupation"));
        mother.addProperty("motherEstAddress", text(m, "company"));
        mother.addProperty("motherMobile", text(account, "mobile"));
        mother.addProperty("motheremailId", text(account, "email"));
        mother.addProperty("relationship", "Mother");
        answer.add("fatherinfo", list(f == null ? null : father));
        answer.add("motherinfo", list(m == null ? null : mother));
        return answer;
    }

    private static JsonArray list(JsonObject element) {
        JsonArray array = new JsonArray();
        if (element != null) {
            array.add(element);
        }
        return array;
    }

    /** Class, section and teacher of the child's class; the year's attendance summed over its months. */
    private static Object classDetails(JsonObject data, JsonObject req) throws SchoolServer.Refusal {
        JsonObject[] s = student(data, req);
        JsonObject p = data.getAsJsonObject("profile");
        JsonObject theClass = null;
        for (JsonElement e : p.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            if (text(c, "branch").equals(text(s[0], "branch")) && text(c, "class").equals(text(s[0], "class"))
                    && text(c, "section").equals(text(s[0], "section"))) {
                theClass = c;
            }
        }
        JsonArray months = new JsonArray();
        int present = 0;
        int absent = 0;
        String currentMonth = "";
        for (JsonElement e : s[1].getAsJsonArray("attendance")) {
            JsonObject month = e.getAsJsonObject();
            present += month.get("present").getAsInt();
            absent += month.get("absent").getAsInt();
            currentMonth = text(month, "month");
            JsonObject row = new JsonObject();
            row.addProperty("Month", currentMonth);
            row.addProperty("NoOfDaysPresent", text(month, "present"));
            row.addProperty("NoOfDaysAbsent", text(month, "absent"));
            months.add(row);
        }
        JsonObject details = new JsonObject();
        details.add("class", s[0].get("class"));
        details.add("section", s[0].get("section"));
        details.addProperty("teachername", text(theClass, "teacher"));
        details.addProperty("secondLanguage", text(theClass, "secondLanguage"));
        details.addProperty("thirdLanguage", text(theClass, "thirdLanguage"));
        details.add("house", s[1].get("house"));
        details.add("hostel", s[1].get("hostel"));
        details.add("CSA", s[1].get("CSA"));
        details.add("academicYear", p.get("academicYear"));
        details.addProperty("currentMonth", currentMonth);
        JsonObject answer = success();
        answer.add("classdetails", list(details));
        JsonObject year = new JsonObject();
        year.addProperty("NoOfDaysPresent", String.valueOf(present));
        year.addProperty("NoOfDaysAbsent", String.valueOf(absent));
        answer.add("Attendance", months.size() == 0 ? new JsonArray() : list(year));
        answer.add("OverallAttendance", months);
        return answer;
    }

    private static Date date(String text) {
        for (String pattern : new String[] {"MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    /** Whether the date lies in the period (today, week, month; anything else: always) around profile.today. */
    private static boolean inPeriod(JsonObject p, String date, String period) {
        Calendar day = Calendar.getInstance(Locale.US);
        day.setTime(date(date));
        Calendar today = Calendar.getInstance(Locale.US);
        today.setTime(date(text(p, "today")));
        boolean year = day.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        switch (period) {
            case "today":
                return year && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            case "week":
                return year && day.get(Calendar.WEEK_OF_YEAR) == today.get(Calendar.WEEK_OF_YEAR);
            case "month":
                return year && day.get(Calendar.MONTH) == today.get(Calendar.MONTH);
            default:
                return true;
        }
    }

    /** The page pageNo (from 1) of the list, with total_count; an empty page is one row carrying nodata. */
    private static JsonObject page(JsonObject p, JsonObject req, List<JsonObject> rows, String key, int total) {
        int size = p.get("pageSize").getAsInt();
        int from = (Integer.parseInt(SchoolServer.text(req, "pageNo")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, rows.size()); i++) {
            page.add(rows.get(i));
        }
        if (page.size() == 0) {
            JsonObject none = new JsonObject();
            none.addProperty("nodata", "No " + key + " found");
            page.add(none);
        }
        JsonObject answer = success();
        answer.addProperty("total_count", String.valueOf(total));
        answer.add(key, page);
        return answer;
    }

    private static Object circulars(SchoolServer server, JsonObject req) throws SchoolServer.Refusal {
        JsonObject[] s = student(server.data, req);
        JsonObject p = server.data.getAsJsonObject("profile");
        String category = SchoolServer.text(req, "category");
        String period = SchoolServer.text(req, "type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : visible(p, s[0], "circulars")) {
            if ((category == null || category.isEmpty() || text(c, "category").equals(category)) && inPeriod(p, text(c, "date"), String.valueOf(period))) {
                JsonObject row = new JsonObject();
                row.add("circularID", c.get("id"));
                row.add("title", c.get("title"));
                row.add("message", c.get("message"));
                row.add("circularDate", c.get("date"));
                row.add("circularname", c.get("file"));
                row.addProperty("filename", text(c, "file").isEmpty() ? "" : server.baseUrl() + "files/circulars/" + text(c, "file"));
                row.addProperty("category", text(ShellApi.find(p, "circularCategories", "id", text(c, "category")), "value"));
                row.add("branch", c.get("branch"));
                row.addProperty("nodata", "");
                rows.add(row);
            }
        }
        JsonObject answer = page(p, req, rows, "circular", rows.size());
        answer.addProperty("type", String.valueOf(period));
        return answer;
    }

    private static Object circularFilters(JsonObject p) {
        JsonArray items = new JsonArray();
        String[][] sections = {{"Category", "circularCategories"}, {"Calender", "circularPeriods"}};
        for (String[] section : sections) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryname", section[0]);
            item.add("children", p.get(section[1]));
            items.add(item);
        }
        JsonObject answer = success();
        answer.add("items", items);
        return answer;
    }

    /**
     * The diary of the child's class in the period; "recent" is the newest page alone, and a type it doesn't know
     * ("null" before any choice) is no period chosen.
     */
    private static Object homework(JsonObject data, JsonObject req) throws SchoolServer.Refusal {
        JsonObject[] s = student(data, req);
        JsonObject p = data.getAsJsonObject("profile");
        String type = String.valueOf(SchoolServer.text(req, "type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : visible(p, s[0], "homework")) {
            if (inPeriod(p, text(h, "date"), type)) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"id", "title", "description"}) {
                    row.add(key, h.get(key));
                }
                row.add("homeWorkDate", h.get("date"));
                row.addProperty("homeworkname", "");
                row.addProperty("filename", "");
                row.addProperty("nodata", "");
                rows.add(row);
            }
        }
        int size = p.get("pageSize").getAsInt();
        if (type.equals("recent") && rows.size() > size) {
            rows = rows.subList(0, size);
        }
        JsonObject answer = page(p, req, rows, "homework", rows.size());
        answer.addProperty("type", type);
        return answer;
    }
}
