// Stand-in for the app's server, for tests and local runs: in-memory data seeded from /stubserver/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * HTTP server on 127.0.0.1 answering the paths the app calls under /v1/, /v2/, /v3/ and the
 * content store under /content/. All state lives in {@link #data()} and the maps below.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final String baseUrl;
    private final JsonObject data;

    // token -> owner: "anon:<id>" for an anonymous token, "user:<guid>" for the member
    private final Map<String, String> tokens = new LinkedHashMap<>();
    // auth token -> last device body posted with it
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> sessions = new ArrayList<>();
    private final Map<String, String> marketingStatus = new LinkedHashMap<>();
    // owner -> (question id -> answer id)
    private final Map<String, Map<Integer, Integer>> answers = new HashMap<>();
    private int nextAnonymousId = 1;
    // each area's routes, asked in turn for what the routes here don't answer
    private final List<Routes> areas = List.of(new SalesRoutes(), new RedeemRoutes(), new StoreRoutes(),
            new AuthRoutes(), new GiftCardRoutes(), new PaymentRoutes(), new ParkingRoutes(), new LocationRoutes());

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.data = loadSeed("http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/", ex -> {
            // No connection is kept for another request: the server drops an idle one after 30 s,
            // and the app's client, reusing it, gets no answer and retries after a SystemClock.sleep,
            // which moves a test's clock on.
            ex.getResponseHeaders().set("Connection", "close");
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, message("Server error: " + e));
            } finally {
                ex.close();
            }
        });
    }

    /** Starts on 127.0.0.1:port; 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/"; point the app at baseUrl() + "v1/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The routes of one area, with the state they keep. */
    public synchronized <T extends Routes> T area(Class<T> type) {
        for (Routes r : areas) if (type.isInstance(r)) return type.cast(r);
        throw new IllegalArgumentException(type.getName());
    }

    // ---- accessors for tests ----

    /** The live seeded data (malls, settings, member, banners, events, sales...); edit it to change answers. */
    public synchronized JsonObject data() {
        return data;
    }

    /** Every token issued so far, anonymous or member. */
    public synchronized List<String> tokens() {
        return new ArrayList<>(tokens.keySet());
    }

    /** Issues a new token for the seeded member; store it as "token" with userType 1. */
    public synchronized String issueMemberToken() {
        return issueToken("user:" + data.getAsJsonObject("member").get("guid").getAsString());
    }

    /** Issues a new token for an owner ("anon:<id>" or "user:<guid>"). */
    public synchronized String issueToken(String owner) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, owner);
        return token;
    }

    /** Device bodies posted, one per auth token (the last one posted), each with "token" added. */
    public synchronized List<JsonObject> devices() {
        return new ArrayList<>(devices.values());
    }

    /** Sessions posted: {"token", "owner", "time"}. */
    public synchronized List<JsonObject> sessions() {
        return new ArrayList<>(sessions);
    }

    /** Status set by PUT marketings/{id}/status ("opened"), or null. */
    public synchronized String marketingStatus(String id) {
        return marketingStatus.get(id);
    }

    /** Sets the "android" entry of settings.versions, e.g. ("99.0", "required"). */
    public synchronized void setAndroidVersion(String version, String type) {
        for (JsonElement e : data.getAsJsonObject("settings").getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if ("android".equals(v.get("applicationtype").getAsString())) {
                v.addProperty("version", version);
                v.addProperty("type", type);
            }
        }
    }

    // ---- request handling ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String bodyText = new String(raw, StandardCharsets.UTF_8);

        if (path.startsWith("/content/") && method.equals("GET")) {
            JsonElement file = data.getAsJsonObject("content").get(path.substring("/content/".length()));
            if (file == null) send(ex, 404, message("Not found"));
            else send(ex, 200, file);
            return;
        }

        String[] parts = path.split("/", 3);
        if (parts.length < 3 || !parts[1].matches("v\\d+")) {
            Routes.Request r = new Routes.Request(ex, method, null, path.substring(1).split("/"), query, bodyText,
                    bearer(ex), bearer(ex) == null ? null : tokens.get(bearer(ex)));
            r.bytes = raw;
            for (Routes area : areas) if (area.handle(this, r)) return;
            if (method.equals("GET") && path.matches(".+\\.(png|jpg)") && GSON.toJson(data).contains("\"" + baseUrl + path.substring(1) + "\"")) {
                sendPlaceholder(ex, path);
            } else {
                send(ex, 404, message("Not found"));
            }
            return;
        }
        String route = method + " " + parts[1] + "/" + parts[2];
        String[] seg = parts[2].split("/");

        if (route.equals("POST v1/authorization/token")) {
            int id = nextAnonymousId++;
            String token = UUID.randomUUID().toString();
            tokens.put(token, "anon:" + id);
            JsonObject res = new JsonObject();
            res.addProperty("token", token);
            res.addProperty("id", id);
            send(ex, 200, res);
            return;
        }

        String token = bearer(ex);
        String owner = token == null ? null : tokens.get(token);
        if (owner == null) {
            send(ex, 401, message("Authorization has been denied for this request."));
            return;
        }

        if (route.equals("POST v1/device")) {
            JsonObject device = bodyText.isBlank() ? new JsonObject() : JsonParser.parseString(bodyText).getAsJsonObject();
            device.addProperty("token", token);
            devices.put(token, device);
            send(ex, 200, new JsonObject());
        } else if (route.equals("GET v1/users")) {
            JsonObject member = owner.startsWith("user:") ? area(AuthRoutes.class).user(this, owner.substring(5)) : null;
            if (member == null) {
                send(ex, 401, message("Authorization has been denied for this request."));
                return;
            }
            if (query.containsKey("latitude")) member.addProperty("loginlatitude", toDouble(query.get("latitude")));
            if (query.containsKey("longitude")) member.addProperty("loginlongitude", toDouble(query.get("longitude")));
            send(ex, 200, list("users", List.of(member)));
        } else if (route.equals("POST v1/users/sessions")) {
            JsonObject session = new JsonObject();
            session.addProperty("token", token);
            session.addProperty("owner", owner);
            session.addProperty("time", System.currentTimeMillis());
            sessions.add(session);
            send(ex, 200, new JsonObject());
        } else if (route.equals("GET v2/settings")) {
            JsonObject attributes = data.getAsJsonObject("settings").deepCopy();
            attributes.add("malls", data.getAsJsonArray("malls"));
            send(ex, 200, list("settings", List.of(attributes)));
        } else if (method.equals("PUT") && parts[1].equals("v1") && seg.length == 3 && seg[0].equals("marketings") && seg[2].equals("status")) {
            marketingStatus.put(seg[1], "opened");
            JsonObject res = new JsonObject();
            res.addProperty("id", seg[1]);
            res.addProperty("status", "opened");
            send(ex, 200, res);
        } else if (method.equals("GET") && parts[1].equals("v1") && seg.length == 3 && seg[0].equals("banners") && seg[1].equals("mall")) {
            send(ex, 200, list("banners", inMall(data.getAsJsonArray("banners"), toInt(seg[2]))));
        } else if (method.equals("GET") && parts[1].equals("v1") && seg.length == 3 && seg[0].equals("events") && seg[1].equals("mall")) {
            JsonObject attributes = new JsonObject();
            JsonArray events = new JsonArray();
            inMall(data.getAsJsonArray("events"), toInt(seg[2])).forEach(events::add);
            attributes.add("events", events);
            send(ex, 200, list("events", List.of(attributes)));
        } else if (method.equals("GET") && parts[1].equals("v1") && seg.length == 2 && seg[0].equals("events")) {
            JsonObject event = byId(data.getAsJsonArray("events"), seg[1]);
            if (event == null) {
                send(ex, 404, message("Event not found"));
                return;
            }
            JsonObject attributes = new JsonObject();
            attributes.add("event", event);
            send(ex, 200, list("events", List.of(attributes)));
        } else if (route.equals("GET v1/questions")) {
            Map<Integer, Integer> answered = answers.getOrDefault(owner, Map.of());
            List<JsonObject> open = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("questions")) {
                if (!answered.containsKey(e.getAsJsonObject().get("questionid").getAsInt())) open.add(e.getAsJsonObject());
            }
            send(ex, 200, list("questions", open));
        } else if (route.equals("PUT v1/answer")) {
            answers.computeIfAbsent(owner, k -> new HashMap<>())
                    .put(toInt(query.get("QuestionId")), toInt(query.get("AnswerIds")));
            send(ex, 200, new JsonObject());
        } else if (method.equals("GET") && parts[1].equals("v3") && seg.length == 4 && seg[0].equals("sales") && seg[1].equals("special") && seg[2].equals("mall")) {
            List<JsonObject> sales = new ArrayList<>();
            for (JsonObject sale : inMall(data.getAsJsonArray("sales"), toInt(seg[3]))) {
                if (sale.has("special") && sale.get("special").getAsBoolean()) sales.add(withBrand(sale));
            }
            send(ex, 200, list("sales", sales));
        } else if (route.equals("GET v2/sales")) {
            getSales(ex, query);
        } else if (method.equals("GET") && parts[1].equals("v2") && seg.length == 2 && seg[0].equals("sales")) {
            JsonObject sale = byId(data.getAsJsonArray("sales"), seg[1]);
            if (sale == null) send(ex, 404, message("Sale not found"));
            else send(ex, 200, list("sales", List.of(withBrand(sale))));
        } else if (method.equals("GET") && parts[1].equals("v2") && seg.length == 5 && seg[0].equals("sales") && seg[2].equals("mall") && seg[4].equals("related")) {
            int take = query.containsKey("take") ? toInt(query.get("take")) : 4;
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject sale : inMall(data.getAsJsonArray("sales"), toInt(seg[3]))) {
                if (!sale.get("id").getAsString().equals(seg[1]) && related.size() < take) related.add(withBrand(sale));
            }
            send(ex, 200, list("sales", related));
        } else if (method.equals("GET") && parts[1].equals("v1") && seg.length == 3 && seg[0].equals("brands") && seg[1].equals("mall")) {
            List<JsonObject> brands = inMall(data.getAsJsonArray("brands"), toInt(seg[2]));
            send(ex, 200, page("brands", brands, query));
        } else {
            Routes.Request r = new Routes.Request(ex, method, parts[1], seg, query, bodyText, token, owner);
            r.bytes = raw;
            for (Routes area : areas) if (area.handle(this, r)) return;
            send(ex, 404, message("No route for " + route));
        }
    }

    /** GET v2/sales?categoryId=&mallId=&brandId=&offset=&limit= : regular sales plus the promoted one. */
    private void getSales(HttpExchange ex, Map<String, String> query) throws IOException {
        int mallId = toInt(query.get("mallId"));
        int categoryId = toInt(query.get("categoryId"));
        String brandId = query.getOrDefault("brandId", "");
        List<JsonObject> matching = new ArrayList<>();
        JsonObject promoted = null;
        for (JsonObject sale : inMall(data.getAsJsonArray("sales"), mallId)) {
            if (categoryId != 0 && sale.get("categoryid").getAsInt() != categoryId) continue;
            if (!brandId.isEmpty() && !brandId.equals(sale.get("brandid").getAsString())) continue;
            if (promoted == null && sale.has("promoted") && sale.get("promoted").getAsBoolean()) promoted = withBrand(sale);
            matching.add(withBrand(sale));
        }
        JsonObject paged = page("sales", matching, query);
        JsonArray sales = new JsonArray();
        for (JsonElement e : paged.getAsJsonArray("data")) sales.add(e.getAsJsonObject().get("attributes"));
        JsonObject marketing = new JsonObject();
        marketing.add("joinsales", new JsonArray());
        if (promoted != null) marketing.add("promotedsale", promoted);
        JsonObject attributes = new JsonObject();
        attributes.add("sales", sales);
        attributes.add("marketing", marketing);
        JsonObject res = list("sales", List.of(attributes));
        res.add("meta", paged.get("meta"));
        send(ex, 200, res);
    }

    // ---- helpers ----

    /** seed.json, then each area's seed-AREA.json if present: its arrays are appended, its objects merged. */
    private static JsonObject loadSeed(String base) throws IOException {
        JsonObject seed = readJson("/stubserver/seed.json", base);
        if (seed == null) throw new IOException("/stubserver/seed.json not on the class path");
        for (String area : List.of("sales", "redeem", "stores", "auth", "giftcards", "payments", "parking", "location")) {
            JsonObject more = readJson("/stubserver/seed-" + area + ".json", base);
            if (more == null) continue;
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                JsonElement old = seed.get(e.getKey());
                if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                    old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                    e.getValue().getAsJsonObject().entrySet().forEach(f -> old.getAsJsonObject().add(f.getKey(), f.getValue()));
                } else {
                    seed.add(e.getKey(), e.getValue());
                }
            }
        }
        return seed;
    }

    private static JsonObject readJson(String resource, String base) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            if (in == null) return null;
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("@BASE@", base);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** {"meta":{"totalpages":1,"currentPage":1,"totalitems":n},"data":[{"id","type","attributes"}...]} */
    static JsonObject list(String type, List<JsonObject> items) {
        JsonObject res = new JsonObject();
        res.add("meta", meta(1, 1, items.size()));
        JsonArray arr = new JsonArray();
        for (JsonObject item : items) {
            JsonObject entry = new JsonObject();
            entry.add("id", item.has("id") ? item.get("id") : item.get("questionid"));
            entry.addProperty("type", type);
            entry.add("attributes", item);
            arr.add(entry);
        }
        res.add("data", arr);
        return res;
    }

    /** Like list(), but one page: offset is the page number (from 1), limit the page size. */
    static JsonObject page(String type, List<JsonObject> items, Map<String, String> query) {
        int limit = Math.max(1, query.containsKey("limit") ? toInt(query.get("limit")) : 20);
        int pages = Math.max(1, (items.size() + limit - 1) / limit);
        int current = Math.min(Math.max(1, query.containsKey("offset") ? toInt(query.get("offset")) : 1), pages);
        int from = Math.min((current - 1) * limit, items.size());
        JsonObject res = list(type, items.subList(from, Math.min(from + limit, items.size())));
        res.add("meta", meta(pages, current, items.size()));
        return res;
    }

    static JsonObject meta(int totalPages, int currentPage, int totalItems) {
        JsonObject meta = new JsonObject();
        meta.addProperty("totalpages", totalPages);
        meta.addProperty("currentPage", currentPage);
        meta.addProperty("totalitems", totalItems);
        return meta;
    }

    /** Items whose "mallid" equals mallId or whose "mallids" holds it. */
    static List<JsonObject> inMall(JsonArray items, int mallId) {
        List<JsonObject> res = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            boolean match = o.has("mallid") && o.get("mallid").getAsInt() == mallId;
            if (o.has("mallids")) for (JsonElement m : o.getAsJsonArray("mallids")) match |= m.getAsInt() == mallId;
            if (match) res.add(o);
        }
        return res;
    }

    static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A copy of the sale with its brand object added from "brands" by brandid. */
    JsonObject withBrand(JsonObject sale) {
        JsonObject copy = sale.deepCopy();
        JsonObject brand = byId(data.getAsJsonArray("brands"), sale.get("brandid").getAsString());
        if (brand != null) copy.add("brand", brand);
        return copy;
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String token = auth.substring("Bearer ".length()).trim();
        return token.isEmpty() ? null : token;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A plain placeholder for an image the data names: one solid colour, from its path. */
    private static void sendPlaceholder(HttpExchange ex, String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
