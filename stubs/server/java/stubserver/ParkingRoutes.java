// Stand-in server: the routes of parking (the member's subscription, card, plate, discount tickets and
// parking history).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Routes of parking. The member's subscription and plate live in data's "member" (so GET users shows
 * them), the saved card with the other payments' (GiftCardRoutes), the tickets in "parkingtickets" and the sessions
 * in "parkingsessions"; the tickets whose discount was given are kept here.
 */
public class ParkingRoutes implements Routes {
    private final Set<String> usedTickets = new HashSet<>();

    /** Forgets which tickets gave their discount (tests that use a ticket call it when done). */
    public synchronized void resetTickets() {
        usedTickets.clear();
    }

    @Override
    public synchronized boolean handle(StubServer server, Request r) throws IOException {
        // A full address joined as base + "/v1/" + path reaches the server as "//v1/path".
        if (r.version == null && r.seg.length > 2 && r.seg[0].isEmpty() && r.seg[1].matches("v\\d+")) {
            if (r.owner == null) {
                StubServer.send(r.exchange, 401, StubServer.message("Authorization has been denied for this request."));
                return true;
            }
            r = new Request(r.exchange, r.method, r.seg[1], Arrays.copyOfRange(r.seg, 2, r.seg.length), r.query,
                    r.body, r.token, r.owner);
        }
        if (r.version == null) return false;
        JsonObject data = server.data();
        JsonObject member = data.getAsJsonObject("member");
        boolean isMember = r.owner != null && r.owner.equals("user:" + member.get("guid").getAsString());

        if (r.is("PUT", "v1", "users", "creditcard")) {
            if (!isMember) return denied(r);
            JsonObject body = body(r);
            String error = cardError(str(body, "CreditCardNumber"), str(body, "IdentityNumber"),
                    str(body, "CreditCardDateExpire"), str(body, "CreditCardCVV"));
            if (error != null) return bad(r, error);
            saveCard(server, r.owner, str(body, "CreditCardNumber"));
            StubServer.send(r.exchange, 200, new JsonObject());
        } else if (r.is("PUT", "v2", "users", "licenceplate")) {
            if (!isMember) return denied(r);
            String plate = r.query.getOrDefault("licensePlate", "").trim();
            if (plate.length() < 5) return bad(r, "Invalid licence plate");
            member.addProperty("licenseplate", plate);
            StubServer.send(r.exchange, 200, new JsonObject());
        } else if (r.is("POST", "v1", "parking", "users", "subscribe")) {
            if (!isMember) return denied(r);
            subscribe(server, r, member);
        } else if (r.is("PUT", "v1", "parking", "users", "unsubscribe")) {
            if (!isMember) return denied(r);
            if (!member.get("parkingsubscription").getAsBoolean()) return unsubscribed(r);
            member.addProperty("parkingsubscription", false);
            StubServer.send(r.exchange, 200, new JsonObject());
        } else if (r.is("POST", "v1", "parking", "users", "discount")) {
            if (!isMember) return denied(r);
            if (!member.get("parkingsubscription").getAsBoolean()) return unsubscribed(r);
            discount(r, data);
        } else if (r.is("GET", "v1", "parking", "users", "history")) {
            if (!isMember) return denied(r);
            if (!member.get("parkingsubscription").getAsBoolean()) return unsubscribed(r);
            history(r, data, member);
        } else if (r.is("GET", "v1", "parking", "users", "history", "*")) {
            if (!isMember) return denied(r);
            JsonObject session = StubServer.byId(data.getAsJsonArray("parkingsessions"), r.seg[3]);
            if (session == null || !ownedBy(session, member)) {
                StubServer.send(r.exchange, 404, StubServer.message("Parking not found"));
                return true;
            }
            JsonObject res = new JsonObject();
            res.addProperty("invoiceDocUrl", session.get("invoicedocurl").getAsString());
            StubServer.send(r.exchange, 200, res);
        } else {
            return false;
        }
        return true;
    }

