// Stand-in server: the routes of redeeming sales, redeemed sales and comments.
package stubserver;

import java.io.IOException;

/** Routes of redeeming sales, redeemed sales and comments. */
public class RedeemRoutes implements Routes {

    @Override
    public boolean handle(StubServer server, Request r) throws IOException {
        return false;
    }
}
