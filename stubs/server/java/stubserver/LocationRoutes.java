// Stand-in server: the routes of the indoor-location service (not under /vN/), a small working
// replacement written from the location SDK's calls (CloudTask, EventMonitor, LayoutLoader): device
// registration, the remote config, placing a scan at the known access point or beacon with the
// strongest signal, layouts with their level images, and events. Data: "location" in seed-location.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** Routes of the indoor-location service (not under /vN/). */
public class LocationRoutes implements Routes {

    private final List<JsonObject> registrations = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> records = new ArrayList<>();

    /** Devices registered: the bodies posted to /registration. */
    public synchronized List<JsonObject> registrations() {
        return new ArrayList<>(registrations);
    }

    /** Events posted to /event, in order. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** Records posted to /location and /cell, in order. */
    public synchronized List<JsonObject> records() {
        return new ArrayList<>(records);
    }

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        if (r.version != null || r.seg.length == 0) return false;
        String path = r.method + " " + String.join("/", r.seg);
        switch (path) {
            case "POST event":
                synchronized (this) {
                    events.add(JsonParser.parseString(r.body).getAsJsonObject());
                }
                StubServer.send(r.exchange, 200, new JsonObject());
                return true;
            case "POST registration":
            case "GET config":
            case "POST location":
            case "POST cell":
            case "GET layout":
                break;
            default:
                if (r.method.equals("GET") && r.seg.length == 2 && r.seg[0].equals("levels")) {
                    sendImage(r, r.seg[1]);
                    return true;
                }
                return false;
        }

