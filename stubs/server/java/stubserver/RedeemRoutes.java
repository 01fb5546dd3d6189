// Stand-in server: the routes of redeeming sales, redeemed sales and comments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Routes of redeeming sales, redeemed sales and comments. Redemptions ("redemptions"), comments
 * ("comments"), secret codes ("secretcodes") and the member's identity, parking and plate live in
 * the server's data (seed-redeem.json); views of the closure popup are counted here.
 */
public class RedeemRoutes implements Routes {
    private final Map<String, Integer> closureViews = new HashMap<>();

    /** How often the closure popup of a sale was reported viewed. */
    public synchronized int closureViews(String saleId) {
        return closureViews.getOrDefault(saleId, 0);
    }

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        if (r.version == null) {
            if (r.method.equals("GET") && r.seg.length == 1 && r.seg[0].equals("barcode")) {
                barcodeImage(r);
                return true;
            }
            return false;
        }
        JsonObject data = server.data();
        if (r.is("POST", "v1", "analitics", "sales", "*", "closure", "view")) {
            synchronized (this) {
                closureViews.merge(r.seg[2], 1, Integer::sum);
            }
            StubServer.send(r.exchange, 200, new JsonObject());
            return true;
        }
        boolean canRedeem = r.is("GET", "v1", "users", "canredeem", "sale", "*", "mall", "*");
        boolean secretCode = r.is("GET", "v1", "users", "canredeem", "sale", "*", "secretCode", "*");
        boolean redeem = r.is("POST", "v1", "redeem", "sales", "*", "malls", "*");
        boolean redeemed = r.is("GET", "v2", "redeem", "sale", "*");
        boolean seen = r.is("PUT", "v1", "redeem", "sale", "*", "seen");
        boolean redeemedList = r.is("GET", "v2", "redeem", "sales");
        boolean identity = r.is("PUT", "v1", "users") && r.body.contains("\"identity\"");
        boolean comments = r.is("GET", "v1", "comments", "sale", "*");
        boolean comment = r.is("POST", "v1", "comment");
        if (!(canRedeem || secretCode || redeem || redeemed || seen || redeemedList || identity || comments || comment)) {
            return false;
        }
        JsonObject member = member(data, r.owner);
        if (member == null) {
            StubServer.send(r.exchange, 403, StubServer.message("Members only"));
            return true;
        }
        if (identity) {
            updateMember(member, JsonParser.parseString(r.body).getAsJsonObject());
            JsonObject res = new JsonObject();
            res.addProperty("licencePlateMessage", "");
            StubServer.send(r.exchange, 200, res);
        } else if (redeemedList) {
            List<JsonObject> sales = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            JsonArray redemptions = data.getAsJsonArray("redemptions");
            for (int i = redemptions.size() - 1; i >= 0; i--) {
                JsonObject redemption = redemptions.get(i).getAsJsonObject();
                String saleId = redemption.get("saleid").getAsString();
                JsonObject sale = StubServer.byId(data.getAsJsonArray("sales"), saleId);
                if (isMembers(redemption, member) && sale != null && !ids.contains(saleId)) {
                    ids.add(saleId);
                    sales.add(server.withBrand(sale));
                }
            }
            StubServer.send(r.exchange, 200, StubServer.page("sales", sales, r.query));
        } else if (comments) {
            sendComments(data, r);
        } else if (comment) {
            postComment(data, member, r);
        } else {
            JsonObject sale = StubServer.byId(data.getAsJsonArray("sales"), r.seg[r.seg[0].equals("redeem") ? 2 : 3]);
            if (sale == null) {
                StubServer.send(r.exchange, 404, StubServer.message("Sale not found"));
            } else if (canRedeem) {
                StubServer.send(r.exchange, 200, StubServer.list("canredeem", List.of(canRedeem(data, sale, member, StubServer.toInt(r.seg[5])))));
            } else if (secretCode) {
                if (rightSecretCode(data, sale, r.seg[5])) {
                    JsonObject res = new JsonObject();
                    res.addProperty("result", true);
                    StubServer.send(r.exchange, 200, StubServer.list("canredeem", List.of(res)));
                } else {
                    StubServer.send(r.exchange, 400, StubServer.message("The code is wrong"));
                }
            } else if (redeem) {
                redeem(data, sale, member, StubServer.toInt(r.seg[4]), r);
            } else {
                JsonObject redemption = lastRedemption(data, sale, member);
                if (redemption == null) {
                    StubServer.send(r.exchange, 404, StubServer.message("You have not redeemed this benefit"));
                } else if (seen) {
                    redemption.addProperty("seen", true);
                    JsonObject res = new JsonObject();
                    res.add("barcode", redemption.get("barcode"));
                    StubServer.send(r.exchange, 200, res);
                } else {
                    boolean used = has(sale, "isneedclosure") && redemption.get("seen").getAsBoolean();
                    StubServer.send(r.exchange, 200, StubServer.list("redeem", List.of(code(sale, redemption,
                            used ? "This code was already shown at the counter" : ""))));
                }
            }
        }
        return true;
    }

    /** The reasons SaleActivity switches on, from the sale's data and the member's. */
    private static JsonObject canRedeem(JsonObject data, JsonObject sale, JsonObject member, int mallId) {
        JsonObject res = new JsonObject();
        String reason = null;
        String message = null;
        int type = sale.get("type").getAsInt();
        if (!inSaleMalls(sale, mallId)) {
            reason = "InvalidMall";
            message = "This benefit is not given in " + mallTitle(data, mallId) + ". Choose a mall where it is given.";
        } else if (!has(sale, "iscurrentlyactive")) {
            reason = "NotActive";
            message = "This benefit has ended";
        } else if (sale.has("limitperuser") && StubServer.toInt(sale.get("limitperuser").getAsString()) > 0
                && redemptions(data, sale, member) >= StubServer.toInt(sale.get("limitperuser").getAsString())) {
            reason = "LimitReached";
            message = "You have already used this benefit";
        } else if ((type == 7 || type == 14) && text(member, "licenseplate").isEmpty()) {
            reason = "NoLicencePlate";
            message = "Add your car's licence plate to get this benefit";
        } else if ((type == 7 || type == 14) && !has(member, "inparking")) {
            reason = "NotInParking";
            message = "Your car is not in the mall's parking now";
        } else if ((type == 7 || type == 14) && has(member, "parkingpayed")) {
            reason = "AlreadyPayed";
            message = "Your parking is already paid";
        } else if (has(sale, "leadwithid") && text(member, "identitynumber").isEmpty()) {
            reason = "NoIdentityNumber";
            message = "Your ID number is needed";
        }
        res.addProperty("result", reason == null);
        if (reason != null) {
            res.addProperty("reason", reason);
            res.addProperty("message", message);
        }
        return res;
    }

    private void redeem(JsonObject data, JsonObject sale, JsonObject member, int mallId, Request r) throws IOException {
        JsonObject check = canRedeem(data, sale, member, mallId);
        if (!check.get("result").getAsBoolean()) {
            StubServer.send(r.exchange, 400, StubServer.message(check.get("message").getAsString()));
            return;
        }
        String sid = sale.get("id").getAsString();
        if (data.getAsJsonObject("secretcodes").has(sid) && !rightSecretCode(data, sale, r.query.getOrDefault("secretCode", ""))) {
            StubServer.send(r.exchange, 400, StubServer.message("The code is wrong"));
            return;
        }
        JsonArray redemptions = data.getAsJsonArray("redemptions");
        int id = 1;
        for (JsonElement e : redemptions) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        JsonObject redemption = new JsonObject();
        redemption.addProperty("id", id);
        redemption.addProperty("saleid", sid);
        redemption.addProperty("mallid", mallId);
        redemption.addProperty("userguid", member.get("guid").getAsString());
        redemption.addProperty("barcode", sid + String.format("%06d", id));
        redemption.addProperty("seen", false);
        redemption.addProperty("date", LocalDateTime.now().withNano(0).toString());
        redemptions.add(redemption);
        StubServer.send(r.exchange, 200, StubServer.list("redeem", List.of(code(sale, redemption, ""))));
    }

    /** data[0].attributes of a redeem answer: the code, its type, whether it scans, a message. */
    private static JsonObject code(JsonObject sale, JsonObject redemption, String message) {
        JsonObject res = new JsonObject();
        res.add("id", redemption.get("id"));
        res.add("barcode", redemption.get("barcode"));
        res.addProperty("barcodetype", text(sale, "barcodetype"));
        res.addProperty("isscannablebarcode", has(sale, "isscannablebarcode"));
        res.addProperty("message", message);
        return res;
    }

    /** GET comments/sale/{id}?offset=&limit=[&firstCommentId=]: top comments with their replies. */
    private static void sendComments(JsonObject data, Request r) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("saleid").getAsString().equals(r.seg[2]) || c.get("parentid").getAsInt() != 0) continue;
            JsonArray replies = new JsonArray();
            for (JsonElement f : data.getAsJsonArray("comments")) {
                if (f.getAsJsonObject().get("parentid").getAsInt() == c.get("id").getAsInt()) replies.add(f);
            }
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("comment", c);
            item.add("comments", replies);
            if (c.get("id").getAsString().equals(r.query.get("firstCommentId"))) items.add(0, item);
            else items.add(item);
        }
        StubServer.send(r.exchange, 200, StubServer.page("comments", items, r.query));
    }

    /** POST comment {text, saleId, id (the comment replied to, if any)}. */
    private static void postComment(JsonObject data, JsonObject member, Request r) throws IOException {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        JsonArray comments = data.getAsJsonArray("comments");
        int parentId = body.has("id") ? StubServer.toInt(body.get("id").getAsString()) : 0;
        String saleId = text(body, "saleId");
        if (text(body, "text").isBlank() || StubServer.byId(data.getAsJsonArray("sales"), saleId) == null) {
            StubServer.send(r.exchange, 400, StubServer.message("A comment needs a text and a sale"));
            return;
        }
        if (parentId != 0) {
            JsonObject parent = StubServer.byId(comments, String.valueOf(parentId));
            if (parent == null || parent.get("parentid").getAsInt() != 0 || !parent.get("saleid").getAsString().equals(saleId)) {
                StubServer.send(r.exchange, 400, StubServer.message("No such comment to reply to"));
                return;
            }
        }
        int id = 1;
        for (JsonElement e : comments) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("saleid", saleId);
        c.addProperty("parentid", parentId);
        c.addProperty("userid", StubServer.toInt(member.get("id").getAsString()));
        c.addProperty("text", body.get("text").getAsString());
        c.addProperty("image", text(member, "imageurl"));
        c.addProperty("fullname", (text(member, "firstname") + " " + text(member, "lastname")).trim());
        c.addProperty("createdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")));
        c.addProperty("isadmin", false);
        comments.add(c);
        StubServer.send(r.exchange, 200, StubServer.list("comments", List.of(c)));
    }

    /** GET /barcode?code=TYPE&number=NUMBER : {"code": Base64 of a PNG of that barcode}. */
    private static void barcodeImage(Request r) throws IOException {
        BarcodeFormat format;
        try {
            format = BarcodeFormat.valueOf(r.query.getOrDefault("code", ""));
        } catch (IllegalArgumentException e) {
            StubServer.send(r.exchange, 400, StubServer.message("Unknown barcode type"));
            return;
        }
        boolean square = format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX || format == BarcodeFormat.AZTEC;
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(r.query.getOrDefault("number", ""), format, square ? 300 : 400, square ? 300 : 150);
        } catch (WriterException | IllegalArgumentException e) {
            StubServer.send(r.exchange, 400, StubServer.message("Cannot draw this barcode: " + e.getMessage()));
            return;
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject res = new JsonObject();
        res.addProperty("code", Base64.getEncoder().encodeToString(png.toByteArray()));
        StubServer.send(r.exchange, 200, res);
    }

    // ---- helpers ----

    private static JsonObject member(JsonObject data, String owner) {
        JsonObject member = data.getAsJsonObject("member");
        return owner != null && owner.equals("user:" + member.get("guid").getAsString()) ? member : null;
    }

    /** PUT users body keys onto the member's own keys. */
    private static void updateMember(JsonObject member, JsonObject body) {
        String[][] keys = {{"firstName", "firstname"}, {"lastName", "lastname"}, {"email", "email"}, {"gender", "gender"},
                {"mallId", "mallid"}, {"facebookId", "facebookid"}, {"imageUrl", "imageurl"}, {"identity", "identitynumber"},
                {"licenseplate", "licenseplate"}};
        for (String[] key : keys) {
            if (body.has(key[0]) && !body.get(key[0]).isJsonNull()) member.add(key[1], body.get(key[0]));
        }
    }

    private static boolean rightSecretCode(JsonObject data, JsonObject sale, String code) {
        JsonElement right = data.getAsJsonObject("secretcodes").get(sale.get("id").getAsString());
        return right != null && right.getAsString().equalsIgnoreCase(code.trim());
    }

    private static boolean inSaleMalls(JsonObject sale, int mallId) {
        return !StubServer.inMall(wrap(sale), mallId).isEmpty();
    }

    private static JsonArray wrap(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String mallTitle(JsonObject data, int mallId) {
        JsonObject mall = StubServer.byId(data.getAsJsonArray("malls"), String.valueOf(mallId));
        return mall == null ? "this mall" : mall.get("title").getAsString();
    }

    private static boolean isMembers(JsonObject redemption, JsonObject member) {
        return redemption.get("userguid").getAsString().equals(member.get("guid").getAsString());
    }

    private static int redemptions(JsonObject data, JsonObject sale, JsonObject member) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("redemptions")) {
            JsonObject redemption = e.getAsJsonObject();
            if (isMembers(redemption, member) && redemption.get("saleid").getAsString().equals(sale.get("id").getAsString())) n++;
        }
        return n;
    }

    private static JsonObject lastRedemption(JsonObject data, JsonObject sale, JsonObject member) {
        JsonObject last = null;
        for (JsonElement e : data.getAsJsonArray("redemptions")) {
            JsonObject redemption = e.getAsJsonObject();
            if (isMembers(redemption, member) && redemption.get("saleid").getAsString().equals(sale.get("id").getAsString())) last = redemption;
        }
        return last;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
