// Stand-in server: the routes of parking.
package stubserver;

import java.io.IOException;

/** Routes of parking. */
public class ParkingRoutes implements Routes {

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        return false;
    }
}
