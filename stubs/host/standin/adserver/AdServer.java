// Stand-in for the ad SDK's ad server (not rebuilt): a plain HTTP server on 127.0.0.1, port from the system
// property "adserver.port" (the same setting that the SDK's request path, net.RequestTaskUtil, reads; 0 or unset
// picks a free port and sets the property). It answers ad requests with ad lists built from the request's
// position id, ad type and count, serves the placeholder images that those lists name, and records every
// ad, report and tracking request that it receives (takeReports).
package standin.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class AdServer {
    public static final String PORT_PROPERTY = "adserver.port";
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};
    private static HttpServer server;
    private static final List<String> reports = new ArrayList<>();

    private AdServer() {
    }

    public static synchronized int start() throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        int port = Integer.getInteger(PORT_PROPERTY, 0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad", AdServer::handleAd);
        server.createContext("/material/", AdServer::handleMaterial);
        server.createContext("/", AdServer::handleReport);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        port = server.getAddress().getPort();
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static List<String> takeReports() {
        synchronized (reports) {
            List<String> taken = new ArrayList<>(reports);
            reports.clear();
            return taken;
        }
    }

    private static String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static int intParam(Map<String, String> params, String name, int defaultValue) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static void handleAd(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        synchronized (reports) {
            reports.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + params);
        }
        try {
            sendAds(exchange, params);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void sendAds(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String posId = params.get("posId");
        JSONObject body = new JSONObject();
        if (posId == null || posId.isEmpty()) {
            body.put("code", 40210).put("msg", "no position id");
        } else {
            int adType = intParam(params, "adType", 1);
            int count = Math.max(1, intParam(params, "adCount", 1));
            JSONArray ads = new JSONArray();
            for (int i = 0; i < count; i++) {
                ads.put(ad(posId, adType, i));
            }
            body.put("code", 1).put("msg", "ok").put("data", ads);
        }
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject ad(String posId, int adType, int index) throws JSONException {
        String adId = posId + "-" + adType + "-" + index;
        String base = base();
        return new JSONObject()
                .put("adId", adId)
                .put("token", "token-" + adId)
                .put("positionId", posId)
                .put("adType", adType)
                .put("adStyle", 1)
                .put("subCode", 1)
                .put("materialType", 1)
                .put("linkUrl", base + "/landing/" + adId)
                .put("showPriority", new JSONArray().put(1))
                .put("materials", new JSONObject()
                        .put("title", "Ad " + (index + 1))
                        .put("imageUrls", new JSONArray().put(base + "/material/" + adId + ".png")))
                .put("monitorUrls", new JSONArray()
                        .put(new JSONObject().put("type", 1).put("level", 1).put("url", base + "/report/show?adId=" + adId))
                        .put(new JSONObject().put("type", 2).put("level", 1).put("url", base + "/report/click?adId=" + adId)));
    }

    private static void handleMaterial(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        int color = COLORS[Math.abs(path.hashCode()) % COLORS.length];
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void handleReport(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String record = exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + (body.length > 0 ? " " + new String(body, StandardCharsets.UTF_8) : "");
        synchronized (reports) {
            reports.add(record);
        }
        send(exchange, 200, "text/plain", new byte[0]);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
