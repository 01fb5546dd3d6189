// Stand-in server: the routes of gift cards and their orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of gift cards and their orders: the mall's cards ("giftcards" in the seed data), the
 * guest's phone code, the orders bought (kept here, each with its gift card number and balance),
 * the card a buyer asked to keep, and the content store the greetings' media go to. No money
 * moves: this stands in for the mall's server.
 */
public class GiftCardRoutes implements Routes {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private final SecureRandom random = new SecureRandom();
    // phone -> code sent to it and not yet used
    private final Map<String, String> codes = new LinkedHashMap<>();
    // owner -> last four digits of the card kept for them
    private final Map<String, String> savedCards = new LinkedHashMap<>();
    // owner of a guest-card sign-up -> gender given
    private final Map<String, String> genders = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    // order id -> how many times it was sent again
    private final Map<Integer, Integer> sentAgain = new LinkedHashMap<>();
    private int nextOrderId = 7001;
    // key in the content store -> file, and its content type
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, String> uploadTypes = new LinkedHashMap<>();

    // ---- accessors for tests ----

    /** The code last sent to the phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Every order stored, in the order bought. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    /** The last four digits kept for an owner ("user:<guid>"...), or null. */
    public synchronized String savedCard(String owner) {
        return savedCards.get(owner);
    }

    /** Keeps (digits) or forgets (null) the card of an owner. */
    public synchronized void setSavedCard(String owner, String digits) {
        if (digits == null) savedCards.remove(owner);
        else savedCards.put(owner, digits);
    }

    /** Gender given by the guest who signed up with this owner, or null. */
    public synchronized String gender(String owner) {
        return genders.get(owner);
    }

    /** How many times an order was sent again. */
    public synchronized int sentAgain(int orderId) {
        return sentAgain.getOrDefault(orderId, 0);
    }