        // Every cloud call names its group in Basic credentials "groupId:<id>"; an unknown group is refused.
        JsonObject group = group(server, basicGroup(r));
        if (group == null) {
            StubServer.send(r.exchange, 403, StubServer.message("Invalid API key"));
            return true;
        }
        switch (path) {
            case "POST registration":
                synchronized (this) {
                    registrations.add(JsonParser.parseString(r.body).getAsJsonObject());
                }
                StubServer.send(r.exchange, 200, new JsonObject());
                break;
            case "GET config":
                sendConfig(r, group);
                break;
            case "GET layout":
                sendLayout(server, r, group);
                break;
            default:
                locate(r, group);
        }
        return true;
    }

    /** {"groupId", "timestamp", "metadata": JSON text of {"networks": [...], "beacon": uuid}}. */
    private void sendConfig(Request r, JsonObject group) throws IOException {
        JsonObject metadata = new JsonObject();
        metadata.add("networks", group.get("networks"));
        metadata.add("beacon", group.get("beacon"));
        JsonObject config = new JsonObject();
        config.add("groupId", group.get("groupId"));
        config.addProperty("timestamp", System.currentTimeMillis());
        config.addProperty("metadata", metadata.toString());
        StubServer.send(r.exchange, 200, config);
    }

    /** A LayoutResult: the group's structures (or the one asked for), each level with its image URL. */
    private void sendLayout(StubServer server, Request r, JsonObject group) throws IOException {
        String wanted = r.query.get("structureId");
        String base = server.baseUrl() + "levels/";
        JsonObject structures = new JsonObject();
        for (JsonElement e : group.getAsJsonArray("structures")) {
            JsonObject s = e.getAsJsonObject();
            String id = s.get("structureId").getAsString();
            if (wanted != null && !wanted.equals(id)) continue;
            JsonObject structure = new JsonObject();
            for (String key : List.of("structureId", "name", "timestamp", "defaultLevel", "latitude", "longitude")) {
                structure.add(key, s.get(key));
            }
            JsonObject levels = new JsonObject();
            for (JsonElement l : s.getAsJsonArray("levels")) {
                JsonObject level = l.getAsJsonObject();
                JsonObject out = new JsonObject();
                for (String key : List.of("level", "name", "shortName", "transform")) out.add(key, level.get(key));
                out.addProperty("url", base + level.get("image").getAsString());
                levels.add(level.get("level").getAsString(), out);
            }
            structure.add("levels", levels);
            structures.add(id, structure);
        }
        if (structures.size() == 0) {
            StubServer.send(r.exchange, 404, StubServer.message("Structure not found"));
            return;
        }
        JsonObject result = new JsonObject();
        result.add("groupId", group.get("groupId"));
        result.addProperty("timestamp", System.currentTimeMillis());
        result.add("structures", structures);
        StubServer.send(r.exchange, 200, result);
    }

    /**
     * The posted record placed at the structure, level and point of the known access point or
     * beacon with the strongest signal in it; 404 when it holds none the group knows.
     */
    private void locate(Request r, JsonObject group) throws IOException {
        JsonObject record = JsonParser.parseString(r.body).getAsJsonObject();
        synchronized (this) {
            records.add(record);
        }
        JsonObject wifi = signals(record, "measurement", "mWifiSignal");
        JsonObject ble = signals(record, "beacons", "beacons");
        JsonObject bestStructure = null, bestLevel = null, bestPlace = null;
        double bestRssi = Double.NEGATIVE_INFINITY;
        for (JsonElement e : group.getAsJsonArray("structures")) {
            JsonObject structure = e.getAsJsonObject();
            for (JsonElement l : structure.getAsJsonArray("levels")) {
                JsonObject level = l.getAsJsonObject();
                List<JsonObject[]> known = new ArrayList<>();
                for (JsonElement ap : level.getAsJsonArray("accesspoints")) {
                    known.add(new JsonObject[]{ap.getAsJsonObject(), wifi, null});
                }
                for (JsonElement b : level.getAsJsonArray("beacons")) {
                    known.add(new JsonObject[]{b.getAsJsonObject(), ble, null});
                }
                for (JsonObject[] k : known) {
                    String id = k[0].has("bssid") ? k[0].get("bssid").getAsString() : k[0].get("key").getAsString();
                    Double rssi = rssi(k[1], id);
                    if (rssi != null && rssi > bestRssi) {
                        bestRssi = rssi;
                        bestStructure = structure;
                        bestLevel = level;
                        bestPlace = k[0];
                    }
                }
            }
        }
        if (bestPlace == null) {
            StubServer.send(r.exchange, 404, StubServer.message("Location not found"));
            return;
        }
        record.add("structureId", bestStructure.get("structureId"));
        record.add("structureName", bestStructure.get("name"));
        record.add("level", bestLevel.get("level"));
        JsonObject point = new JsonObject();
        point.add("x", bestPlace.get("x"));
        point.add("y", bestPlace.get("y"));
        record.add("point", point);
        JsonObject latLng = new JsonObject();
        latLng.add("latitude", bestPlace.get("latitude"));
        latLng.add("longitude", bestPlace.get("longitude"));
        record.add("latLng", latLng);
        if (!record.has("attributes") || !record.get("attributes").isJsonObject()) record.add("attributes", new JsonObject());
        if (!record.has("events") || !record.get("events").isJsonArray()) record.add("events", new JsonArray());
        StubServer.send(r.exchange, 200, record);
    }

    private static JsonObject signals(JsonObject record, String field, String map) {
        JsonElement signal = record.get(field);
        if (signal == null || !signal.isJsonObject()) return new JsonObject();
        JsonElement values = signal.getAsJsonObject().get(map);
        return values != null && values.isJsonObject() ? values.getAsJsonObject() : new JsonObject();
    }

    /** The signal of id in the map, matched without regard to case; null when absent. */
    private static Double rssi(JsonObject signals, String id) {
        for (Map.Entry<String, JsonElement> e : signals.entrySet()) {
            if (e.getKey().equalsIgnoreCase(id)) return e.getValue().getAsDouble();
        }
        return null;
    }

    private static JsonObject group(StubServer server, String groupId) {
        if (groupId == null) return null;
        JsonObject location = server.data().getAsJsonObject("location");
        for (JsonElement e : location.getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("groupId").getAsString().equals(groupId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The group id of "Authorization: Basic base64(groupId:<id>)", or null. */
    private static String basicGroup(Request r) {
        String auth = r.exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return null;
        try {
            String credentials = new String(Base64.getDecoder().decode(auth.substring("Basic ".length()).trim()),
                    StandardCharsets.UTF_8);
            return credentials.startsWith("groupId:") ? credentials.substring("groupId:".length()) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A level image from /stubserver/location/ (plain placeholders, one colour each). */
    private static void sendImage(Request r, String name) throws IOException {
        byte[] bytes = null;
        if (name.matches("[\\w-]+\\.png")) {
            try (InputStream in = LocationRoutes.class.getResourceAsStream("/stubserver/location/" + name)) {
                if (in != null) bytes = in.readAllBytes();
            }
        }
        if (bytes == null) {
            StubServer.send(r.exchange, 404, StubServer.message("Not found"));
            return;
        }
        r.exchange.getResponseHeaders().set("Content-Type", "image/png");
        r.exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = r.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
