// Stand-in server: the routes of stores, favourites and share and earn.
package stubserver;

import java.io.IOException;

/** Routes of stores, favourites and share and earn. */
public class StoreRoutes implements Routes {

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        return false;
    }
}