    @Override
    public synchronized boolean handle(StubServer server, Request r) throws IOException {
        if (r.version == null) return content(server, r);
        if (r.is("GET", "v1", "giftcards")) {
            List<JsonObject> cards = StubServer.inMall(cards(server), StubServer.toInt(r.query.get("mallId")));
            StubServer.send(r.exchange, 200, StubServer.page("giftcards", cards, r.query));
        } else if (r.is("GET", "v1", "giftcards", "*")) {
            JsonObject card = StubServer.byId(cards(server), r.seg[1]);
            if (card == null) {
                StubServer.send(r.exchange, 404, StubServer.message("Gift card not found"));
                return true;
            }
            JsonArray brands = new JsonArray();
            for (JsonElement id : card.getAsJsonArray("brandids")) {
                JsonObject brand = StubServer.byId(server.data().getAsJsonArray("brands"), id.getAsString());
                if (brand != null) brands.add(brand);
            }
            JsonObject attributes = new JsonObject();
            attributes.add("giftcard", card);
            attributes.add("brands", brands);
            StubServer.send(r.exchange, 200, StubServer.list("giftcards", List.of(attributes)));
        } else if (r.is("GET", "v1", "giftcards", "*", "balance")) {
            JsonObject order = byNumber(r.seg[1]);
            if (order == null) {
                StubServer.send(r.exchange, 404, StubServer.message("Gift card not found"));
                return true;
            }
            JsonObject res = new JsonObject();
            res.add("balance", order.get("balance"));
            StubServer.send(r.exchange, 200, res);
        } else if (r.is("GET", "v1", "users", "canredeem", "giftcard")) {
            JsonObject res = new JsonObject();
            boolean member = r.owner.startsWith("user:");
            boolean forbidden = server.data().getAsJsonObject("member").get("isforbidden").getAsBoolean();
            res.addProperty("result", member && !forbidden);
            res.addProperty("message", !member ? "Please sign in to buy a gift card."
                    : forbidden ? "Gift cards can't be bought from this account." : "");
            StubServer.send(r.exchange, 200, StubServer.list("canredeem", List.of(res)));
        } else if (r.is("GET", "v1", "guestgifcard", "code", "*")) {
            String phone = r.seg[2];
            if (!validPhone(phone)) {
                StubServer.send(r.exchange, 400, StubServer.message("The phone number is not valid."));
                return true;
            }
            codes.put(phone, String.format("%04d", random.nextInt(10000)));
            StubServer.send(r.exchange, 200, StubServer.message("A code was sent to " + phone));
        } else if (r.is("POST", "v1", "guestgifcard", "code", "verify")) {
            JsonObject body = body(r);
            String phone = text(body, "phone");
            String code = text(body, "code");
            if (code.isEmpty() || !code.equals(codes.get(phone))) {
                StubServer.send(r.exchange, 400, StubServer.message("The code is wrong."));
                return true;
            }
            codes.remove(phone);
            boolean member = phone.equals(memberPhone(server));
            JsonObject res = new JsonObject();
            res.addProperty("token", server.issueToken(member ? memberOwner(server) : "guest:" + phone));
            res.addProperty("isNewUser", !member);
            StubServer.send(r.exchange, 200, res);
        } else if (r.is("PUT", "v1", "guestgifcard")) {
            String gender = text(body(r), "Gender");
            if (!r.owner.startsWith("guest:")) {
                StubServer.send(r.exchange, 400, StubServer.message("Confirm your phone number first."));
                return true;
            }
            if (!gender.equals("M") && !gender.equals("F")) {
                StubServer.send(r.exchange, 400, StubServer.message("Please choose a gender."));
                return true;
            }
            String owner = "user:guest-" + r.owner.substring("guest:".length());
            genders.put(owner, gender);
            JsonObject user = server.data().getAsJsonObject("member").deepCopy();
            for (String name : List.of("firstname", "lastname", "email")) user.addProperty(name, "");
            user.addProperty("guid", owner.substring("user:".length()));
            user.addProperty("phone", r.owner.substring("guest:".length()));
            user.addProperty("gender", gender.equals("F") ? "female" : "male");
            server.area(AuthRoutes.class).add(user);
            JsonObject res = new JsonObject();
            res.addProperty("token", server.issueToken(owner));
            StubServer.send(r.exchange, 200, res);
        } else if (r.is("GET", "v1", "payments", "usershascreditcard")) {
            JsonObject res = new JsonObject();
            res.addProperty("hascreditcard", savedCards.containsKey(r.owner));
            res.addProperty("digits", savedCards.getOrDefault(r.owner, ""));
            StubServer.send(r.exchange, 200, StubServer.list("creditcard", List.of(res)));
        } else if (r.is("POST", "v1", "giftcardorders")) {
            postOrder(server, r);
        } else if (r.is("GET", "v1", "giftcardorders", "purchases") || r.is("GET", "v1", "giftcardorders", "receives")) {
            // purchases: the orders bought from the signed-in phone; receives: the e-cards sent to it
            String phone = phoneOf(server, r.owner);
            boolean bought = r.seg[1].equals("purchases");
            List<JsonObject> items = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i);
                boolean mine = bought ? order.get("buyerphone").getAsString().equals(phone)
                        : order.get("ecard").getAsBoolean() && order.get("receiverphone").getAsString().equals(phone);
                if (phone.isEmpty() || !mine) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", order.get("id").getAsInt());
                item.add("giftcard", StubServer.byId(cards(server), order.get("giftcardid").getAsString()));
                item.add("giftcardorder", order);
                items.add(item);
            }
            StubServer.send(r.exchange, 200, StubServer.page("giftcardorders", items, r.query));
        } else if (r.is("GET", "v1", "giftcardorders", "*", "sendagain")) {
            JsonObject order = null;
            for (JsonObject o : orders) {
                if (o.get("id").getAsString().equals(r.seg[1])
                        && o.get("buyerphone").getAsString().equals(phoneOf(server, r.owner))) order = o;
            }
            if (order == null) {
                StubServer.send(r.exchange, 404, StubServer.message("Order not found"));
                return true;
            }
            sentAgain.merge(order.get("id").getAsInt(), 1, Integer::sum);
            StubServer.send(r.exchange, 200, StubServer.message("The gift card was sent again"));
        } else {
            return false;
        }
        return true;
    }

    /**
     * The content store the greeting's media are uploaded to (see the AWS stand-in's TransferUtility):
     * PUT /BUCKET/KEY stores a file in one of the settings' buckets, GET /KEY serves it, as the
     * settings' accelerator url (this server) makes the app's link to it.
     */
    private boolean content(StubServer server, Request r) throws IOException {
        String key = String.join("/", r.seg);
        if (r.method.equals("GET") && uploads.containsKey(key)) {
            byte[] file = uploads.get(key);
            r.exchange.getResponseHeaders().set("Content-Type", uploadTypes.get(key));
            r.exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = r.exchange.getResponseBody()) {
                out.write(file);
            }
            return true;
        }
        JsonObject s3 = server.data().getAsJsonObject("settings").getAsJsonObject("applications3settings");
        // A PUT with an empty body is not stored here and the request is left unhandled, unlike
        // Amazon S3, which accepts and stores a zero-byte object.
        if (!r.method.equals("PUT") || r.seg.length < 2 || r.bytes == null || r.bytes.length == 0
                || !(s3.get("bucket").getAsString().equals(r.seg[0] + "/") || s3.get("mediabucket").getAsString().equals(r.seg[0] + "/"))) {
            return false;
        }
        key = key.substring(r.seg[0].length() + 1);
        uploads.put(key, r.bytes);
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        uploadTypes.put(key, type == null ? "application/octet-stream" : type);
        // The upload is answered with an empty JSON object and no ETag header, unlike Amazon S3,
        // whose PutObject reply has no body and carries an ETag.
        StubServer.send(r.exchange, 200, new JsonObject());
        return true;
    }

    /** POST giftcardorders {giftCardOrder, creditCard, greetingCard}: checks them, stores the order. */
    private void postOrder(StubServer server, Request r) throws IOException {
        JsonObject body = body(r);
        JsonObject o = body.has("giftCardOrder") ? body.getAsJsonObject("giftCardOrder") : new JsonObject();
        JsonObject cc = body.has("creditCard") ? body.getAsJsonObject("creditCard") : new JsonObject();
        JsonObject greeting = body.has("greetingCard") ? body.getAsJsonObject("greetingCard") : new JsonObject();

        JsonObject card = StubServer.byId(cards(server), text(o, "giftCardId"));
        String refusal = null;
        double price = StubServer.toDouble(text(o, "price"));
        boolean ecard = StubServer.toInt(text(o, "ecard")) == 1;
        if (card == null || StubServer.inMall(cards(server), StubServer.toInt(text(o, "mallId"))).stream()
                .noneMatch(c -> c.get("id").getAsString().equals(card.get("id").getAsString()))) {
            refusal = "This gift card is not sold in this mall.";
        } else if (price < 10 || price > card.get("maxbalanceamount").getAsInt()) {
            refusal = "The amount is not valid.";
        } else if (!ecard && (StubServer.byId(server.data().getAsJsonArray("malls"), text(o, "collectMallId")) == null
                || !validPhone(text(o, "collectPhoneNumber")))) {
            refusal = "Please choose a mall and a phone number for the pick-up.";
        } else if (ecard && !(StubServer.toInt(text(o, "sendByPhone")) == 1 && validPhone(text(o, "receiverPhone"))
                || StubServer.toInt(text(o, "sendByEmail")) == 1 && text(o, "receiverEmail").contains("@"))) {
            refusal = "Please give the receiver's phone or email.";
        } else if (ecard && !text(o, "sendType").equals("now") && text(o, "sendDateTime").isEmpty()) {
            refusal = "Please choose when to send the gift card.";
        } else {
            refusal = checkCard(r.owner, cc);
        }
        if (refusal != null) {
            StubServer.send(r.exchange, 400, StubServer.message(refusal));
            return;
        }

        String digits = StubServer.toInt(text(cc, "hasCreditCardToken")) == 1 ? savedCards.get(r.owner)
                : last4(text(cc, "creditCardNumber"));
        if (StubServer.toInt(text(cc, "saveCard")) == 1) savedCards.put(r.owner, digits);

        JsonObject order = new JsonObject();
        int id = nextOrderId++;
        order.addProperty("id", id);
        order.addProperty("giftcardid", card.get("id").getAsInt());
        order.addProperty("mallid", StubServer.toInt(text(o, "mallId")));
        order.addProperty("price", price);
        order.addProperty("amount", (int) price);
        order.addProperty("balance", price);
        order.addProperty("ecard", ecard);
        order.addProperty("senderphone", text(o, "senderPhone"));
        order.addProperty("receiverphone", text(o, "receiverPhone"));
        order.addProperty("receiveremail", text(o, "receiverEmail"));
        order.addProperty("sendbyphone", StubServer.toInt(text(o, "sendByPhone")) == 1);
        order.addProperty("sendbyemail", StubServer.toInt(text(o, "sendByEmail")) == 1);
        order.addProperty("sendtype", text(o, "sendType"));
        order.addProperty("collectmallid", StubServer.toInt(text(o, "collectMallId")));
        order.addProperty("collectphonenumber", text(o, "collectPhoneNumber"));
        order.addProperty("greetingcardreceiver", text(greeting, "greetingCardReceiver"));
        order.addProperty("greetingcardsender", text(greeting, "greetingCardSender"));
        order.addProperty("greetingcardmediatype", text(greeting, "greetingCardMediaType"));
        order.addProperty("greetingcardmediaurl", text(greeting, "greetingCardMediaUrl"));
        order.addProperty("greetingcardeventtypeid", StubServer.toInt(text(greeting, "greetingCardEventTypeId")));
        order.addProperty("greetingcardeventtext", text(greeting, "greetingCardEventText"));
        order.addProperty("greetingcardtext", text(greeting, "greetingCardText"));
        order.addProperty("greetingcardeventbackgroundurl", text(greeting, "greetingCardEventBackgroundUrl"));
        order.addProperty("creditcardfourdigits", digits);
        order.addProperty("giftcardnumber", newCardNumber());
        order.addProperty("giftcardmaxbalance", card.get("maxbalanceamount").getAsInt());
        order.addProperty("giftcarddescription", text(card, "description"));
        order.addProperty("giftcardlogo", text(card, "logo"));
        order.addProperty("terms", text(card, "terms"));
        order.addProperty("datecreated", LocalDateTime.now().format(DATE));
        order.addProperty("giftcardexpiredate", LocalDateTime.now().plusYears(5).format(DATE));
        order.addProperty("status", "Paid");
        order.addProperty("deliverystatus", ecard && text(o, "sendType").equals("now") ? "Sent" : "Waiting");
        order.addProperty("senddatetime", text(o, "sendType").equals("now") ? order.get("datecreated").getAsString() : text(o, "sendDateTime"));
        order.addProperty("showsendagain", ecard);
        order.addProperty("cansendagain", ecard);
        order.addProperty("smsmessage", "You got a " + text(card, "name") + " gift card of " + (int) price
                + ": " + order.get("giftcardnumber").getAsString());
        order.addProperty("buyerphone", phoneOf(server, r.owner));
        orders.add(order);
        StubServer.send(r.exchange, 200, StubServer.list("giftcardorders", List.of(order)));
    }

    /** Null when the card can be charged, else the message the app shows. */
    private String checkCard(String owner, JsonObject cc) {
        if (StubServer.toInt(text(cc, "hasCreditCardToken")) == 1) {
            return savedCards.containsKey(owner) ? null : "No card is saved for you. Please enter a card.";
        }
        String number = text(cc, "creditCardNumber");
        String expire = text(cc, "creditCardDateExpire");
        if (!number.matches("\\d{8,19}")) return "The card number is not valid.";
        if (!expire.matches("\\d{4}")) return "The card's expiry date is not valid.";
        int month = Integer.parseInt(expire.substring(0, 2));
        if (month < 1 || month > 12 || YearMonth.of(2000 + Integer.parseInt(expire.substring(2)), month).isBefore(YearMonth.now())) {
            return "The card has expired.";
        }
        if (!text(cc, "creditCardCVV").matches("\\d{3,4}")) return "The card's security code is not valid.";
        if (!text(cc, "identityNumber").matches("\\d{9}")) return "The card owner's id is not valid.";
        if (text(cc, "creditCardFirstName").isBlank()) return "Please give the card owner's name.";
        return null;
    }

    private JsonObject byNumber(String number) {
        for (JsonObject order : orders) {
            if (order.get("giftcardnumber").getAsString().equals(number)) return order;
        }
        return null;
    }

    private String newCardNumber() {
        StringBuilder number = new StringBuilder();
        do {
            number.setLength(0);
            for (int i = 0; i < 16; i++) number.append(random.nextInt(10));
        } while (byNumber(number.toString()) != null);
        return number.toString();
    }

    /** The phone an owner signed in with: the member's, a guest's confirmed one, or "". */
    static String phoneOf(StubServer server, String owner) {
        if (owner == null) return "";
        if (owner.equals(memberOwner(server))) return memberPhone(server);
        if (owner.startsWith("guest:")) return owner.substring("guest:".length());
        if (owner.startsWith("user:guest-")) return owner.substring("user:guest-".length());
        return "";
    }

    private static String memberOwner(StubServer server) {
        return "user:" + server.data().getAsJsonObject("member").get("guid").getAsString();
    }

    private static String memberPhone(StubServer server) {
        return server.data().getAsJsonObject("member").get("phone").getAsString();
    }

    private static JsonArray cards(StubServer server) {
        return server.data().getAsJsonArray("giftcards");
    }

    private static boolean validPhone(String phone) {
        return phone.matches("05\\d{8}|5\\d{8}");
    }

    private static String last4(String number) {
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    private static JsonObject body(Request r) {
        try {
            JsonElement e = JsonParser.parseString(r.body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
