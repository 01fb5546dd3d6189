// Stand-in server: the routes of the indoor-location service (not under /vN/).
package stubserver;

import java.io.IOException;

/** Routes of the indoor-location service (not under /vN/). */
public class LocationRoutes implements Routes {

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        return false;
    }
}
