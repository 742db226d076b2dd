// Stand-in for the workspace REST server the app talks to (base URLs http://127.0.0.1:PORT/api/2.2/
// and http://127.0.0.1:PORT/oauth/). A JDK HttpServer that routes each Retrofit call of the app to
// Workspace, which does the work on in-memory state seeded from stubs/data/seed.json.
//
// Start: java -cp <classes>:gson-2.8.6.jar space.proximity.stub.StubServer PORT [seed.json]
//
// JSON keys chosen for the models missing from the app's sources:
//   NomadSpaceVisit: id, space_id, membership_id, membership_name, visit_date ("yyyy-MM-dd HH:mm:ss"),
//                    status ("Scheduled" | "Visited" | "Cancelled"), timezone, space {"data": PRXSpace}
//   ProxInvoice:     id, created_at ("yyyy-MM-dd HH:mm:ss"), description, price (cents), download_url
//   DataWrappedResponse<T>: {"data": T}
package space.proximity.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DateTimeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final String API = "/api/2.2/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One incoming call: the signed-in user (null on open routes without a token), path groups, query and body. */
    static class Call {
        JsonObject user;
        Matcher path;
        Map<String, String> query;
        JsonObject body;

        int id(int group) {
            return Integer.parseInt(path.group(group));
        }
    }

    interface Handler {
        JsonElement handle(Call c);
    }

    private static class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.open = open;
            this.handler = handler;
        }
    }

    private final Workspace ws;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public StubServer(File seedJson) throws IOException {
        String text = new String(Files.readAllBytes(seedJson.toPath()), StandardCharsets.UTF_8);
        ws = new Workspace(JsonParser.parseString(text).getAsJsonObject());
        Workspace w = ws;
        open("POST", "oauth/token", c -> w.token(c.body));
        open("POST", "users/register", c -> w.register(c.body));
        open("GET", "legal-documents/required", c -> w.legalDocuments(c.user, c.query));
        open("GET", "nomad-classes", c -> w.nomadClasses());
        on("GET", "users/current/memberships", c -> w.currentUser(c.user));
        on("GET", "users/get-magic-link", c -> w.magicLink(c.query));
        on("GET", "spaces", c -> w.spaces(c.user));
        on("GET", "spaces/(\\d+)/doors", c -> w.doors(c.user, c.id(1)));
        on("POST", "door-controllers/(\\d+)/doors/(\\d+)/grant-access", c -> w.grantDoorAccess(c.user, c.id(1), c.id(2)));
        on("GET", "space/alerts", c -> w.alerts(c.query));
        on("POST", "legal-documents/agree", c -> w.agree(c.user, c.body));
        on("POST", "payments/purchase-pass", c -> w.purchasePass(c.user, c.body));
        on("GET", "users/(\\d+)/memberships/nomad", c -> w.nomadMembership(c.user, c.id(1)));
        on("DELETE", "users/(\\d+)/memberships/nomad/cancel", c -> w.cancelNomadMembership(c.user, c.id(1)));
        on("GET", "users/nomad-dashboard", c -> w.nomadDashboard(c.user));
        on("POST", "space-visits", c -> w.createVisit(c.user, c.body));
        on("POST", "space-visits/(\\d+)", c -> w.updateVisit(c.user, c.id(1), c.body));
        on("POST", "space-visits/(\\d+)/cancel", c -> w.cancelVisit(c.user, c.id(1)));
        on("POST", "space-visits/(\\d+)/check-in", c -> w.checkIn(c.user, c.id(1)));
        on("GET", "user-space-credits", c -> w.punchPasses(c.user, c.query));
        on("POST", "use-punch", c -> w.usePunch(c.user, c.body));
        on("GET", "users/(\\d+)/payment-sources", c -> w.paymentSources(c.user, c.id(1)));
        on("POST", "users/(\\d+)/payment-sources", c -> w.addPaymentSource(c.user, c.id(1), c.body));
        on("DELETE", "users/(\\d+)/payment-sources/(\\d+)", c -> w.deletePaymentSource(c.user, c.id(1), c.id(2)));
        on("GET", "spaces/(\\d+)/resources", c -> w.resources(c.user, c.id(1)));
        on("GET", "resource-categories/list/(\\d+)", c -> w.categories(c.id(1)));
        on("GET", "spaces/(\\d+)/reservations", c -> w.reservations(c.user, c.id(1), c.query));
        on("POST", "resources/(\\d+)/reservations", c -> w.createReservation(c.user, c.id(1), c.body));
        on("GET", "resources/(\\d+)/calculated-cost", c -> w.calculatedCost(c.user, c.id(1), c.query));
        on("POST", "reservations/(\\d+)/cancel", c -> w.cancelReservation(c.user, c.id(1)));
        on("POST", "reservations/(\\d+)/end-early", c -> w.endReservationEarly(c.user, c.id(1)));
        on("POST", "recurring-reservation/cancel-occurrences", c -> w.cancelOccurrences(c.user, c.body));
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    /** Listens on 127.0.0.1; port 0 picks a free port. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Test only: whether the billing stand-in accepts card charges (default false: declined). */
    public void setCardChargesPaid(boolean paid) {
        synchronized (ws) {
            ws.billing.paid = paid;
        }
    }

    /** Test only: makes every issued access token expired, so the next call gets a 401. */
    public void expireTokens() {
        synchronized (ws) {
            ws.expireTokens();
        }
    }

    /** Test only: runs {@code during} while every request waits unanswered, as on a slow network. */
    public void whileHeld(Runnable during) {
        synchronized (ws) {
            during.run();
        }
    }

    /** Test only: the door grants recorded by the door controller stand-in, as "controllerId/doorId email". */
    public List<String> doorGrants() {
        synchronized (ws) {
            return new ArrayList<>(ws.doorController.grants);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith(API) ? path.substring(API.length()) : path.replaceFirst("^/", "");
            String body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Call c = new Call();
            c.query = form(ex.getRequestURI().getRawQuery());
            c.body = type.contains("json") && !body.trim().isEmpty() ? JsonParser.parseString(body).getAsJsonObject() : GSON.toJsonTree(form(body)).getAsJsonObject();
            synchronized (ws) {
                out = dispatch(ex.getRequestMethod(), path, c, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Workspace.ApiError e) {
            status = e.status;
            out = e.body;
        } catch (DateTimeException | IllegalArgumentException | IndexOutOfBoundsException e) {
            status = 422;
            out = Workspace.error(422, "invalid_request", "The request is invalid: " + e.getMessage()).body;
        } catch (RuntimeException e) {
            status = 500;
            out = Workspace.error(500, "server_error", String.valueOf(e)).body;
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement dispatch(String method, String path, Call c, String authorization) {
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!r.method.equals(method) || !m.matches()) continue;
            c.path = m;
            c.user = ws.userForAuthorization(authorization);
            if (c.user == null && !r.open) throw Workspace.error(401, "unauthenticated", "Unauthenticated.");
            return r.handler.handle(c);
        }
        throw Workspace.error(404, "not_found", "No route for " + method + " " + path + ".");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses "a=1&b=2" (query string or form body) into a map of decoded values. */
    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** Serves until killed: args[0] = port, args[1] = seed file (default stubs/data/seed.json). */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(new File(args.length > 1 ? args[1] : "stubs/data/seed.json"));
        int port = stub.start(Integer.parseInt(args[0]));
        System.out.println("Stub workspace server on http://127.0.0.1:" + port + API);
    }
}
