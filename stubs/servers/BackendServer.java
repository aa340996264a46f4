// Stand-in for the app's backend, on loopback: answers the update status for the version sent, stores the emails
// (refusing a malformed one) and each scan upload (its JSON and its image) under storeDir.
package servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class BackendServer extends LoopbackServer {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final List<String> EMAIL_TYPES = List.of("standard", "facebook", "google");
    private final int latestVersion;
    private final int shouldVersion;
    private final int forceVersion;
    private final File storeDir;
    private final List<String[]> emails = new CopyOnWriteArrayList<>();

    public BackendServer(int port, int latestVersion, int shouldVersion, int forceVersion, File storeDir)
            throws IOException {
        super(port);
        this.latestVersion = latestVersion;
        this.shouldVersion = shouldVersion;
        this.forceVersion = forceVersion;
        this.storeDir = storeDir;
        storeDir.mkdirs();
    }

    /** The stored emails, each as {address, type}. */
    public List<String[]> emails() {
        return emails;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (method.equals("POST") && path.equals("/update")) {
            update(exchange);
        } else if (method.equals("POST") && path.equals("/email")) {
            email(exchange);
        } else if (method.equals("POST") && path.startsWith("/scans/")) {
            store(exchange, path.substring(7), ".json");
        } else if (method.equals("PUT") && path.matches("/scans/.+/image")) {
            store(exchange, path.substring(7, path.length() - 6), "");
        } else {
            send(exchange, 404, error("not found: " + method + " " + path));
        }
    }

    private void update(HttpExchange exchange) throws IOException {
        String version = field(jsonBody(exchange), "version_code");
        if (version == null || !version.matches("\\d+")) {
            send(exchange, 400, error("missing or bad version_code"));
            return;
        }
        int code = Integer.parseInt(version);
        String status = code < forceVersion ? "force_update" : code < shouldVersion ? "should_update"
                : code < latestVersion ? "better_to_update" : "up_to_date";
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("next_version", latestVersion);
        send(exchange, 200, answer);
    }

    private void email(HttpExchange exchange) throws IOException {
        JsonObject body = jsonBody(exchange);
        String email = field(body, "email");
        String type = field(body, "type");
        if (email == null || !EMAIL.matcher(email).matches()) {
            send(exchange, 400, error("missing or malformed email"));
        } else if (type == null || !EMAIL_TYPES.contains(type)) {
            send(exchange, 400, error("missing or unknown type"));
        } else {
            emails.add(new String[] {email, type});
            send(exchange, 200, stored());
        }
    }

    private void store(HttpExchange exchange, String fileName, String suffix) throws IOException {
        if (fileName.isEmpty() || fileName.contains("/") || fileName.contains("..")) {
            send(exchange, 400, error("bad file name"));
            return;
        }
        byte[] body = body(exchange);
        if (!suffix.isEmpty()) {
            GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        }
        Files.write(new File(storeDir, fileName + suffix).toPath(), body);
        send(exchange, 200, stored());
    }

    private static String field(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static JsonObject stored() {
        JsonObject answer = new JsonObject();
        answer.addProperty("stored", true);
        return answer;
    }

    /** Arguments: port (0 = free port), then optionally latest, should and force version codes and store directory. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int latest = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        int should = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        int force = args.length > 3 ? Integer.parseInt(args[3]) : 1;
        File dir = args.length > 4 ? new File(args[4]) : Files.createTempDirectory("backend").toFile();
        BackendServer server = new BackendServer(port, latest, should, force, dir);
        server.start();
        System.out.println(server.url());
    }
}
