// Stand-in for Cloud Vision's images:annotate (TEXT_DETECTION), on loopback: each image is read by Debian's tesseract
// and its text is the first text annotation's description; an image without text gets a response without annotations.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

/**
 * Answers each entry in the requests list with text detection alone, whatever its features list
 * asks for, whereas Cloud Vision runs each requested feature type.
 */
public class VisionServer extends LoopbackServer {

    public VisionServer(int port) throws IOException {
        super(port);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        if (!exchange.getRequestMethod().equals("POST")
                || !exchange.getRequestURI().getPath().equals("/v1/images:annotate")) {
            send(exchange, 404, googleError(404, "Not found", "notFound", "NOT_FOUND"));
        } else if (query == null || !("&" + query).matches(".*&key=[^&]+.*")) {
            send(exchange, 403, googleError(403, "The request is missing a valid API key.", "forbidden",
                    "PERMISSION_DENIED"));
        } else {
            JsonArray responses = new JsonArray();
            try {
                for (JsonElement request : jsonBody(exchange).getAsJsonArray("requests")) {
                    String content = request.getAsJsonObject().getAsJsonObject("image").get("content").getAsString();
                    String base64 = content.replace('-', '+').replace('_', '/');
                    responses.add(annotate(Base64.getMimeDecoder().decode(base64)));
                }
            } catch (IOException | InterruptedException e) {
                send(exchange, 500, googleError(500, "Text recognition failed: " + e.getMessage(), "backendError",
                        "INTERNAL"));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("responses", responses);
            send(exchange, 200, answer);
        }
    }

    private static JsonObject annotate(byte[] image) throws IOException, InterruptedException {
        Path file = Files.createTempFile("vision", ".img");
        try {
            Files.write(file, image);
            Process process = new ProcessBuilder("tesseract", file.toString(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).strip();
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IOException("tesseract exited with " + exit);
            }
            JsonObject response = new JsonObject();
            if (!text.isEmpty()) {
                // Only one annotation holding the whole text is returned, with no locale or
                // bounding polygon, whereas Cloud Vision also lists each word after it.
                JsonObject annotation = new JsonObject();
                annotation.addProperty("description", text);
                JsonArray annotations = new JsonArray();
                annotations.add(annotation);
                response.add("textAnnotations", annotations);
            }
            return response;
        } finally {
            Files.delete(file);
        }
    }

    private static JsonObject googleError(int code, String message, String reason, String status) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message", message);
        detail.addProperty("domain", "global");
        detail.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        error.addProperty("status", status);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    /** Argument: port (0 = free port). */
    public static void main(String[] args) throws IOException {
        VisionServer server = new VisionServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.url());
    }
}
