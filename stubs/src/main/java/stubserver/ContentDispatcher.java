// Stand-in for the app's content servers: a mockwebserver Dispatcher that answers every request
// (GET or POST) from the files under a root folder. The path without its query maps to
// <root><path> when that is a file, else to <root><path>.json; no file gives 404 with a JSON error.
// Text files (.json, .m3u, .m3u8, .html) may name this server's own address (http://host:port/) as
// ${server}/, so that sample data can name its other files; with ?page=N (N from 1) a JSON array is
// served PAGE_SIZE items at a time (an empty array past the end). Any other file is served byte for byte.
// Requests (POST bodies too) are recorded by MockWebServer itself: takeRequest().
// Started from test code (MockWebServer needs JUnit on the class path):
//     server.setDispatcher(new ContentDispatcher(new File("stubs/server")));
//     server.start(InetAddress.getLoopbackAddress(), 0);
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ContentDispatcher extends Dispatcher {
    public static final int PAGE_SIZE = 10;
    private final File root;

    public ContentDispatcher(File root) {
        this.root = root;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        File file = new File(root, url.encodedPath());
        if (!file.isFile()) {
            file = new File(root, url.encodedPath() + ".json");
        }
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404)
                    .setHeader("Content-Type", "application/json")
                    .setBody("{\"error\":\"not found\"}");
        }
        try {
            String base = url.newBuilder().encodedPath("/").query(null).build().toString();
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (file.getName().matches(".*\\.(json|m3u8?|html)")) {
                bytes = new String(bytes, StandardCharsets.UTF_8)
                        .replace("${server}/", base).getBytes(StandardCharsets.UTF_8);
            }
            String page = url.queryParameter("page");
            if (page != null && file.getName().endsWith(".json")) {
                JsonElement json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                if (json.isJsonArray()) {
                    JsonArray all = json.getAsJsonArray();
                    JsonArray part = new JsonArray();
                    int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
                    for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, all.size()); i++) {
                        part.add(all.get(i));
                    }
                    bytes = part.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            return new MockResponse()
                    .setHeader("Content-Type", file.getName().endsWith(".json")
                            ? "application/json" : "application/octet-stream")
                    .setBody(new Buffer().write(bytes));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }
}
