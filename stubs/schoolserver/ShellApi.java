package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the school server stand-in: the start and login endpoints (alert, app login, change of password),
 * computed from the parents and children of the data file. The login notes each device token under "devices".
 */
final class ShellApi {

    static void register(SchoolServer s) {
        s.route("api/throwAlert", req -> answer("success", "alert", s.data.getAsJsonObject("school").get("alert").getAsString()));
        s.route("api/applogin", req -> login(s.data, req));
        s.route("api/changepassword", req -> changePassword(s.data, req));
    }

    private static JsonObject login(JsonObject data, JsonObject req) {
        JsonObject parent = find(data, "parents", "mobile", SchoolServer.text(req, "mobileno"));
        if (parent == null || !parent.get("password").getAsString().equals(SchoolServer.text(req, "password"))) {
            return answer("failure", "msg", "Invalid mobile number or password");
        }
        JsonObject result = new JsonObject();
        for (String key : new String[] {"username", "firstname", "lastname", "id"}) {
            result.add(key, parent.get(key));
        }
        result.add("userImage", null);
        result.addProperty("userType", "parent");
        result.add("mailId", parent.get("email"));
        JsonArray studentData = new JsonArray();
        for (JsonElement id : parent.getAsJsonArray("children")) {
            JsonObject child = find(data, "children", "id", id.getAsString());
            JsonObject student = new JsonObject();
            student.add("emailId", child.get("email"));
            student.add("studentName", child.get("name"));
            student.add("id", child.get("id"));
            studentData.add(student);
        }
        String device = SchoolServer.text(req, "devicetokenid");
        if (device != null) {
            if (!data.has("devices")) {
                data.add("devices", new JsonObject());
            }
            data.getAsJsonObject("devices").add(device, parent.get("id"));
        }
        JsonObject answer = answer("success", "msg", "");
        JsonArray results = new JsonArray();
        results.add(result);
        answer.add("result", results);
        answer.add("studentData", studentData);
        return answer;
    }

    private static JsonObject changePassword(JsonObject data, JsonObject req) {
        JsonObject parent = find(data, "parents", "id", SchoolServer.text(req, "userId"));
        String password = SchoolServer.text(req, "updatedPassword");
        if (parent == null || password == null || password.isEmpty()) {
            return answer("failure", "msg", parent == null ? "Unknown user" : "Enter the new password");
        }
        parent.addProperty("password", password);
        return answer("success", "msg", "Password changed");
    }

    /** The element of the top-level array whose field key has this value; null when none has. */
    static JsonObject find(JsonObject data, String array, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(array)) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answer(String status, String key, String value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty(key, value);
        return answer;
    }
}
