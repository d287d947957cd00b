/*
 * Stand-in for the app's web API at apps.example, which can't be had here. The app keeps its URLs:
 * tests and the start point the JVM's HTTP proxy setting at this server, which answers by the
 * request's path. By hand: java stubs/server/apps/AppsServer.java PORT (from the project's root).
 */
package apps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppsServer {
    private final HttpServer server;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    /** Serves on 127.0.0.1 at the port, or at a free one for 0. */
    public AppsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The list of apps, from the data file.
        server.createContext("/api/api_aplicativos1.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, 200, "application/json", Files.readAllBytes(Paths.get("stubs/apps.json")));
            }
        });
        // Counts one download of the app whose id is given, and answers its new count.
        server.createContext("/api/contadordedownloadapps1.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                if (query == null || !query.startsWith("id=")) {
                    reply(exchange, 400, "application/json", "{\"erro\":\"id\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String id = query.substring(3);
                int count = downloads.merge(id, 1, Integer::sum);
                String body = "{\"id\":\"" + id + "\",\"downloads\":" + count + "}";
                reply(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            }
        });
        // Every image that the data names is the same plain placeholder.
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/app.png")));
            }
        });
        server.start();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** How many downloads of the app were counted since the server started. */
    public int downloads(String id) {
        return downloads.getOrDefault(id, 0);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppsServer server = new AppsServer(Integer.parseInt(args[0]));
        System.out.println("apps.example stand-in on 127.0.0.1:" + server.port());
    }
}
