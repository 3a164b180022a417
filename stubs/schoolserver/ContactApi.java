/*
 * Serves two routes over the server's shared data: one reads the branches joined with their
 * details, and the other checks a contact enquiry, stores it and echoes it back.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the school server stand-in: the contact us endpoints. The branch list joins each branch
 * with its record under "branch_details"; an enquiry is kept under "enquiries".
 */
final class ContactApi {

    private static final String[] REQUIRED = {"name", "email", "phone", "comment"};

    static void register(SchoolServer s) {
        s.route("api/branchdetailsnew", req -> branches(s.data));
        s.route("api/enquiryuser", req -> enquiry(s.data, req));
    }

    private static JsonObject branches(JsonObject data) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("branches")) {
            JsonObject branch = element.getAsJsonObject();
            // Each branch id needs a record under branch_details. Working on a copy keeps the
            // added branchName and expanded out of the stored record.
            JsonObject row = data.getAsJsonObject("branch_details").getAsJsonObject(branch.get("id").getAsString()).deepCopy();
            row.add("branchName", branch.get("name"));
            row.addProperty("expanded", "0");
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("branchdtl", list);
        return answer;
    }

    private static JsonObject enquiry(JsonObject data, JsonObject req) throws SchoolServer.Refusal {
        JsonObject enquiry = new JsonObject();
        // Fields are checked in REQUIRED order, and the first blank one refuses the request. So a
        // request with only a name gets 400 "Please enter the email."
        for (String key : REQUIRED) {
            String value = SchoolServer.text(req, key);
            if (value == null || value.trim().isEmpty()) {
                throw new SchoolServer.Refusal(400, "Please enter the " + key + ".");
            }
            enquiry.addProperty(key, value.trim());
        }
        String address = SchoolServer.text(req, "address");
        enquiry.addProperty("address", address == null ? "" : address.trim());
        // The list is made on the first enquiry and kept in the shared data, so later requests add
        // to it.
        if (!data.has("enquiries")) {
            data.add("enquiries", new JsonArray());
        }
        data.getAsJsonArray("enquiries").add(enquiry);
        // A copy, so the thank-you status goes only into the answer and not into the stored
        // enquiry.
        JsonObject answer = enquiry.deepCopy();
        answer.addProperty("status", "Thank you, " + enquiry.get("name").getAsString() + ". Your enquiry has been received.");
        return answer;
    }
}
