// Stand-in for the game's stat server (stats.example), which is not part of this project:
// it listens on 127.0.0.1 port 80, answers each request with 200 and keeps the paths it got.
package stats;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatServer {
    public final List<String> paths = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public StatServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
