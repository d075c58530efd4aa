// Stand-in for the game's own statistics server, the endpoint that the game's uploader
// (app.sdk.stats.cache.upload.EventUploader, fed by app.stats.cache.report.ReportCache) posts its reports to.
// It listens on 127.0.0.1, on the port of the setting standin.stats.port (0 or unset: any free port), keeps
// every report it receives (event name and the gunzipped JSON body) and answers with what it received.
package standin.stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class StatsServer {
    public static final String PORT_SETTING = "standin.stats.port";

    private static final LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<>();

    private final HttpServer server;

    private StatsServer(HttpServer server) {
        this.server = server;
    }

    public static StatsServer start() throws IOException {
        int port = Integer.parseInt(System.getProperty(PORT_SETTING, "0"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StatsServer::handle);
        server.start();
        return new StatsServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    public void stop() {
        server.stop(0);
    }

    /** The next report received ("event json"), waiting up to the given time; null if none came. */
    public static String nextReport(long timeoutMillis) throws InterruptedException {
        return reports.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** The reports received since the last call, forgotten. */
    public static List<String> takeReports() {
        List<String> out = new ArrayList<>();
        reports.drainTo(out);
        return out;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String event = "";
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("event=")) {
                    event = URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String json = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(body))), StandardCharsets.UTF_8);
        reports.add(event + " " + json);
        byte[] answer = ("{\"event\":\"" + event.replace("\"", "\\\"") + "\",\"bytes\":" + body.length + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
