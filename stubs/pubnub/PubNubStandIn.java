// Stand-in for PubNub's network: a small HTTP server on loopback answering the calls that the PubNub SDK makes (subscribe, leave, heartbeat, push channels, publish, time), with publish() for a run to send a message to a channel.
package pubnub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Serves PubNub's REST paths on 127.0.0.1 at a free port: the origin to give the SDK (plain HTTP).
 * Messages published here reach every subscribe call on their channel whose timetoken is older; a
 * subscribe call with nothing to deliver waits up to {@link #SUBSCRIBE_WAIT_MILLIS}, then answers empty.
 * Push registrations are kept per device token and push type.
 */
public final class PubNubStandIn {

    static final long SUBSCRIBE_WAIT_MILLIS = 2000;

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, Set<String>> pushChannels = new LinkedHashMap<>();
    private final Set<String> subscribedChannels = new LinkedHashSet<>();
    private long lastTimetoken = System.currentTimeMillis() * 10_000L;

    private PubNubStandIn(HttpServer server) {
        this.server = server;
    }

    public static PubNubStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        PubNubStandIn standIn = new PubNubStandIn(server);
        server.createContext("/", standIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "pubnub-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return standIn;
    }

    /** host:port, for PNConfiguration.setOrigin. */
    public String origin() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes a message to a channel, as another client would; returns its timetoken. */
    public synchronized long publish(String channel, JsonElement payload) {
        long timetoken = nextTimetoken();
        JsonObject meta = new JsonObject();
        meta.addProperty("t", Long.toString(timetoken));
        meta.addProperty("r", 1);
        JsonObject message = new JsonObject();
        message.addProperty("a", "1");
        message.addProperty("f", 0);
        message.addProperty("i", "pubnub-stand-in");
        message.addProperty("k", "sub-key");
        message.addProperty("c", channel);
        message.add("d", payload);
        message.add("p", meta);
        messages.add(message);
        notifyAll();
        return timetoken;
    }

    /** The channels that subscribe calls have named and not left. */
    public synchronized Set<String> subscribedChannels() {
        return new LinkedHashSet<>(subscribedChannels);
    }

    /** The channels on which the device token is registered for pushes of the given type (gcm, apns…). */
    public synchronized Set<String> pushChannels(String deviceToken, String type) {
        return new LinkedHashSet<>(pushChannels.getOrDefault(type + "/" + deviceToken, Set.of()));
    }

    private long nextTimetoken() {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10_000L);
        return lastTimetoken;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object answer;
        try {
            answer = answer(path, query);
        } catch (RuntimeException | InterruptedException e) {
            reply(exchange, 400, "{\"status\":400,\"error\":true,\"message\":\"" + e.getMessage() + "\"}");
            return;
        }
        reply(exchange, 200, GSON.toJson(answer));
    }

    private Object answer(String[] path, Map<String, String> query) throws InterruptedException {
        if (path[0].equals("time")) {
            synchronized (this) {
                return List.of(nextTimetoken());
            }
        }
        // The subscribe key and any channel-group, filter or state parameter are ignored, so every
        // keyset shares one set of channels; PubNub keeps keysets apart and resolves groups.
        if (path.length >= 5 && path[0].equals("v2") && path[1].equals("subscribe")) {
            return subscribe(channels(path[3]), Long.parseLong(query.getOrDefault("tt", "0")));
        }
        if (path.length >= 7 && path[0].equals("v2") && path[1].equals("presence")) {
            // Only an explicit leave drops channels; PubNub also drops a client whose heartbeats
            // stop, which never happens here.
            if (path[6].equals("leave")) {
                synchronized (this) {
                    subscribedChannels.removeAll(channels(path[5]));
                }
            }
            return Map.of("status", 200, "message", "OK", "service", "Presence");
        }
        if (path.length >= 6 && path[0].equals("v1") && path[1].equals("push")) {
            return push(path[5], path.length > 6 && path[6].equals("remove"), query);
        }
        // Only a GET publish with the message in the path is read; a POST publish, which PubNub
        // accepts with the message in the body, gets the unknown-path 400.
        if (path.length >= 7 && path[0].equals("publish")) {
            JsonElement payload = JsonParser.parseString(decode(path[6]));
            return List.of(1, "Sent", Long.toString(publish(decode(path[4]), payload)));
        }
        throw new IllegalArgumentException("Unknown path " + String.join("/", path));
    }

    private synchronized JsonObject subscribe(List<String> channels, long timetoken) throws InterruptedException {
        subscribedChannels.addAll(channels);
        JsonArray found = new JsonArray();
        if (timetoken != 0) {
            long deadline = System.currentTimeMillis() + SUBSCRIBE_WAIT_MILLIS;
            collect(channels, timetoken, found);
            while (found.size() == 0 && System.currentTimeMillis() < deadline) {
                // PubNub holds an idle subscribe open for minutes; here it answers empty after two
                // seconds, so the SDK polls much more often.
                wait(Math.max(1, deadline - System.currentTimeMillis()));
                collect(channels, timetoken, found);
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("t", Long.toString(found.size() == 0 ? Math.max(timetoken, lastTimetoken) : lastTimetoken));
        meta.addProperty("r", 1);
        JsonObject envelope = new JsonObject();
        envelope.add("t", meta);
        envelope.add("m", found);
        return envelope;
    }

    private void collect(List<String> channels, long timetoken, JsonArray into) {
        for (JsonObject message : messages) {
            long sent = Long.parseLong(message.getAsJsonObject("p").get("t").getAsString());
            if (sent > timetoken && channels.contains(message.get("c").getAsString())) {
                into.add(message);
            }
        }
    }

    private synchronized Object push(String deviceToken, boolean removeDevice, Map<String, String> query) {
        String key = query.getOrDefault("type", "gcm") + "/" + deviceToken;
        if (removeDevice) {
            pushChannels.remove(key);
            return List.of(1, "Removed Device");
        }
        Set<String> registered = pushChannels.computeIfAbsent(key, k -> new LinkedHashSet<>());
        if (query.containsKey("add")) {
            registered.addAll(channels(query.get("add")));
        } else if (query.containsKey("remove")) {
            registered.removeAll(channels(query.get("remove")));
        } else {
            return new ArrayList<>(registered);
        }
        return List.of(1, "Modified Channels");
    }

    private static List<String> channels(String raw) {
        return Arrays.asList(decode(raw).split(","));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return query;
    }

    /** Percent-decoding only: a "+" stays a plus, as in a phone number that names a channel. */
    private static String decode(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
