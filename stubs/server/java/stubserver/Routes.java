// Stand-in server: one area's routes (see StubServer).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/** One area's routes of the stand-in server; each keeps its own state. */
public interface Routes {

    /** Answers the request and returns true, or returns false when it isn't this area's. */
    boolean handle(StubServer server, Request request) throws IOException;

    /**
     * A request: version is "v1", "v2"... for the API (null for another path), seg the path's
     * segments after it; owner is "anon:<id>", "user:<guid>", or null without a known token.
     */
    final class Request {
        public final HttpExchange exchange;
        public final String method;
        public final String version;
        public final String[] seg;
        public final Map<String, String> query;
        public final String body;
        /** The body as sent, for a file uploaded to the content store. */
        public byte[] bytes;
        public final String token;
        public final String owner;

        Request(HttpExchange exchange, String method, String version, String[] seg, Map<String, String> query,
                String body, String token, String owner) {
            this.exchange = exchange;
            this.method = method;
            this.version = version;
            this.seg = seg;
            this.query = query;
            this.body = body;
            this.token = token;
            this.owner = owner;
        }

        /** True for method and version with these exact segments, "*" matching any one. */
        public boolean is(String method, String version, String... segments) {
            if (!method.equals(this.method) || !version.equals(this.version) || segments.length != seg.length) return false;
            for (int i = 0; i < segments.length; i++) {
                if (!segments[i].equals("*") && !segments[i].equals(seg[i])) return false;
            }
            return true;
        }
    }
}
