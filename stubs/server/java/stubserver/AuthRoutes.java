// Stand-in server: the routes of sign-in by code, users and notifications.
package stubserver;

import java.io.IOException;

/** Routes of sign-in by code, users and notifications. */
public class AuthRoutes implements Routes {

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        return false;
    }
}
