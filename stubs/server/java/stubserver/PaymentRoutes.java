// Stand-in server: the routes of payments and fun-day orders.
package stubserver;

import java.io.IOException;

/** Routes of payments and fun-day orders. */
public class PaymentRoutes implements Routes {

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        return false;
    }
}
