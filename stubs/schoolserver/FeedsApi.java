package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Part of the school server stand-in: the dashboard, the message board, the events and the
 * achievements (each filtered, newest first, paged with total_count), the filter item lists and
 * api/unseen, computed from the data file's "feeds" (today, vision, mission, events, messages,
 * achievements, achievementCategories, classNames, unseen) and the shared branches. Pictures are
 * the files of stubs/schoolserver/files/feeds, served under files/feeds/; the answers give their
 * addresses. The periods of the filters count from feeds.today.
 */
final class FeedsApi {
    static final int PAGE_SIZE = 5;
    static final Path FILES = Paths.get("stubs", "schoolserver", "files", "feeds");
    /** The fields that name a picture file, as the models call them. */
    static final String[] PICTURES = {"filename", "FILE", "file"};
    static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);

    static void register(SchoolServer s) {
        s.route("api/dashboardNew", req -> dashboard(s));
        s.route("api/messageNew", req -> page(s, "messages", "message", "flyerDate", req, item ->
                matches(item, "branch", SchoolServer.text(req, "branch"))
                        && matches(item, "category", SchoolServer.text(req, "category"))
                        && inPeriod(s, item.get("flyerDate").getAsString(), SchoolServer.text(req, "type"))));
        s.route("api/eventNew", req -> page(s, "events", "event", "eventDate", req, item ->
                inPeriod(s, item.get("eventDate").getAsString(), SchoolServer.text(req, "type"))));
        s.route("api/achievements_live", req -> page(s, "achievements", "result", "achievementDate", req, item ->
                matches(item, "branch", SchoolServer.text(req, "branch"))
                        && matches(item, "category", SchoolServer.text(req, "category"))
                        && matches(item, "class", SchoolServer.text(req, "class"))
                        && inRange(item.get("achievementDate").getAsString(), SchoolServer.text(req, "Fromdate"), SchoolServer.text(req, "Todate"))));
        s.route("api/itemlist", req -> itemList(s.data));
        s.route("api/unseen", req -> unseen(s.data, req));
        for (String list : new String[] {"events", "achievements"}) {
            for (JsonElement item : feeds(s).getAsJsonArray(list)) {
                for (String picture : PICTURES) {
                    if (item.getAsJsonObject().has(picture)) {
                        Path file = FILES.resolve(item.getAsJsonObject().get(picture).getAsString());
                        s.route("files/feeds/" + file.getFileName(), req -> read(file));
                    }
                }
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

    private static JsonObject dashboard(SchoolServer s) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("alert", "");
        answer.add("vision", feeds(s).get("vision"));
        JsonArray mission = new JsonArray();
        for (JsonElement element : feeds(s).getAsJsonArray("mission")) {
            JsonObject card = new JsonObject();
            card.add("title", element.getAsJsonObject().get("title"));
            JsonArray content = new JsonArray();
            for (JsonElement line : element.getAsJsonObject().getAsJsonArray("content")) {
                JsonObject loop = new JsonObject();
                loop.add("missionloop", line);
                content.add(loop);
            }
            card.add("content", content);
            mission.add(card);
        }
        answer.add("mission", mission);
        answer.add("events", shown(s, newest(s, "events", "eventDate", item -> true), PAGE_SIZE));
        JsonArray achievements = shown(s, newest(s, "achievements", "achievementDate", item -> true), PAGE_SIZE);
        for (JsonElement row : achievements) { // the dashboard's achievements call their picture FILE
            if (row.getAsJsonObject().has("file")) {
                row.getAsJsonObject().add("FILE", row.getAsJsonObject().remove("file"));
            }
        }
        answer.add("achievements", achievements);
        answer.add("messages", shown(s, newest(s, "messages", "flyerDate", item -> true), PAGE_SIZE));
        return answer;
    }

    /** One page (pageNo, from 1) of the list's items that pass the filter; an empty page is one "nodata" row. */
    private static JsonObject page(SchoolServer s, String list, String key, String dateField, JsonObject req, Predicate<JsonObject> filter) {
        List<JsonObject> found = newest(s, list, dateField, filter);
        String pageNo = SchoolServer.text(req, "pageNo");
        int from = (pageNo == null || pageNo.isEmpty() ? 0 : Integer.parseInt(pageNo) - 1) * PAGE_SIZE;
        JsonArray rows = shown(s, found.subList(Math.min(Math.max(from, 0), found.size()), found.size()), PAGE_SIZE);
        if (rows.size() == 0) {
            JsonObject none = new JsonObject();
            none.addProperty("nodata", "No data found");
            rows.add(none);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("total_count", String.valueOf(found.size()));
        answer.add(key, rows);
        return answer;
    }

    private static JsonObject feeds(SchoolServer s) {
        return s.data.getAsJsonObject("feeds");
    }

    private static List<JsonObject> newest(SchoolServer s, String list, String dateField, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : feeds(s).getAsJsonArray(list)) {
            if (filter.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> date(item.get(dateField).getAsString())).reversed());
        return found;
    }

    /** Up to max items as the app reads them: ids become names, picture files become addresses. */
    private static JsonArray shown(SchoolServer s, List<JsonObject> items, int max) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : items.subList(0, Math.min(max, items.size()))) {
            JsonObject row = item.deepCopy();
            row.addProperty("nodata", "");
            row.addProperty("branch", name(s.data, "branches", item, "branch"));
            if (item.has("class")) { // an achievement: its class and category are named too
                row.addProperty("class", name(feeds(s), "classNames", item, "class"));
                row.addProperty("category", name(feeds(s), "achievementCategories", item, "category"));
            }
            for (String picture : PICTURES) {
                if (item.has(picture)) {
                    row.addProperty(picture, s.baseUrl() + "files/feeds/" + item.get(picture).getAsString());
                }
            }
            rows.add(row);
        }
        return rows;
    }

    private static String name(JsonObject data, String list, JsonObject item, String field) {
        JsonObject named = ShellApi.find(data, list, "id", item.get(field).getAsString());
        return named == null ? "" : named.get("name").getAsString();
    }

    /** A blank wanted value (no filter) matches every item; ids compare as numbers, so 5 and "5.0" are one. */
    private static boolean matches(JsonObject item, String field, String wanted) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        String value = item.get(field).getAsString();
        try {
            return Double.parseDouble(value) == Double.parseDouble(wanted);
        } catch (NumberFormatException e) {
            return value.equalsIgnoreCase(wanted);
        }
    }

    /** The periods of the filters, counted back from feeds.today: recent is the last 7 days, week and month the current ones. */
    private static boolean inPeriod(SchoolServer s, String date, String period) {
        LocalDate day = date(date).toLocalDate();
        LocalDate today = LocalDate.parse(feeds(s).get("today").getAsString(), DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US));
        switch (period == null ? "" : period) {
            case "today":
                return day.equals(today);
            case "recent":
                return !day.isBefore(today.minusDays(6)) && !day.isAfter(today);
            case "week":
                return !day.isBefore(today.with(DayOfWeek.MONDAY)) && !day.isAfter(today);
            case "month":
                return day.getYear() == today.getYear() && day.getMonth() == today.getMonth() && !day.isAfter(today);
            default: // "all", "" or a type it doesn't know ("null" before any choice): no period chosen
                return true;
        }
    }

    /** From and To are yyyy-MM-dd and both inclusive; a blank one leaves that end open. */
    private static boolean inRange(String date, String from, String to) {
        LocalDate day = date(date).toLocalDate();
        return (from == null || from.isEmpty() || !day.isBefore(LocalDate.parse(from)))
                && (to == null || to.isEmpty() || !day.isAfter(LocalDate.parse(to)));
    }

    private static LocalDateTime date(String text) {
        return LocalDateTime.parse(text, SERVER_DATE);
    }

    private static JsonObject itemList(JsonObject data) {
        JsonArray items = new JsonArray();
        items.add(item("Branch", data.getAsJsonArray("branches")));
        items.add(item("Category", data.getAsJsonObject("feeds").getAsJsonArray("achievementCategories")));
        items.add(item("Class", data.getAsJsonObject("feeds").getAsJsonArray("classNames")));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("items", items);
        return answer;
    }

    private static JsonObject item(String name, JsonArray list) {
        JsonArray children = new JsonArray();
        for (JsonElement element : list) {
            JsonObject child = new JsonObject();
            child.add("id", element.getAsJsonObject().get("id"));
            child.add("value", element.getAsJsonObject().get("name"));
            children.add(child);
        }
        JsonObject item = new JsonObject();
        item.addProperty("categoryname", name);
        item.add("children", children);
        return item;
    }

    /**
     * Clears the device's parent's unseen count of one category (message, event or achievement). A device that no
     * parent has logged in on (a guest's) has nothing to clear.
     */
    private static JsonObject unseen(JsonObject data, JsonObject req) throws SchoolServer.Refusal {
        String category = SchoolServer.text(req, "category");
        String device = SchoolServer.text(req, "deviceId");
        JsonElement parent = device == null || !data.has("devices") ? null : data.getAsJsonObject("devices").get(device);
        if (!"message".equals(category) && !"event".equals(category) && !"achievement".equals(category)) {
            throw new SchoolServer.Refusal(400, "Unknown category");
        }
        if (parent != null) {
            JsonObject unseen = data.getAsJsonObject("feeds").getAsJsonObject("unseen");
            JsonObject counts = unseen.getAsJsonObject(parent.getAsString());
            if (counts == null) {
                counts = new JsonObject();
                unseen.add(parent.getAsString(), counts);
            }
            counts.addProperty(category, 0);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("category", category);
        answer.addProperty("count", 0);
        return answer;
    }
}
