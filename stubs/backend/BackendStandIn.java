// Stand-in for the app's backend: a small HTTP server on loopback answering the SnsApi endpoints from its own state (BackendState, seeded from seed.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's Retrofit interface (SnsApi) and the what3words autosuggest call on
 * 127.0.0.1 at a free port. Answers are JSON computed from {@link BackendState}; errors carry
 * {"error": reason, "error_description": text, "message": text}. Calls under
 * v1/accounts/{user_id}/ and v1/calculate/{user_id}/ need "Authorization: Bearer &lt;access_token&gt;"
 * of a live token of that user, else 401. A POST with X-HTTP-Method-Override is taken as that
 * method. A "*" in a path segment (SnsApi writes some paths so) is ignored.
 */
public final class BackendStandIn {

    private static final Set<BackendStandIn> RUNNING = new CopyOnWriteArraySet<>();

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An answer without a body (204). */
    static final Object NO_CONTENT = new Object();

    /** A failed call: the status and the error body's reason and text. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String error;

        ApiError(int status, String error, String description) {
            super(description);
            this.status = status;
            this.error = error;
        }
    }

    /** A non-JSON answer: a redirect or a small page. */
    static final class Reply {
        final int status;
        final String contentType;
        final String body;
        final String location;

        Reply(int status, String contentType, String body, String location) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.location = location;
        }
    }

    /** One request as the endpoints see it. */
    static final class Call {
        final String method;
        final List<String> path;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;

        Call(String method, List<String> path, Map<String, String> query, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String segment(int i) {
            return path.get(i);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty body is an empty object. */
        JsonObject json() {
            String text = text().trim();
            if (text.isEmpty()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new ApiError(400, "unexpected_error", "The request body is not a JSON object.");
        }

        /** The body as form fields (application/x-www-form-urlencoded). */
        Map<String, String> form() {
            return parsePairs(text());
        }
    }

    private final BackendState state;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Endpoints endpoints;
    private final What3WordsStandIn what3words;
    private final String baseUrl;

    private BackendStandIn(BackendState state, int port) throws IOException {
        this.state = state;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
        endpoints = new Endpoints(state, baseUrl);
        what3words = new What3WordsStandIn(state);
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in seeded from seed.json (see {@link #loadSeed()}). */
    public static BackendStandIn start() {
        return start(loadSeed());
    }

    /** Starts a stand-in seeded from the given JSON. */
    public static BackendStandIn start(JsonObject seed) {
        return start(new BackendState(seed), 0);
    }

    private static BackendStandIn start(BackendState state, int port) {
        try {
            BackendStandIn b = new BackendStandIn(state, port);
            b.server.start();
            RUNNING.add(b);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the backend stand-in", e);
        }
    }

    /** After stop(): serves again at the same address from the same state, as a server back from an outage. */
    public BackendStandIn restart() {
        return start(state, java.net.URI.create(baseUrl).getPort());
    }

    /**
     * The seed: the file named by the system property "backend.seed", else the class-path resource
     * backend/seed.json, else stubs/backend/seed.json under the working directory.
     */
    public static JsonObject loadSeed() {
        try {
            String property = System.getProperty("backend.seed");
            if (property != null) return readSeed(Files.newBufferedReader(Paths.get(property), StandardCharsets.UTF_8));
            InputStream in = BackendStandIn.class.getResourceAsStream("/backend/seed.json");
            if (in != null) return readSeed(new InputStreamReader(in, StandardCharsets.UTF_8));
            Path file = Paths.get("stubs", "backend", "seed.json");
            return readSeed(Files.newBufferedReader(file, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the backend seed", e);
        }
    }

    private static JsonObject readSeed(Reader reader) throws IOException {
        try (Reader r = reader) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the base URL to give the app. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The base URL to give the app for the what3words calls (the same server). */
    public String what3wordsBaseUrl() {
        return baseUrl;
    }

    public BackendState state() {
        return state;
    }

    /** Drops this server's access tokens: the next account call answers 401 until the app refreshes. */
    public void invalidateAccessTokens() {
        state.invalidateAccessTokens();
    }

    /** Drops the access tokens of every running stand-in (the test hook for a forced 401). */
    public static void invalidateAllAccessTokens() {
        for (BackendStandIn b : RUNNING) b.invalidateAccessTokens();
    }

    public void stop() {
        RUNNING.remove(this);
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendStandIn b = start();
        System.out.println(b.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Object answer;
            int status;
            try {
                Call call = readCall(exchange);
                synchronized (state) {
                    answer = route(call);
                }
                status = 200;
            } catch (ApiError e) {
                JsonObject body = new JsonObject();
                body.addProperty("error", e.error);
                body.addProperty("error_description", e.getMessage());
                body.addProperty("message", e.getMessage());
                answer = body;
                status = e.status;
            } catch (RuntimeException e) {
                JsonObject body = new JsonObject();
                body.addProperty("error", "internal_server_error");
                body.addProperty("error_description", String.valueOf(e));
                body.addProperty("message", String.valueOf(e));
                answer = body;
                status = 500;
            }
            write(exchange, status, answer);
        } finally {
            exchange.close();
        }
    }

    private static Call readCall(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if ("POST".equals(method) && override != null && !override.trim().isEmpty()) {
            method = override.trim().toUpperCase(Locale.ROOT);
        }
        List<String> path = new ArrayList<>();
        for (String raw : exchange.getRequestURI().getRawPath().split("/")) {
            String segment = percentDecode(raw).replace("*", "");
            if (!segment.isEmpty()) path.add(segment);
        }
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = rawQuery == null ? Collections.<String, String>emptyMap() : parsePairs(rawQuery);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return new Call(method, path, query, exchange.getRequestHeaders(), out.toByteArray());
    }

    private static void write(HttpExchange exchange, int status, Object answer) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        if (answer == NO_CONTENT) {
            exchange.sendResponseHeaders(status == 200 ? 204 : status, -1);
            return;
        }
        byte[] bytes;
        if (answer instanceof Reply) {
            Reply reply = (Reply) answer;
            status = reply.status;
            if (reply.location != null) headers.set("Location", reply.location);
            headers.set("Content-Type", reply.contentType);
            bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        } else {
            headers.set("Content-Type", "application/json; charset=utf-8");
            bytes = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** Decodes %XX escapes only ("+" stays "+", as in a URL path). */
    private static String percentDecode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int hex = c == '%' && i + 2 < s.length() ? hexValue(s.substring(i + 1, i + 3)) : -1;
            if (hex >= 0) {
                out.write(hex);
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hexValue(String two) {
        try {
            return Integer.parseInt(two, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Map<String, String> parsePairs(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- routing

    private Object route(Call c) {
        Router r = new Router(c);
        Endpoints e = endpoints;

        if (r.is("POST", "oauth")) return e.oauth(c);
        if (r.is("GET", "v3/autosuggest")) return what3words.autosuggest(c);
        if (r.is("GET", "p/{}")) return e.paymentLink(c.segment(1));
        if (r.is("POST", "paymentportal/pay")) return e.paymentPortalPay(c);
        if (r.is("GET", "paypal/checkoutnow")) return e.payPalApprovalPage(c);
        if (c.path.size() >= 1 && c.path.get(0).equals("paymentportal") && "GET".equals(c.method)) return e.paymentPortalPage(c);

        // accounts without a user id in the path
        if (r.is("POST", "v1/accounts")) return e.signUp(c);
        if (r.is("POST", "v1/accounts/subscribe")) return e.newsletter(c);
        if (r.is("POST", "v1/accounts/confirmAgreement")) return e.confirmAgreement(e.accountOfToken(c));
        if (r.is("POST", "v1/accounts/{}/sendActivationEmail")) return e.sendEmail("activation", c.segment(2));
        if (r.is("POST", "v1/accounts/{}/resetpassword")) return e.sendEmail("resetpassword", c.segment(2));

        // common data
        if (r.is("GET", "v1/countries")) return e.countries();
        if (r.is("GET", "v1/countries/{}/cities")) return e.cities(c.segment(2), c.query.get("filter"));
        if (r.is("GET", "v1/countries/{}/paymentoptions")) return e.paymentOptions(c.segment(2));
        if (r.is("GET", "v1/countries/{}/subscriptions")) return e.plans(c.segment(2), null);
        if (r.is("GET", "v1/offices")) return e.offices(c.query.get("filter"));
        if (r.is("POST", "v1/calculate/shipping")) return e.calculateShipping(c.json());
        if (r.is("POST", "v1/calculate/currency")) return e.calculateCurrency(c.json());

        if (c.path.size() >= 3 && c.path.get(0).equals("v1") && c.path.get(1).equals("calculate")) {
            if (r.is("POST", "v1/calculate/{}/discount")) return e.discount(e.auth(c, c.segment(2)), c.json());
            if (r.is("POST", "v1/calculate/{}/subscriptiondiscount")) return e.subscriptionDiscount(e.auth(c, c.segment(2)), c.json());
            if (r.is("POST", "v1/calculate/{}/unpaidshipmentcharges")) return e.unpaidCharges(e.auth(c, c.segment(2)), c.json());
        }

        if (c.path.size() >= 3 && c.path.get(0).equals("v1") && c.path.get(1).equals("accounts")) {
            if (!r.known(ACCOUNT_ROUTES)) throw r.notFound();
            BackendState.Account a = e.auth(c, c.segment(2));
            String x = "v1/accounts/{}";
            if (r.is("GET", x)) return e.profile(a);
            if (r.is("PUT", x)) return e.updateAccount(a, c.json());
            if (r.is("POST", x + "/documents")) return e.uploadDocument(a, c);
            if (r.is("GET", x + "/notifications")) return e.notificationsEnabled(a);
            if (r.is("POST", x + "/notifications/{}/subscribe")) return e.pushSubscription(a, c.segment(4), true);
            if (r.is("POST", x + "/notifications/{}/unsubscribe")) return e.pushSubscription(a, c.segment(4), false);
            if (r.is("POST", x + "/updateemail")) return e.updateEmail(a, c.json());
            if (r.is("POST", x + "/updatepassword")) return e.updatePassword(a, c.json());
            if (r.is("POST", x + "/logout")) return e.logOut(a, c);
            if (r.is("GET", x + "/messages")) return e.messages(a);
            if (r.is("GET", x + "/messages/unreadcount")) return e.unreadCount(a);
            if (r.is("GET", x + "/messages/{}")) return e.message(a, c.segment(4));
            if (r.is("DELETE", x + "/messages/{}")) return e.deleteMessage(a, c.segment(4));
            if (r.is("GET", x + "/shipments/active")) return e.parcels(a, false);
            if (r.is("GET", x + "/shipments/history")) return e.parcels(a, true);
            if (r.is("GET", x + "/addresses")) return e.addresses(a);
            if (r.is("POST", x + "/addresses")) return e.addAddress(a, c.json());
            if (r.is("PUT", x + "/addresses/{}")) return e.updateAddress(a, c.segment(4), c.json());
            if (r.is("DELETE", x + "/addresses/{}")) return e.deleteAddress(a, c.segment(4));
            if (r.is("POST", x + "/addresses/{}/makedefault")) return e.makeDefaultAddress(a, c.segment(4), c.form());
            if (r.is("GET", x + "/subscriptions")) return e.userSubscriptions(a);
            if (r.is("GET", x + "/subscriptions/allowed/{}")) return e.plans(c.segment(5), a);
            if (r.is("GET", x + "/wallet")) return e.wallet(a);
            if (r.is("POST", x + "/wallet")) return e.addCard(a, c.json());
            if (r.is("POST", x + "/wallet/paypal")) return e.linkPayPal(a, c.json());
            if (r.is("POST", x + "/wallet/paypal/prepare")) return e.prepareFuturePayPal(a);
            if (r.is("DELETE", x + "/wallet/{}")) return e.deleteCard(a, c.segment(4));
            if (r.is("POST", x + "/wallet/{}/makedefault")) return e.makeDefaultCard(a, c.segment(4));
            if (r.is("GET", x + "/payments")) return e.transactions(a);
            if (r.is("POST", x + "/payments/UrlGenerator")) return e.generatePaymentUrl(a, c.json());
            if (r.is("POST", x + "/payments/payshipment")) return e.payShipments(a, c.json());
            if (r.is("POST", x + "/payments/paypalprepareshipment")) return e.preparePayPalShipments(a, c.json());
            if (r.is("POST", x + "/payments/paysubscription")) return e.paySubscription(a, c.json());
            if (r.is("POST", x + "/payments/paypalpreparesubscription")) return e.preparePayPalSubscription(a, c.json());
            if (r.is("POST", x + "/requests")) return e.submitRequest(a, c.json());
            if (r.is("GET", x + "/requests")) return e.requests(a, c.query.get("filter"));
            if (r.is("GET", x + "/mailboxes")) return e.mailboxes(a);
            if (r.is("POST", x + "/mailboxes/{}/services/{}/enable")) return e.mailboxService(a, c.segment(4), c.segment(6), true);
            if (r.is("POST", x + "/mailboxes/{}/services/{}/disable")) return e.mailboxService(a, c.segment(4), c.segment(6), false);
            if (r.is("GET", x + "/options")) return e.options(a);
            if (r.is("POST", x + "/options/autopay/enable")) return e.setOption(a, "autopay", true);
            if (r.is("POST", x + "/options/autopay/disable")) return e.setOption(a, "autopay", false);
            if (r.is("POST", x + "/options/autorenew/enable")) return e.setOption(a, "autorenew", true);
            if (r.is("POST", x + "/options/autorenew/disable")) return e.setOption(a, "autorenew", false);
        }
        throw r.notFound();
    }

    /** The account paths (after v1/accounts/{user_id}), to tell an unknown path (404) from a bad token (401). */
    private static final String[] ACCOUNT_ROUTES = {
            "v1/accounts/{}", "v1/accounts/{}/documents", "v1/accounts/{}/notifications",
            "v1/accounts/{}/notifications/{}/subscribe", "v1/accounts/{}/notifications/{}/unsubscribe",
            "v1/accounts/{}/updateemail", "v1/accounts/{}/updatepassword", "v1/accounts/{}/logout",
            "v1/accounts/{}/messages", "v1/accounts/{}/messages/{}", "v1/accounts/{}/shipments/active",
            "v1/accounts/{}/shipments/history", "v1/accounts/{}/addresses", "v1/accounts/{}/addresses/{}",
            "v1/accounts/{}/addresses/{}/makedefault", "v1/accounts/{}/subscriptions",
            "v1/accounts/{}/subscriptions/allowed/{}", "v1/accounts/{}/wallet", "v1/accounts/{}/wallet/{}",
            "v1/accounts/{}/wallet/paypal/prepare", "v1/accounts/{}/wallet/{}/makedefault", "v1/accounts/{}/payments",
            "v1/accounts/{}/payments/{}", "v1/accounts/{}/requests", "v1/accounts/{}/mailboxes",
            "v1/accounts/{}/mailboxes/{}/services/{}/enable", "v1/accounts/{}/mailboxes/{}/services/{}/disable",
            "v1/accounts/{}/options", "v1/accounts/{}/options/{}/enable", "v1/accounts/{}/options/{}/disable"
    };

    /** Matches the call's path against patterns ("{}" = any one segment) and remembers a path match. */
    private static final class Router {
        private final Call call;
        private boolean pathMatched;

        Router(Call call) {
            this.call = call;
        }

        boolean is(String method, String pattern) {
            if (!pathIs(pattern)) return false;
            pathMatched = true;
            return method.equals(call.method);
        }

        boolean known(String[] patterns) {
            for (String p : patterns) {
                if (pathIs(p)) return true;
            }
            return false;
        }

        private boolean pathIs(String pattern) {
            String[] parts = pattern.split("/");
            if (parts.length != call.path.size()) return false;
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("{}") && !parts[i].equalsIgnoreCase(call.path.get(i))) return false;
            }
            return true;
        }

        ApiError notFound() {
            return pathMatched
                    ? new ApiError(405, "unexpected_error", "The requested resource does not support http method '" + call.method + "'.")
                    : new ApiError(404, "unexpected_error", "No HTTP resource was found that matches the request URI.");
        }
    }
}
