package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the school's REST server (the real one can't be had here). It serves the API of
 * com.fendarix.android.api.ApiService under /web/ on this machine, computing every answer from the
 * data file it loads (stubs/schoolserver/school.json) and from the request. POST oauth/v2/token
 * issues an access token; every api/ call must carry it as "Authorization: Bearer <token>".
 * Each area of the app adds its endpoints in a class of its own, registered in the constructor.
 *
 * Run: java schoolserver.SchoolServer [port] [data file]  (port 0 picks a free one)
 */
public final class SchoolServer {

    /** An endpoint: the request's JSON body (form fields for the token call, null for GET) to the answer. */
    public interface Endpoint {
        Object answer(JsonObject request) throws Refusal;
    }

    /** An answer with another status than 200; the body is short readable text, as the app shows it. */
    public static final class Refusal extends Exception {
        public final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final Path DEFAULT_DATA = Paths.get("stubs", "schoolserver", "school.json");

    public final JsonObject data;
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private HttpServer http;

    public SchoolServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        route("oauth/v2/token", this::issueToken);
        ShellApi.register(this);
        ContactApi.register(this);
        ProfileApi.register(this);
        FeedsApi.register(this);
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Starts on 127.0.0.1 and the given port (0: a free one); returns the base URL the app takes. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/web/", this::handle);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/web/";
    }

    public void stop() {
        http.stop(0);
    }

    private Object issueToken(JsonObject form) throws Refusal {
        if (!"client_credentials".equals(text(form, "grant_type"))) {
            throw new Refusal(400, "Unsupported grant type");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (tokens) {
            tokens.add(token);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", 3600);
        answer.addProperty("scope", "");
        answer.addProperty("token_type", "bearer");
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/web/".length());
        int status = 200;
        String body;
        byte[] file = null;
        try {
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                throw new Refusal(404, "Not found: " + path);
            }
            if (path.startsWith("api/")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                boolean known;
                synchronized (tokens) {
                    known = auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7));
                }
                if (!known) {
                    throw new Refusal(401, "Access token missing or unknown");
                }
            }
            String raw;
            try (InputStream in = exchange.getRequestBody()) {
                raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject request = parse(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
            Object answer;
            synchronized (data) {
                answer = endpoint.answer(request);
            }
            // An endpoint that serves a file answers its bytes; they go out as they are.
            file = answer instanceof byte[] ? (byte[]) answer : null;
            body = file != null ? "" : gson.toJson(answer);
        } catch (Refusal refusal) {
            status = refusal.status;
            body = refusal.getMessage();
        } catch (RuntimeException e) {
            status = 400;
            body = "Bad request: " + e.getMessage();
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream"
                : status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject parse(String raw, String contentType) {
        JsonObject request = new JsonObject();
        if (raw.isEmpty()) {
            return request;
        }
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                request.addProperty(key, value);
            }
            return request;
        }
        JsonElement json = JsonParser.parseString(raw);
        return json.isJsonObject() ? json.getAsJsonObject() : request;
    }

    /** A request field as text; null when absent or JSON null. */
    public static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static void main(String[] args) throws Exception {
        SchoolServer server = new SchoolServer(args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA);
        System.out.println("School server stand-in at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
