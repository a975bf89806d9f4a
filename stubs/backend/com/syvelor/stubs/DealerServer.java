/*
 * Stand-in for the dealer's web service (final.php) and for Google's Directions service, which
 * can't be reached here: a JDK HTTP server on 127.0.0.1 over stubs/backend/dealer.json. It
 * answers the functions the app posts for the signed-in sample customer, refuses any other
 * CustomerID or auth_token, really deletes glovie entries, and serves the images its data names.
 */
package com.syvelor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerServer {

    public static final Path DIR = Paths.get("stubs", "backend");
    /** The data the replies are made from; a test may change it. */
    public final JSONObject data;
    /** The parameters of every web service call, in the order they came. */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public DealerServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("dealer.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        try {
            if (path.startsWith("/images/")) {
                body = Files.readAllBytes(DIR.resolve(path.substring("/images/".length())));
            } else if (path.endsWith("/directions/json")) {
                body = directions(form(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                received.add(params);
                body = answer(params).toString().replace("{server}", baseUrl()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 404;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private JSONObject answer(Map<String, String> params) throws JSONException {
        JSONObject session = data.getJSONObject("session");
        if (!session.getString("customer_id").equals(params.get("CustomerID"))
                || !session.getString("auth_token").equals(params.get("auth_token")))
            return new JSONObject().put("success", 0).put("message", "Your session has expired, please sign in again.");
        JSONObject reply = new JSONObject().put("success", 1);
        String function = String.valueOf(params.get("function"));
        switch (function) {
            case "dashboard":
                return reply.put("slidemenu", data.get("slidemenu")).put("topbar", data.get("topbar"))
                        .put("xp_count", data.get("xp_count")).put("loyaltycash_total", balance("loyaltycash"));
            case "customerglovie":
                JSONArray glovie = data.getJSONArray("glovie_list");
                return reply.put("glovie_list", glovie).put("glovie_message", glovie.length() == 0 ? "No glovie entries yet." : "")
                        .put("stoneeagle", new JSONObject().put("Contracts", data.get("contracts")));
            case "customergloviedelete":
                JSONArray entries = data.getJSONArray("glovie_list");
                for (int i = 0; i < entries.length(); i++)
                    if (entries.getJSONObject(i).getString("glovie_id").equals(params.get("glovie_id"))) {
                        entries.remove(i);
                        return reply.put("message", "Glovie entry deleted.");
                    }
                return new JSONObject().put("success", 0).put("message", "No such glovie entry.");
            case "loyaltycash":
            case "wallet":
                JSONArray history = data.getJSONArray(function);
                return reply.put("balance", balance(function)).put("redeemlist", history)
                        .put("message", history.length() == 0 ? "No history yet." : "");
            case "referralpoint":
                JSONArray products = data.getJSONArray("products");
                return reply.put("products", products).put("message", products.length() == 0 ? "No referral products yet." : "");
            case "heatmap":
                return reply.put("message", "Recorded.");
            default:
                return new JSONObject().put("success", 0).put("message", "Unknown function " + function + ".");
        }
    }

    /** The sum of the history's amounts. */
    private String balance(String history) throws JSONException {
        JSONArray entries = data.getJSONArray(history);
        long balance = 0;
        for (int i = 0; i < entries.length(); i++)
            balance += Long.parseLong(entries.getJSONObject(i).getString("xp_point"));
        return String.valueOf(balance);
    }

    /** A straight route from origin to destination, or ZERO_RESULTS when they are the same. */
    private static JSONObject directions(Map<String, String> query) throws JSONException {
        // Only origin and destination are read, so other query parameters such as the key or
        // travel mode are ignored; Google's service refuses a request without a valid key.
        String origin = query.get("origin"), destination = query.get("destination");
        if (origin.equals(destination))
            return new JSONObject().put("status", "ZERO_RESULTS").put("routes", new JSONArray());
        JSONObject step = new JSONObject().put("polyline", new JSONObject().put("points", encode(origin + "," + destination)));
        JSONObject leg = new JSONObject().put("steps", new JSONArray().put(step));
        // Google's routes also carry fields such as overview_polyline, distance, duration and the
        // legs' start and end addresses; the route built here holds only one leg with one step,
        // whose polyline is a single straight segment from origin to destination.
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(new JSONObject().put("legs", new JSONArray().put(leg))));
    }

    /** Encoded polyline of "lat,lng,lat,lng...": each value the delta from the point before. */
    private static String encode(String coordinates) {
        StringBuilder encoded = new StringBuilder();
        String[] values = coordinates.split(",");
        long[] previous = new long[2];
        for (int i = 0; i < values.length; i++) {
            // Each value is parsed as a number, so origin and destination must be "lat,lng" pairs
            // here, whereas Google's service also accepts addresses and place names.
            long value = Math.round(Double.parseDouble(values[i]) * 1e5), delta = value - previous[i % 2];
            previous[i % 2] = value;
            long chunks = delta < 0 ? ~(delta << 1) : delta << 1;
            while (chunks >= 0x20) {
                encoded.append((char) ((0x20 | (chunks & 0x1f)) + 63));
                chunks >>= 5;
            }
            encoded.append((char) (chunks + 63));
        }
        return encoded.toString();
    }
}
