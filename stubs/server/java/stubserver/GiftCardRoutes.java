// Stand-in server: the routes of gift cards and their orders.
package stubserver;

import java.io.IOException;

/** Routes of gift cards and their orders. */
public class GiftCardRoutes implements Routes {

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        return false;
    }
}
