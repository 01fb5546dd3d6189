// Stand-in server: the routes of sign-in by code, users and notifications.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Routes of sign-in by code, users and notifications. A code asked for a phone is kept until it is
 * verified, and written to the log as the SMS would carry it. Users are kept by guid: the seeded
 * "member" and "users", and everyone registered here; GET v1/users (in StubServer) reads them
 * through user().
 */
public class AuthRoutes implements Routes {

    private final Random random = new Random();
    // phone -> the code last sent to it
    private final Map<String, String> codes = new HashMap<>();
    // owner of a token that verified a phone with no account -> that phone, for POST users
    private final Map<String, String> verifiedNewPhones = new HashMap<>();
    // guid -> user registered here (the seeded member lives in data().member)
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    // guid -> time of the first POST users/firstappdate
    private final Map<String, Long> firstAppDates = new HashMap<>();
    private int nextUserId = 2001;

    /** The code last sent to this phone and not yet used, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The user with this guid: the seeded member, a seeded user or one registered here; null if none. */
    public synchronized JsonObject user(StubServer server, String guid) {
        for (JsonObject u : all(server)) if (guid.equals(text(u, "guid"))) return u;
        return null;
    }

    /** Keeps a user that another area signed up (a gift card's guest buyer), so GET users returns it. */
    public synchronized void add(JsonObject user) {
        users.put(text(user, "guid"), user);
    }

    /** The users registered through POST users. */
    public synchronized List<JsonObject> registered() {
        return new ArrayList<>(users.values());
    }

    /** When the user first reported opening the app after signing in, or null. */
    public synchronized Long firstAppDate(String guid) {
        return firstAppDates.get(guid);
    }

