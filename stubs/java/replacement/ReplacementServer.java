// Replacement server (stand-in) for the servers the app talks to that cannot be had here. It listens on 127.0.0.1,
// keeps every request it receives and answers each from the routes and the data it was given.
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;

public final class ReplacementServer implements AutoCloseable {

    /** One request as it was received. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Received(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /** What a route answers; a null answer is a 404. */
    public static final class Answer {
        public final int status;
        public final byte[] body;
        public final String contentType;

        public Answer(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Answer json(String json) {
            return new Answer(200, json.getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private final HttpServer http;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    // longest prefix first
    private final Map<String, Function<Received, Answer>> routes = new TreeMap<>((a, b) ->
            a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));

    public ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Answers requests whose path starts with pathPrefix. */
    public synchronized ReplacementServer route(String pathPrefix, Function<Received, Answer> answer) {
        routes.put(pathPrefix, answer);
        return this;
    }

    /** The requests received so far whose path starts with pathPrefix, oldest first. */
    public List<Received> received(String pathPrefix) {
        List<Received> out = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.startsWith(pathPrefix)) out.add(r);
            }
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Received r = new Received(exchange.getRequestMethod(), uri.getPath(), uri.getRawQuery(), body);
        received.add(r);
        Function<Received, Answer> route = null;
        synchronized (this) {
            for (Map.Entry<String, Function<Received, Answer>> e : routes.entrySet()) {
                if (r.path.startsWith(e.getKey())) {
                    route = e.getValue();
                    break;
                }
            }
        }
        Answer answer = route == null ? null : route.apply(r);
        if (answer == null) answer = new Answer(404, new byte[0], "text/plain");
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(answer.body);
        }
    }

    /** The decoded value of a form field or query parameter ("a=1&b=2"); "" when it is absent. */
    public static String field(String form, String name) {
        for (String pair : (form == null ? "" : form).split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    /** The server the app's settings point at: every route, with the data files in the stubs folder. */
    public static ReplacementServer forApp(int port, Path stubs) throws IOException {
        ReplacementServer s = new ReplacementServer(port);
        PushRoutes.install(s, Files.readString(stubs.resolve("campaign.json")));
        AnalyticsRoutes.install(s);
        byte[] downloadFile = new byte[1024 * 1024];
        new Random(1).nextBytes(downloadFile);
        AppRoutes.install(s, Files.readString(stubs.resolve("app-attributions.json")), downloadFile);
        return s;
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
