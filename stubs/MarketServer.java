// Stand-in for the maker's market (market.vendor.example), which can't be had here.
// Run from the project's folder as `java stubs/MarketServer.java`: on 127.0.0.1 port 80 it answers
// app_version.php and native_banner.php from a small catalogue, and serves its icons from stubs/icons.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class MarketServer {
    static final String HOST = "http://market.vendor.example";
    // id, name, newest version, package
    static final String[][] APPS = {
        { "417", "Crack Me", "1.10", "com.bravimex.apps.crackme" },
        { "101", "Sky Notes", "2.3", "com.bravimex.apps.skynotes" },
        { "205", "Tap Drums", "1.0.4", "com.bravimex.apps.tapdrums" },
    };
    static int nextBanner;

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/app_resources/app_version.php", exchange -> {
            Map<String, String> query = query(exchange);
            for (String[] app : APPS) {
                if (app[0].equals(query.get("id"))) {
                    reply(exchange, String.format("{\"version\": \"%s\", \"url\": \"%s\"}", app[2], link(query.get("p"), app)).getBytes());
                    return;
                }
            }
            reply(exchange, null);
        });
        server.createContext("/app_resources/native_banner.php", exchange -> {
            Map<String, String> query = query(exchange);
            String[] app = APPS[nextBanner++ % APPS.length];
            reply(exchange, !"0".equals(query.get("a")) ? null : String.format("{\"name\": \"%s\", \"icon\": \"%s/app_resources/icons/%s.png\", \"url\": \"%s\"}",
                    app[1], HOST, app[0], link(query.get("p"), app)).getBytes());
        });
        server.createContext("/app_resources/icons/", exchange -> {
            Path icon = Path.of("stubs/icons").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            reply(exchange, Files.isRegularFile(icon) ? Files.readAllBytes(icon) : null);
        });
        server.start();
    }

    // The download link on platform p's store: "2" Google Play, "3" Amazon, else the Ape Market
    static String link(String platform, String[] app) {
        if ("2".equals(platform)) return "https://play.google.com/store/apps/details?id=" + app[3];
        if ("3".equals(platform)) return "https://www.amazon.com/gp/mas/dl/android?p=" + app[3];
        return HOST + "/app/" + app[0];
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] field = pair.split("=", 2);
            query.put(field[0], field.length > 1 ? field[1] : "");
        }
        return query;
    }

    // Sends the body, or 404 when there is none
    static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }
}
