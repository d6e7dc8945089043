// Stand-in for the app's content server, whose addresses SkipPage.Bubble() and
// SelectEffectActivity.Filter()/Effect() return (through the JNI stand-in stubs/jni/natives.c).
// Serves from a data folder (stubs/server-data): the service list (services.json), the effect list
// built from the archives in effects/, and every file of the folder (archives, thumbnails, icons).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ContentServer {
    // The setting the JNI stand-in reads too: the server's base URL, with its port.
    public static final String ADDRESS = System.getenv().getOrDefault("CONTENT_SERVER", "http://127.0.0.1:8089");
    public static final int PORT = URI.create(ADDRESS).getPort();
    // The paths and the Authorization value that stubs/jni/natives.c returns.
    public static final String SERVICES = "/services";
    public static final String EFFECT_LIST = "/effect-list";
    public static final String KEY = "stand-in-key";

    private static HttpServer server;

    public static synchronized void start(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, dataDir));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // URLs in the answers point back at the address the client used.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        File file = new File(dataDir, path);
        if (path.equals(SERVICES)) {
            String json = new String(Files.readAllBytes(new File(dataDir, "services.json").toPath()), StandardCharsets.UTF_8);
            send(exchange, 200, "application/json; charset=utf-8", json.replace("${base}", base));
        } else if (path.equals(EFFECT_LIST)) {
            if (KEY.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 200, "application/json; charset=utf-8", effectList(new File(dataDir, "effects"), base));
            } else {
                send(exchange, 401, "application/json; charset=utf-8", "{\"success\":false}");
            }
        } else if (!path.contains("..") && file.isFile()) {
            send(exchange, 200, type(path), Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    // {"success":true,"eff":[{"id","name","thumb","zip","folder_name"}, ...]}: one item per
    // effects/<name>.zip (holding <name>/ with its thumbnail and <name>1/, <name>2/ frames), sorted
    // by name; the thumbnail is effects/<name>.jpg.
    private static String effectList(File effectsDir, String base) {
        String[] zips = effectsDir.list((dir, name) -> name.endsWith(".zip"));
        Arrays.sort(zips);
        StringBuilder json = new StringBuilder("{\"success\":true,\"eff\":[");
        for (int i = 0; i < zips.length; i++) {
            String name = zips[i].substring(0, zips[i].length() - ".zip".length());
            json.append(i == 0 ? "" : ",").append(String.format(
                    "{\"id\":\"%d\",\"name\":\"%s\",\"thumb\":\"%s/effects/%s.jpg\",\"zip\":\"%s/effects/%s\",\"folder_name\":\"%s\"}",
                    i + 1, name, base, name, base, zips[i], name));
        }
        return json.append("]}").toString();
    }

    private static String type(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // Serves args[0] (default stubs/server-data) on the port of CONTENT_SERVER until the process ends.
    public static void main(String[] args) throws IOException {
        start(PORT, new File(args.length > 0 ? args[0] : "stubs/server-data"));
        System.out.println("content server at " + ADDRESS);
    }
}
