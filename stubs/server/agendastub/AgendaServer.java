/*
 * Stand-in for the agenda REST API that AgendaAPI calls, which can't be reached here: a small HTTP
 * server on 127.0.0.1 serving the API's paths from a JSON data file. In the data, each place has
 * the fields of the app's Location; each event has the fields of the app's Event, its place by
 * slug, and its date either as "event_date" or as "day", a number of days from today, so that a
 * sample stays current.
 */
package agendastub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgendaServer implements Closeable {

    public static final String SAMPLE = "stubs/server/agenda-sample.json";

    private static final Pattern PATH = Pattern.compile("/api/v1/(events|locations|offices|notifications|calendars)/(?:([^/]+)/)?(events/)?");

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile JsonObject data;

    /** Serves the given data on 127.0.0.1 at the given port, or at a free one for 0. */
    public AgendaServer(String json, int port) throws IOException {
        setData(json);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AgendaServer fromFile(String path, int port) throws IOException {
        return new AgendaServer(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), port);
    }

    /** Replaces what the server holds. */
    public void setData(String json) {
        data = new Gson().fromJson(json, JsonObject.class);
    }

    /** The address to give the app's WS setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many requests the server has answered. */
    public int getRequestCount() {
        return requests.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        JsonElement body = path.matches() ? answer(path.group(1), path.group(2), path.group(3) != null,
                "next=true".equals(exchange.getRequestURI().getQuery())) : null;
        int status = body != null ? 200 : 404;
        if (body == null) {
            JsonObject error = new JsonObject();
            error.addProperty("detail", "No encontrado.");
            body = error;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to a path, or null for a 404. */
    private JsonElement answer(String collection, String slug, boolean placeEvents, boolean next) {
        JsonObject current = data;
        if (collection.equals("offices") || collection.equals("notifications") || collection.equals("calendars")) {
            return slug == null ? array(current, collection) : null;
        }
        if (collection.equals("locations")) {
            if (slug == null) {
                return array(current, "locations");
            }
            JsonObject location = find(array(current, "locations"), slug);
            if (location == null || !placeEvents) {
                return location;
            }
            JsonArray events = new JsonArray();
            for (JsonElement event : array(current, "events")) {
                if (slug.equals(event.getAsJsonObject().get("location").getAsString())) {
                    events.add(event(current, event.getAsJsonObject()));
                }
            }
            return events;
        }
        if (placeEvents) {
            return null;
        }
        if (slug != null) {
            JsonObject event = find(array(current, "events"), slug);
            return event != null ? event(current, event) : null;
        }
        String today = LocalDate.now().toString();
        JsonArray events = new JsonArray();
        for (JsonElement element : array(current, "events")) {
            JsonObject event = event(current, element.getAsJsonObject());
            if (!next || event.get("event_date").getAsString().compareTo(today) >= 0) {
                events.add(event);
            }
        }
        return events;
    }

    private static JsonArray array(JsonObject data, String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject find(JsonArray items, String slug) {
        for (JsonElement item : items) {
            if (slug.equals(item.getAsJsonObject().get("slug").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** An event as the API sends it: its date written out and its place in full. */
    private static JsonObject event(JsonObject data, JsonObject stored) {
        JsonObject event = stored.deepCopy();
        if (event.has("day")) {
            event.addProperty("event_date", LocalDate.now().plusDays(event.remove("day").getAsLong()).toString());
        }
        if (event.has("location") && event.get("location").isJsonPrimitive()) {
            event.add("location", find(array(data, "locations"), event.get("location").getAsString()));
        }
        return event;
    }

    /** Serves a data file (the sample without one) until stopped: [data file] [port]. */
    public static void main(String[] args) throws IOException {
        AgendaServer server = fromFile(args.length > 0 ? args[0] : SAMPLE, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Agenda API stand-in at " + server.getBaseUrl());
    }
}