    /** Body {LicensePlate, CreditCard: {CreditCardNumber, IdentityNumber, ExpireDate, Cvv}}. */
    private void subscribe(StubServer server, Request r, JsonObject member) throws IOException {
        JsonObject body = body(r);
        String plate = str(body, "LicensePlate").trim();
        if (plate.length() < 5) {
            bad(r, "Invalid licence plate");
            return;
        }
        JsonObject card = body.has("CreditCard") && body.get("CreditCard").isJsonObject()
                ? body.getAsJsonObject("CreditCard") : new JsonObject();
        String number = str(card, "CreditCardNumber");
        // The app sends the saved card's last four digits when the member keeps the saved card.
        boolean savedCard = number.equals(server.area(GiftCardRoutes.class).savedCard(r.owner));
        if (!savedCard) {
            String error = cardError(number, str(card, "IdentityNumber"), str(card, "ExpireDate"), str(card, "Cvv"));
            if (error != null) {
                bad(r, error);
                return;
            }
            saveCard(server, r.owner, number);
        }
        member.addProperty("licenseplate", plate);
        member.addProperty("parkingsubscription", true);
        StubServer.send(r.exchange, 200, server.data().getAsJsonObject("parkingmessages").get("subscribed"));
    }

    /** Body {VaucherNumber, Type}: a known ticket gives its discount once. */
    private void discount(Request r, JsonObject data) throws IOException {
        String number = str(body(r), "VaucherNumber");
        JsonObject ticket = null;
        for (JsonElement e : data.getAsJsonArray("parkingtickets")) {
            if (e.getAsJsonObject().get("number").getAsString().equals(number)) ticket = e.getAsJsonObject();
        }
        if (ticket == null) {
            bad(r, "Unknown parking ticket");
        } else if (!usedTickets.add(number)) {
            bad(r, "This ticket's discount was already given");
        } else {
            JsonObject res = new JsonObject();
            res.add("message", ticket.get("message"));
            StubServer.send(r.exchange, 200, res);
        }
    }

    /** fromDate, toDate (yyyy-MM-dd, both days included), offset (page from 1), limit; newest first. */
    private void history(Request r, JsonObject data, JsonObject member) throws IOException {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(r.query.getOrDefault("fromDate", ""));
            to = LocalDate.parse(r.query.getOrDefault("toDate", ""));
        } catch (DateTimeParseException e) {
            bad(r, "Invalid date range");
            return;
        }
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("parkingsessions")) {
            JsonObject session = e.getAsJsonObject();
            LocalDate day = LocalDate.parse(session.get("datecreated").getAsString().substring(0, 10));
            if (ownedBy(session, member) && !day.isBefore(from) && !day.isAfter(to)) sessions.add(session);
        }
        sessions.sort((a, b) -> b.get("datecreated").getAsString().compareTo(a.get("datecreated").getAsString()));
        StubServer.send(r.exchange, 200, StubServer.page("parkinghistory", sessions, r.query));
    }

    private static boolean ownedBy(JsonObject session, JsonObject member) {
        return session.get("memberguid").getAsString().equals(member.get("guid").getAsString());
    }

    /** The card's number, identity, expiry (MMyy) and cvv, as the app checks them; null when valid. */
    private static String cardError(String number, String identity, String expire, String cvv) {
        if (!number.matches("\\d{10,19}")) return "Invalid credit card number";
        if (!identity.matches("\\d{5,9}")) return "Invalid identity number";
        if (!cvv.matches("\\d{3,4}")) return "Invalid CVV";
        if (!expire.matches("\\d{4}")) return "Invalid expiry date";
        int month = Integer.parseInt(expire.substring(0, 2));
        int year = 2000 + Integer.parseInt(expire.substring(2));
        LocalDate now = LocalDate.now();
        if (month < 1 || month > 12 || year < now.getYear() || (year == now.getYear() && month <= now.getMonthValue())) {
            return "The credit card has expired";
        }
        return null;
    }

    /** The card is kept where payments/creditcard/address and the other payments read it. */
    private static void saveCard(StubServer server, String owner, String number) {
        server.area(GiftCardRoutes.class).setSavedCard(owner, number.substring(number.length() - 4));
    }

    private static JsonObject body(Request r) {
        try {
            JsonElement body = JsonParser.parseString(r.body);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean denied(Request r) throws IOException {
        StubServer.send(r.exchange, 401, StubServer.message("Authorization has been denied for this request."));
        return true;
    }

    private static boolean bad(Request r, String message) throws IOException {
        StubServer.send(r.exchange, 400, StubServer.message(message));
        return true;
    }

    /** The code the app knows for a member who is no longer subscribed. */
    private static boolean unsubscribed(Request r) throws IOException {
        StubServer.send(r.exchange, 400, StubServer.message("user_unsubscribed_to_myparking"));
        return true;
    }
}
