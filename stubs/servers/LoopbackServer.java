// Shared part of the loopback stand-ins for the app's backend and for Cloud Vision: a JDK HTTP server on the loopback
// address.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Routes every path on the loopback address to a subclass's handle and closes each exchange
 * afterwards; a runtime error becomes a flat {"error": text} reply, 400 for bad JSON and 500
 * otherwise, unlike Cloud Vision's error object with code, message and status.
 */
abstract class LoopbackServer {
    static final Gson GSON = new Gson();
    private final HttpServer server;

    LoopbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, e instanceof JsonParseException ? 400 : 500, error(e.toString()));
            } finally {
                exchange.close();
            }
        });
    }

    abstract void handle(HttpExchange exchange) throws IOException;

    public void start() {
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return in.readAllBytes();
    }

    static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        JsonObject json = GSON.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
        if (json == null) {
            throw new JsonParseException("empty body");
        }
        return json;
    }

    static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return answer;
    }

    static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
