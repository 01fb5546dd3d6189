// Stand-in server: the routes of sales, brands and categories.
package stubserver;

import java.io.IOException;

/** Routes of sales, brands and categories. */
public class SalesRoutes implements Routes {

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        return false;
    }
}
