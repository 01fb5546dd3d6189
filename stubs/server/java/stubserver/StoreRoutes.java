// Stand-in server: the routes of stores, favourites and share and earn.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Routes of stores, favourites and share and earn, on the seeded "storecategories", "stores",
 * "sales" and "products" and the member's "shareandearnpoints". Favourites and bought products
 * are kept per owner here. Favourites and share and earn are for members; a guest gets 403.
 */
public class StoreRoutes implements Routes {
    // owner -> ids of the stores it marked as favourites
    private final Map<String, Set<Integer>> favorites = new LinkedHashMap<>();
    // owner -> products it bought, each with its barcode
    private final Map<String, List<JsonObject>> redeemed = new LinkedHashMap<>();
    private int nextBarcode = 1;

    /** Ids of the stores the owner ("user:<guid>") marked as favourites. */
    public synchronized Set<Integer> favorites(String owner) {
        return new LinkedHashSet<>(favorites.getOrDefault(owner, Set.of()));
    }

    /** Forgets the owner's favourites. */
    public synchronized void clearFavorites(String owner) {
        favorites.remove(owner);
    }

    /** Products the owner bought, each with "productbarcode". */
    public synchronized List<JsonObject> redeemed(String owner) {
        return new ArrayList<>(redeemed.getOrDefault(owner, List.of()));
    }

    /** Forgets what the owner bought. */
    public synchronized void clearRedeemed(String owner) {
        redeemed.remove(owner);
    }

    @Override
    public synchronized boolean handle(StubServer server, Request r) throws IOException {
        if (r.version == null || !r.version.equals("v1")) return false;
        JsonObject data = server.data();
        if (r.is("GET", "v1", "stores", "categories")) {
            List<JsonObject> categories = new ArrayList<>();
            data.getAsJsonArray("storecategories").forEach(e -> categories.add(e.getAsJsonObject()));
            StubServer.send(r.exchange, 200, StubServer.page("categories", categories, r.query));
        } else if (r.is("GET", "v1", "stores", "mall", "*")) {
            getStores(server, r, StubServer.toInt(r.seg[2]));
        } else if (r.is("GET", "v1", "stores", "*")) {
            getStore(server, r);
        } else if (r.is("GET", "v1", "products")) {
            List<JsonObject> products = new ArrayList<>();
            data.getAsJsonArray("products").forEach(e -> products.add(e.getAsJsonObject()));
            StubServer.send(r.exchange, 200, StubServer.page("products", products, r.query));
        } else if (r.is("GET", "v1", "favorites") || r.is("POST", "v1", "favorites", "*") || r.is("DELETE", "v1", "favorites", "*")
                || r.is("GET", "v1", "users", "shareandearn") || r.is("GET", "v1", "redeem", "products")
                || r.is("POST", "v1", "redeem", "products", "*")) {
            if (r.owner == null || !r.owner.startsWith("user:")) {
                StubServer.send(r.exchange, 403, StubServer.message("Members only"));
            } else if (r.seg[0].equals("favorites")) {
                favorites(server, r);
            } else {
                shareAndEarn(server, r);
            }
        } else {
            return false;
        }
        return true;
    }