    @Override
    public synchronized boolean handle(StubServer server, Request r) throws IOException {
        if (r.version == null) return false;
        if (r.is("GET", "v1", "authorization", "code", "*")) {
            String phone = r.seg[2];
            if (!phone.matches("05\\d{8}")) {
                StubServer.send(r.exchange, 400, StubServer.message("מספר הטלפון אינו תקין"));
                return true;
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            System.out.println("[stub sms] to " + phone + ": code " + code);
            StubServer.send(r.exchange, 200, new JsonObject());
        } else if (r.is("POST", "v1", "authorization", "code", "verify")) {
            JsonObject body = body(r);
            String phone = text(body, "phone");
            String code = text(body, "code");
            if (code.isEmpty() || !code.equals(codes.get(phone))) {
                StubServer.send(r.exchange, 400, StubServer.message("הקוד שהוזן שגוי"));
                return true;
            }
            codes.remove(phone);
            JsonObject user = byPhone(server, phone);
            JsonObject res = new JsonObject();
            res.addProperty("isNewUser", user == null);
            if (user == null) verifiedNewPhones.put(r.owner, phone);
            else res.addProperty("token", server.issueToken("user:" + user.get("guid").getAsString()));
            StubServer.send(r.exchange, 200, res);
        } else if (r.is("POST", "v1", "users")) {
            String phone = verifiedNewPhones.get(r.owner);
            if (phone == null || byPhone(server, phone) != null) {
                StubServer.send(r.exchange, 400, StubServer.message("יש לאמת את מספר הטלפון"));
                return true;
            }
            verifiedNewPhones.remove(r.owner);
            JsonObject body = body(r);
            JsonObject user = new JsonObject();
            String guid = UUID.randomUUID().toString();
            user.addProperty("id", String.valueOf(nextUserId++));
            user.addProperty("guid", guid);
            user.addProperty("phone", phone);
            user.addProperty("createdate", java.time.LocalDateTime.now().withNano(0).toString());
            user.addProperty("statusid", 1);
            user.addProperty("isactive", true);
            user.addProperty("isforbidden", false);
            user.addProperty("parkingsubscription", false);
            user.addProperty("activationtype", 1);
            user.addProperty("shareandearnpoints", 0);
            user.addProperty("notificationscount", 0);
            user.addProperty("invitationcode", "INV" + user.get("id").getAsString());
            user.addProperty("birthdate", "");
            user.addProperty("loginlatitude", body.has("latitude") ? body.get("latitude").getAsDouble() : 0);
            user.addProperty("loginlongitude", body.has("longitude") ? body.get("longitude").getAsDouble() : 0);
            copyProfile(body, user);
            users.put(guid, user);
            JsonObject res = new JsonObject();
            res.addProperty("token", server.issueToken("user:" + guid));
            StubServer.send(r.exchange, 200, res);
        } else if (r.is("PUT", "v1", "users")) {
            JsonObject user = signedIn(server, r);
            if (user == null) return true;
            JsonObject body = body(r);
            String plate = text(body, "licenseplate");
            JsonObject res = new JsonObject();
            if (!plate.isEmpty() && !plate.replace("-", "").matches("\\d{5,8}")) {
                res.addProperty("licencePlateMessage", "מספר הרכב אינו תקין");
            } else {
                copyProfile(body, user);
                res.addProperty("licencePlateMessage", "");
            }
            StubServer.send(r.exchange, 200, res);
        } else if (r.is("PUT", "v1", "users", "birthdate")) {
            JsonObject user = signedIn(server, r);
            if (user == null) return true;
            String[] dmy = text(body(r), "BirthDate").split("/");
            if (dmy.length != 3) {
                StubServer.send(r.exchange, 400, StubServer.message("תאריך לא תקין"));
                return true;
            }
            user.addProperty("birthdate", dmy[2] + "-" + dmy[1] + "-" + dmy[0] + "T00:00:00");
            StubServer.send(r.exchange, 200, new JsonObject());
        } else if (r.is("POST", "v1", "users", "firstappdate")) {
            JsonObject user = signedIn(server, r);
            if (user == null) return true;
            firstAppDates.putIfAbsent(user.get("guid").getAsString(), System.currentTimeMillis());
            StubServer.send(r.exchange, 200, new JsonObject());
        } else if (r.is("GET", "v1", "notifications", "user")) {
            JsonObject user = signedIn(server, r);
            if (user == null) return true;
            StubServer.send(r.exchange, 200, StubServer.page("notifications", notificationsOf(server, user), r.query));
        } else if (r.is("PUT", "v1", "notifications", "status")) {
            JsonObject user = signedIn(server, r);
            if (user == null) return true;
            int id = body(r).has("UserNotificationId") ? body(r).get("UserNotificationId").getAsInt() : 0;
            JsonObject notification = null;
            for (JsonObject n : notificationsOf(server, user)) if (n.get("id").getAsInt() == id) notification = n;
            if (notification == null) {
                StubServer.send(r.exchange, 404, StubServer.message("Notification not found"));
                return true;
            }
            if (notification.get("status").getAsInt() == 0) {
                notification.addProperty("status", 1);
                user.addProperty("notificationscount", Math.max(0, user.get("notificationscount").getAsInt() - 1));
            }
            StubServer.send(r.exchange, 200, new JsonObject());
        } else {
            return false;
        }
        return true;
    }

    /** The member behind the token, or null after answering 401 as the server does. */
    private JsonObject signedIn(StubServer server, Request r) throws IOException {
        JsonObject user = r.owner.startsWith("user:") ? user(server, r.owner.substring("user:".length())) : null;
        if (user == null) StubServer.send(r.exchange, 401, StubServer.message("Authorization has been denied for this request."));
        return user;
    }

    private JsonObject byPhone(StubServer server, String phone) {
        for (JsonObject u : all(server)) if (phone.equals(text(u, "phone"))) return u;
        return null;
    }

    /** The seeded "member", the seeded "users", then those registered here. */
    private List<JsonObject> all(StubServer server) {
        List<JsonObject> all = new ArrayList<>();
        all.add(server.data().getAsJsonObject("member"));
        JsonElement seeded = server.data().get("users");
        if (seeded != null) for (JsonElement e : seeded.getAsJsonArray()) all.add(e.getAsJsonObject());
        all.addAll(users.values());
        return all;
    }

    private static List<JsonObject> notificationsOf(StubServer server, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        JsonElement all = server.data().get("notifications");
        if (all == null) return mine;
        for (JsonElement e : all.getAsJsonArray()) {
            if (text(e.getAsJsonObject(), "userguid").equals(text(user, "guid"))) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    /** The profile fields the app sends in POST and PUT users, under the names GET users gives. */
    private static void copyProfile(JsonObject body, JsonObject user) {
        String[][] names = {{"firstName", "firstname"}, {"lastName", "lastname"}, {"email", "email"},
                {"gender", "gender"}, {"facebookId", "facebookid"}, {"imageUrl", "imageurl"},
                {"licenseplate", "licenseplate"}};
        for (String[] n : names) {
            if (body.has(n[0]) && !body.get(n[0]).isJsonNull()) user.add(n[1], body.get(n[0]));
        }
        if (body.has("mallId")) user.addProperty("mallid", body.get("mallId").getAsInt());
    }

    private static JsonObject body(Request r) {
        if (r.body == null || r.body.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(r.body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
