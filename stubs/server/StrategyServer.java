/*
 * Serves the strategy file at /switch/10009 on a free port of 127.0.0.1. The file is read again on
 * every request, so changes to it show up without a restart.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the game's strategy server (not available here): serves a strategy JSON file at
 * /switch/10009 on 127.0.0.1, on a free port.
 */
public class StrategyServer {
    private final HttpServer mServer;

    public StrategyServer(final Path strategyFile) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/switch/10009", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(strategyFile);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/switch/10009";
    }

    public void stop() {
        mServer.stop(0);
    }
}
