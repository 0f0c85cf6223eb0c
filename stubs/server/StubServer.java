// Part of the stand-in for the app's backend, which can't be had: a small HTTP server on the JDK's
// HttpServer that answers the app's calls (both its base URLs point here) from the in-memory Store.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes are a method, a path pattern with {params} and a kind. Paths are matched without their
 * leading and trailing slashes (and with "//" read as "/"), the query string is left to the call.
 * Each call area adds its routes in its own class (ProfileCalls, WorkoutCalls, ...).
 */
public class StubServer {

    /** Answers one request. */
    public interface Call {
        Reply handle(Req r) throws Exception;
    }

    /** Kinds: a legacy call with a user (unknown token: status error, code 91), a call with a
     * user (unknown token: 401), an open call or page (no user needed). */
    public static final int LEGACY = 0, USER = 1, OPEN = 2;

    private static class Route {
        String method;
        String[] segs;
        int kind;
        Call call;
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private HttpServer http;
    private ServerSocket front;
    private volatile boolean maintenance;
    /** Every request received, as "METHOD path" (path as matched, without its query). */
    public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    public StubServer(Store store) {
        this.store = store;
        ProfileCalls.register(this);
        WorkoutCalls.register(this);
        SocialCalls.register(this);
        LeaderboardCalls.register(this);
        ChallengeCalls.register(this);
        DeviceCalls.register(this);
        Pages.register(this);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server running at " + server.baseUrl());
    }

    /** Starts a server seeded from server/seed.json on the port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(Store.fromSeed());
        server.http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        server.front = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
        daemon(server::accept);
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public String baseUrl() {
        return "http://localhost:" + front.getLocalPort() + "/";
    }

    /**
     * The port is served by a front: the JDK's HttpServer reads a path starting "//" (a base URL
     * joined to "/blog") as a host name and answers 404 itself. The front relays each connection
     * to it, with each run of slashes in the request path made one, as web servers do, and with
     * "Connection: close" both ways, so that each connection carries one request line.
     */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Socket back = new Socket(http.getAddress().getAddress(), http.getAddress().getPort());
                daemon(() -> relay(client, back));
                daemon(() -> relay(back, client));
            } catch (IOException e) {
                // the front was closed, or the connection failed
            }
        }
    }

    private static void relay(Socket from, Socket to) {
        try (Socket out = to) {
            InputStream in = from.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
                line.append((char) c);
            }
            String[] p = line.toString().split(" ", 3);
            if (p.length == 3 && !p[0].startsWith("HTTP/")) {
                int query = (p[1] + "?").indexOf('?');
                p[1] = p[1].substring(0, query).replaceAll("/+", "/") + p[1].substring(query);
            }
            out.getOutputStream().write((String.join(" ", p) + "\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            in.transferTo(out.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        }
    }

    private static void daemon(Runnable task) {
        Thread t = new Thread(task);
        t.setDaemon(true);
        t.start();
    }

    public Store store() {
        return store;
    }

    /** While on, the event call answers "offline". */
    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    public boolean maintenance() {
        return maintenance;
    }

    /** Adds a route; the first route that matches a request answers it. */
    public void route(String method, String pattern, int kind, Call call) {
        Route r = new Route();
        r.method = method;
        r.segs = split(pattern);
        r.kind = kind;
        r.call = call;
        routes.add(r);
    }

    private static String[] split(String path) {
        String p = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String[] segs = split(ex.getRequestURI().getRawPath());
        calls.add(ex.getRequestMethod() + " " + String.join("/", segs));
        for (Route route : routes) {
            Map<String, String> params = match(route.segs, segs);
            if (params == null || !route.method.equals(ex.getRequestMethod())) {
                continue;
            }
            Req req = new Req(this, ex, params);
            synchronized (store) {
                req.user = store.userForToken(req.token());
                if (req.user == null && route.kind == LEGACY) {
                    return Reply.legacyError(91, "Your session has expired, please log in again.");
                }
                if (req.user == null && route.kind == USER) {
                    return Reply.refused(401);
                }
                return route.call.handle(req);
            }
        }
        return new Reply(404, "text/plain", "Not found: " + ex.getRequestMethod() + " " + ex.getRequestURI());
    }

    private static Map<String, String> match(String[] pattern, String[] segs) {
        if (pattern.length != segs.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < segs.length; i++) {
            String seg = Req.decode(segs[i]);
            if (pattern[i].startsWith("{")) {
                params.put(pattern[i].substring(1, pattern[i].length() - 1), seg);
            } else if (!pattern[i].equals(seg)) {
                return null;
            }
        }
        return params;
    }

    /** A status, content type and body. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        /** A bare JSON object. */
        public static Reply json(JsonObject o) {
            return new Reply(200, "application/json", o.toString());
        }

        /** The legacy envelope {status:"success", response, code:0, message:""}. */
        public static Reply legacy(JsonElement response) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.add("response", response);
            o.addProperty("code", 0);
            o.addProperty("message", "");
            return json(o);
        }

        /** A refused legacy call: HTTP 200 with status "error", the code and a message. */
        public static Reply legacyError(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "error");
            o.addProperty("code", code);
            o.addProperty("message", message);
            o.addProperty("messageTitle", "Sorry");
            return json(o);
        }

        /** The dto.Response envelope {success:true, response}; response may be null. */
        public static Reply dto(JsonElement response) {
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("response", response);
            return json(o);
        }

        /** A refused call: the HTTP status and {success:false}. */
        public static Reply refused(int status) {
            return new Reply(status, "application/json", "{\"success\":false}");
        }

        /** A refused dto.Response call: {success:false, error}. */
        public static Reply dtoError(String error) {
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            o.addProperty("error", error);
            return json(o);
        }

        public static Reply html(String page) {
            return new Reply(200, "text/html", page);
        }
    }
}
