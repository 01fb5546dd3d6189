// Stand-in server: the routes of sales, brands and categories.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Routes of sales, brands and categories. */
public class SalesRoutes implements Routes {
    // sale ids in the order POST sales/{id}/view reported them
    private final List<String> views = Collections.synchronizedList(new ArrayList<>());

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        if (r.is("GET", "v1", "malls", "sale", "*")) {
            JsonObject sale = StubServer.byId(server.data().getAsJsonArray("sales"), r.seg[2]);
            if (sale == null) {
                StubServer.send(r.exchange, 404, StubServer.message("Sale not found"));
                return true;
            }
            List<JsonObject> malls = new ArrayList<>();
            for (JsonElement id : sale.getAsJsonArray("mallids")) {
                JsonObject mall = StubServer.byId(server.data().getAsJsonArray("malls"), id.getAsString());
                if (mall != null) malls.add(mall);
            }
            StubServer.send(r.exchange, 200, StubServer.page("malls", malls, r.query));
            return true;
        }
        if (r.is("POST", "v1", "sales", "*", "view")) {
            views.add(r.seg[1]);
            StubServer.send(r.exchange, 200, new JsonObject());
            return true;
        }
        return false;
    }

    /** Sale ids whose view was reported, in order. */
    public List<String> views() {
        return new ArrayList<>(views);
    }
}
