// Stand-in server: the routes of payments and fun-day orders (the member's saved card and address,
// paying for a paid sale, a fun-day sale's open slots and its orders). No money moves.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of payments and fun-day orders. The saved card is GiftCardRoutes' (one per token owner);
 * the saved shipping address, the payments and the fun-day orders are kept here. A sale's open
 * slots are data's "vacantslots" by sale id, less the slots its orders took.
 */
public class PaymentRoutes implements Routes {
    private final Map<String, JsonObject> addresses = new HashMap<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextOrderId = 1;

    /** The payments made, oldest first (copies). */
    public synchronized List<JsonObject> payments() {
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject p : payments) res.add(p.deepCopy());
        return res;
    }

    /** The fun-day orders, oldest first (copies). */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject o : orders) res.add(o.deepCopy());
        return res;
    }

    /** The shipping address saved for a token owner, or null. */
    public synchronized JsonObject savedAddress(String owner) {
        return addresses.containsKey(owner) ? addresses.get(owner).deepCopy() : null;
    }

    /** Forgets the payments, orders and saved addresses (tests that pay call it when done). */
    public synchronized void reset() {
        addresses.clear();
        payments.clear();
        orders.clear();
    }

    @Override
    public synchronized boolean handle(StubServer server, Request r) throws IOException {
        if (r.version == null) return false;
        boolean member = r.owner != null && r.owner.startsWith("user:");
        if (r.is("GET", "v1", "payments", "creditcard", "address")) {
            if (!member) return denied(r);
            sendCardAndAddress(server, r);
        } else if (r.is("POST", "v1", "payments")) {
            if (!member) return denied(r);
            pay(server, r);
        } else if (r.is("GET", "v1", "sales", "*", "vacant")) {
            JsonObject sale = StubServer.byId(server.data().getAsJsonArray("sales"), r.seg[1]);
            if (sale == null) {
                StubServer.send(r.exchange, 404, StubServer.message("Sale not found"));
                return true;
            }
            StubServer.send(r.exchange, 200, StubServer.page("vacant", vacant(server, r.seg[1]), r.query));
        } else if (r.is("POST", "v1", "orders", "sales", "*")) {
            if (!member) return denied(r);
            order(server, r);
        } else {
            return false;
        }
        return true;
    }

    /** data[0].attributes: {id, creditcard: {hascreditcard, digits}, address: {..., hasshippingaddress}}. */
    private void sendCardAndAddress(StubServer server, Request r) throws IOException {
        String digits = server.area(GiftCardRoutes.class).savedCard(r.owner);
        JsonObject card = new JsonObject();
        card.addProperty("hascreditcard", digits != null);
        card.addProperty("digits", digits == null ? "" : digits);
        JsonObject address = addresses.containsKey(r.owner) ? addresses.get(r.owner).deepCopy() : new JsonObject();
        for (String key : ADDRESS_KEYS) if (!address.has(key)) address.addProperty(key, "");
        address.addProperty("hasshippingaddress", addresses.containsKey(r.owner));
        JsonObject details = new JsonObject();
        details.addProperty("id", r.owner.substring("user:".length()));
        details.add("creditcard", card);
        details.add("address", address);
        StubServer.send(r.exchange, 200, StubServer.list("paymentdetails", List.of(details)));
    }

    // the address's keys in GET payments/creditcard/address, and the fields POST payments sends them in
    private static final String[] ADDRESS_KEYS = {"streetname", "streetnumber", "appartmentnumber", "zipnumber", "entrance", "city"};
    private static final String[] ADDRESS_FIELDS = {"AddressStreetName", "AddressStreetNumber", "AddressAppartmentNumber",
            "AddressZipNumber", "AddressEntrance", "AddressCity"};

    /**
     * POST payments {payWithToken, Amount, SaleID, Type, mallId, card fields and SaveCard unless by
     * token, the address fields and SaveAddress for a sale that ships}: checks them, keeps the card
     * and address when asked, and answers the message the app shows.
     */
    private void pay(StubServer server, Request r) throws IOException {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        JsonObject sale = StubServer.byId(server.data().getAsJsonArray("sales"), text(body, "SaleID"));
        int amount = StubServer.toInt(text(body, "Amount"));
        boolean byToken = body.has("payWithToken") && body.get("payWithToken").getAsBoolean();
        GiftCardRoutes cards = server.area(GiftCardRoutes.class);
        String refusal = null;
        JsonObject order = null;
        if (sale == null || !has(sale, "ispaymentsale")) {
            refusal = "This benefit is not sold here.";
        } else if (StubServer.inMall(wrap(sale), StubServer.toInt(text(body, "mallId"))).isEmpty()) {
            refusal = "This benefit is not sold in this mall.";
        } else if (amount < 1 || amount > left(sale, r.owner)) {
            refusal = "You can buy at most " + left(sale, r.owner) + " of this benefit.";
        } else if (has(sale, "isshippingsale") && (text(body, "AddressStreetName").isBlank()
                || text(body, "AddressStreetNumber").isBlank() || text(body, "AddressCity").isBlank())) {
            refusal = "Please give the shipping address.";
        } else if (sale.get("type").getAsInt() == 12 && (order = openOrder(r.owner, sale)) == null) {
            refusal = "Please choose a time for the fun day first.";
        } else if (byToken) {
            refusal = cards.savedCard(r.owner) == null ? "No card is saved for you. Please enter a card." : null;
        } else {
            refusal = cardError(body);
        }
        if (refusal != null) {
            StubServer.send(r.exchange, 400, StubServer.message(refusal));
            return;
        }

        String digits = byToken ? cards.savedCard(r.owner) : last4(text(body, "CreditCardNumber"));
        if (!byToken && StubServer.toInt(text(body, "SaveCard")) == 1) cards.setSavedCard(r.owner, digits);
        if (has(sale, "isshippingsale") && StubServer.toInt(text(body, "SaveAddress")) == 1) {
            JsonObject address = new JsonObject();
            for (int i = 0; i < ADDRESS_KEYS.length; i++) address.addProperty(ADDRESS_KEYS[i], text(body, ADDRESS_FIELDS[i]));
            addresses.put(r.owner, address);
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("id", payments.size() + 1);
        payment.addProperty("owner", r.owner);
        payment.addProperty("saleid", sale.get("id").getAsString());
        payment.addProperty("mallid", StubServer.toInt(text(body, "mallId")));
        payment.addProperty("amount", amount);
        payment.addProperty("total", Math.round(amount * sale.get("price").getAsDouble() * 100) / 100.0);
        payment.addProperty("creditcardfourdigits", digits);
        payment.addProperty("bytoken", byToken);
        for (int i = 0; i < ADDRESS_KEYS.length; i++) payment.addProperty(ADDRESS_KEYS[i], text(body, ADDRESS_FIELDS[i]));
        String message;
        if (order != null) {
            order.addProperty("paid", true);
            payment.addProperty("orderid", order.get("id").getAsInt());
            message = "Your fun day on " + order.get("datestring").getAsString() + " at " + order.get("timestring").getAsString()
                    + " is booked. We sent the details to " + order.get("receiverfullname").getAsString() + ".";
        } else {
            message = String.format("Thank you! You bought %d × %s for %.2f ₪.", amount, sale.get("title").getAsString(),
                    payment.get("total").getAsDouble());
        }
        payment.addProperty("message", message);
        payments.add(payment);
        JsonObject res = new JsonObject();
        res.addProperty("id", payment.get("id").getAsInt());
        res.addProperty("message", message);
        StubServer.send(r.exchange, 200, StubServer.list("payments", List.of(res)));
    }

    /**
     * POST orders/sales/{saleId} {VacantUnix, ReceiverFullName, ReceiverPhone, ReceiverEmail,
     * SendReminderTo, the greeting's fields}: takes an open slot. The owner's earlier unpaid order
     * of the sale gives its slot back.
     */
    private void order(StubServer server, Request r) throws IOException {
        JsonObject sale = StubServer.byId(server.data().getAsJsonArray("sales"), r.seg[2]);
        if (sale == null || sale.get("type").getAsInt() != 12) {
            StubServer.send(r.exchange, 404, StubServer.message("No fun day to order"));
            return;
        }
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        JsonObject earlier = openOrder(r.owner, sale);
        if (earlier != null) orders.remove(earlier);
        JsonObject slot = null;
        for (JsonObject s : vacant(server, r.seg[2])) {
            if (s.get("unixtime").getAsString().equals(text(body, "VacantUnix"))) slot = s;
        }
        String refusal = null;
        if (slot == null) {
            refusal = "This time is no longer open. Please choose another.";
        } else if (text(body, "ReceiverFullName").isBlank() || !text(body, "ReceiverPhone").matches("05\\d{8}")) {
            refusal = "Please give the celebrant's name and phone.";
        } else if (!text(body, "ReceiverEmail").isEmpty() && !text(body, "ReceiverEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            refusal = "The celebrant's email is not valid.";
        } else if (!List.of("Sender", "Receiver").contains(text(body, "SendReminderTo"))) {
            refusal = "Please choose who gets the reminder.";
        }
        if (refusal != null) {
            if (earlier != null) orders.add(earlier);
            StubServer.send(r.exchange, 400, StubServer.message(refusal));
            return;
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", nextOrderId++);
        order.addProperty("owner", r.owner);
        order.addProperty("saleid", sale.get("id").getAsString());
        order.add("vacantunix", slot.get("unixtime"));
        order.add("datestring", slot.get("datestring"));
        order.add("timestring", slot.get("timestring"));
        order.addProperty("receiverfullname", text(body, "ReceiverFullName"));
        order.addProperty("receiverphone", text(body, "ReceiverPhone"));
        order.addProperty("receiveremail", text(body, "ReceiverEmail"));
        order.addProperty("sendreminderto", text(body, "SendReminderTo"));
        for (String key : List.of("GreetingCardMediaType", "GreetingCardMediaUrl", "GreetingCardEventTypeId", "GreetingCardEventText",
                "GreetingCardText", "SendByEmail", "SendByPhone", "SendDateTime", "SendType", "GreetingCardEventBackgroundUrl")) {
            order.addProperty(key.toLowerCase(), text(body, key));
        }
        order.addProperty("paid", false);
        orders.add(order);
        StubServer.send(r.exchange, 200, StubServer.list("orders", List.of(order)));
    }

    /** The sale's slots that no order has taken. */
    private List<JsonObject> vacant(StubServer server, String saleId) {
        List<JsonObject> res = new ArrayList<>();
        JsonObject all = server.data().has("vacantslots") ? server.data().getAsJsonObject("vacantslots") : new JsonObject();
        if (!all.has(saleId)) return res;
        for (JsonElement e : all.getAsJsonArray(saleId)) {
            JsonObject slot = e.getAsJsonObject().deepCopy();
            boolean taken = false;
            for (JsonObject o : orders) {
                taken |= o.get("saleid").getAsString().equals(saleId) && o.get("vacantunix").getAsLong() == slot.get("unixtime").getAsLong();
            }
            if (!taken) {
                slot.addProperty("id", slot.get("unixtime").getAsLong());
                res.add(slot);
            }
        }
        return res;
    }

    private JsonObject openOrder(String owner, JsonObject sale) {
        for (JsonObject o : orders) {
            if (o.get("owner").getAsString().equals(owner) && o.get("saleid").getAsString().equals(sale.get("id").getAsString())
                    && !o.get("paid").getAsBoolean()) return o;
        }
        return null;
    }

    /** How many more the owner may buy: the sale's limit per user less what they bought (no limit: any). */
    private int left(JsonObject sale, String owner) {
        int limit = StubServer.toInt(text(sale, "limitperuser"));
        if (limit <= 0) return Integer.MAX_VALUE;
        int bought = 0;
        for (JsonObject p : payments) {
            if (p.get("owner").getAsString().equals(owner) && p.get("saleid").getAsString().equals(sale.get("id").getAsString())) {
                bought += p.get("amount").getAsInt();
            }
        }
        return Math.max(0, limit - bought);
    }

    /** Null when the typed card can be charged, else the message the app shows. */
    private static String cardError(JsonObject body) {
        String number = text(body, "CreditCardNumber");
        String expire = text(body, "CreditCardDateExpire");
        if (!number.matches("\\d{8,19}")) return "The card number is not valid.";
        if (!expire.matches("\\d{4}")) return "The card's expiry date is not valid.";
        int month = Integer.parseInt(expire.substring(0, 2));
        if (month < 1 || month > 12 || YearMonth.of(2000 + Integer.parseInt(expire.substring(2)), month).isBefore(YearMonth.now())) {
            return "The card has expired.";
        }
        if (!text(body, "CreditCardCVV").matches("\\d{3,4}")) return "The card's security code is not valid.";
        if (!text(body, "IdentityNumber").matches("\\d{9}")) return "The card owner's id is not valid.";
        if (text(body, "CreditCardFirstName").isBlank()) return "Please give the card owner's name.";
        if (!text(body, "Email").contains("@") || !text(body, "Phone").matches("05\\d{8}")) return "Please give your email and phone.";
        return null;
    }

    private static String last4(String number) {
        return number.length() > 4 ? number.substring(number.length() - 4) : number;
    }

    private static boolean denied(Request r) throws IOException {
        StubServer.send(r.exchange, 401, StubServer.message("Authorization has been denied for this request."));
        return true;
    }

    private static com.google.gson.JsonArray wrap(JsonObject o) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        a.add(o);
        return a;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