    /** GET stores/mall/{mall}?categoryId=&searchTerms=&offset=&limit= : one page of the mall's stores. */
    private void getStores(StubServer server, Request r, int mallId) throws IOException {
        int categoryId = StubServer.toInt(r.query.getOrDefault("categoryId", "0"));
        String terms = r.query.getOrDefault("searchTerms", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject store : StubServer.inMall(server.data().getAsJsonArray("stores"), mallId)) {
            if (categoryId != 0 && !inCategory(store, categoryId)) continue;
            String text = (store.get("name").getAsString() + " " + store.get("keywords").getAsString()).toLowerCase(Locale.ROOT);
            if (!terms.isEmpty() && !text.contains(terms)) continue;
            matching.add(store);
        }
        JsonObject paged = StubServer.page("stores", matching, r.query);
        JsonArray entries = new JsonArray();
        for (JsonElement e : paged.getAsJsonArray("data")) {
            JsonObject entry = new JsonObject();
            entry.add("store", storeInMall(server, e.getAsJsonObject().getAsJsonObject("attributes"), mallId));
            entries.add(entry);
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("id", mallId);
        attributes.add("categorywithstores", entries);
        JsonObject res = StubServer.list("stores", List.of(attributes));
        res.add("meta", paged.get("meta"));
        StubServer.send(r.exchange, 200, res);
    }

    /** GET stores/{id}?mallid= : the store with its sales, categories and the related stores of the mall. */
    private void getStore(StubServer server, Request r) throws IOException {
        JsonObject store = StubServer.byId(server.data().getAsJsonArray("stores"), r.seg[1]);
        if (store == null) {
            StubServer.send(r.exchange, 404, StubServer.message("Store not found"));
            return;
        }
        int mallId = StubServer.toInt(r.query.getOrDefault("mallid", "0"));
        JsonArray related = new JsonArray();
        for (JsonObject other : StubServer.inMall(server.data().getAsJsonArray("stores"), mallId)) {
            if (other == store) continue;
            boolean shared = false;
            for (JsonElement c : store.getAsJsonArray("categoryids")) shared |= inCategory(other, c.getAsInt());
            if (shared) related.add(storeInMall(server, other, mallId));
        }
        JsonArray categories = new JsonArray();
        for (JsonElement c : server.data().getAsJsonArray("storecategories")) {
            if (inCategory(store, c.getAsJsonObject().get("id").getAsInt())) categories.add(c);
        }
        JsonArray sales = new JsonArray();
        salesOf(server, store, mallId).forEach(sales::add);
        JsonObject details = new JsonObject();
        details.add("id", store.get("id"));
        details.add("store", storeInMall(server, store, mallId));
        details.add("stores", related);
        details.add("sales", sales);
        details.add("categories", categories);
        StubServer.send(r.exchange, 200, StubServer.list("stores", List.of(details)));
    }

    /** A copy of the store with "saleid" (its first sale in the mall) and "hasmorethenonesale". */
    private JsonObject storeInMall(StubServer server, JsonObject store, int mallId) {
        JsonObject copy = store.deepCopy();
        List<JsonObject> sales = salesOf(server, store, mallId);
        if (!sales.isEmpty()) copy.add("saleid", sales.get(0).get("id"));
        copy.addProperty("hasmorethenonesale", sales.size() > 1);
        return copy;
    }

    /** The mall's sales of the store's brand. */
    private List<JsonObject> salesOf(StubServer server, JsonObject store, int mallId) {
        List<JsonObject> sales = new ArrayList<>();
        for (JsonObject sale : StubServer.inMall(server.data().getAsJsonArray("sales"), mallId)) {
            if (sale.get("brandid").getAsString().equals(store.get("brandid").getAsString())) sales.add(server.withBrand(sale));
        }
        return sales;
    }

    private static boolean inCategory(JsonObject store, int categoryId) {
        for (JsonElement c : store.getAsJsonArray("categoryids")) if (c.getAsInt() == categoryId) return true;
        return false;
    }

    /** GET favorites (the member's mall's stores, each with isinfavorites), POST and DELETE favorites/{id}. */
    private void favorites(StubServer server, Request r) throws IOException {
        Set<Integer> mine = favorites.computeIfAbsent(r.owner, k -> new LinkedHashSet<>());
        if (r.method.equals("GET")) {
            int mallId = server.data().getAsJsonObject("member").get("mallid").getAsInt();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject store : StubServer.inMall(server.data().getAsJsonArray("stores"), mallId)) {
                JsonObject favorite = new JsonObject();
                favorite.add("id", store.get("id"));
                favorite.add("favoritesid", store.get("id"));
                favorite.add("name", store.get("name"));
                favorite.add("imageurl", store.get("logo"));
                favorite.addProperty("isinfavorites", mine.contains(store.get("id").getAsInt()));
                items.add(favorite);
            }
            StubServer.send(r.exchange, 200, StubServer.page("favorites", items, r.query));
        } else if (StubServer.byId(server.data().getAsJsonArray("stores"), r.seg[1]) == null) {
            StubServer.send(r.exchange, 404, StubServer.message("Store not found"));
        } else {
            if (r.method.equals("POST")) mine.add(StubServer.toInt(r.seg[1]));
            else mine.remove(StubServer.toInt(r.seg[1]));
            StubServer.send(r.exchange, 200, new JsonObject());
        }
    }

    /** GET users/shareandearn, GET redeem/products and POST redeem/products/{id}. */
    private void shareAndEarn(StubServer server, Request r) throws IOException {
        JsonObject member = server.data().getAsJsonObject("member");
        List<JsonObject> bought = redeemed.computeIfAbsent(r.owner, k -> new ArrayList<>());
        if (r.seg[0].equals("users")) {
            JsonObject points = new JsonObject();
            points.add("id", member.get("id"));
            points.add("shareandearnpoints", member.get("shareandearnpoints"));
            StubServer.send(r.exchange, 200, StubServer.list("users", List.of(points)));
        } else if (r.method.equals("GET")) {
            StubServer.send(r.exchange, 200, StubServer.page("products", bought, r.query));
        } else {
            JsonObject product = StubServer.byId(server.data().getAsJsonArray("products"), r.seg[2]);
            int points = member.get("shareandearnpoints").getAsInt();
            if (product == null) {
                StubServer.send(r.exchange, 404, StubServer.message("Product not found"));
            } else if (points < product.get("price").getAsInt()) {
                StubServer.send(r.exchange, 400, StubServer.message("Not enough points: this product costs "
                        + product.get("price").getAsInt() + " points and you have " + points + "."));
            } else {
                member.addProperty("shareandearnpoints", points - product.get("price").getAsInt());
                String barcode = String.format("SE%06d", nextBarcode++);
                JsonObject item = product.deepCopy();
                item.addProperty("productbarcode", barcode);
                bought.add(item);
                JsonObject res = new JsonObject();
                res.add("id", product.get("id"));
                res.addProperty("barcode", barcode);
                StubServer.send(r.exchange, 200, StubServer.list("redeem", List.of(res)));
            }
        }
    }
}
