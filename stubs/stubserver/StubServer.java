// Stand-in for the app's server and image host (api/queryConfigByKey, api/getPolicy, img/<name>):
// a small loopback server answering from data.json and the PNGs in img/ (classpath resources).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves /m/api/queryConfigByKey?key=, /m/api/getPolicy?umengid= (GET query or form POST body)
 * and /m/img/&lt;name&gt; on 127.0.0.1.
 */
public class StubServer {
    private static HttpServer server;
    private static final Gson GSON = new Gson();

    /** Starts the server on port (0 = any free port) and returns its base URL, ending with "/m/". */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/m/", StubServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/m/".length());
            if (path.startsWith("img/")) {
                byte[] png = read("/stubserver/" + path);
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            Map<String, String> params = params(ex);
            JsonObject data = GSON.fromJson(new String(read("/stubserver/data.json"), StandardCharsets.UTF_8),
                    JsonObject.class);
            JsonObject answer;
            if (path.equals("api/queryConfigByKey")) {
                answer = find(data, "config", params.get("key"));
            } else if (path.equals("api/getPolicy")) {
                answer = find(data, "policy", params.get("umengid"));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The entry stored under section/key, or {"code":0,"msg":...} when there is none. */
    private static JsonObject find(JsonObject data, String section, String key) {
        JsonObject entries = data.getAsJsonObject(section);
        if (key != null && entries.has(key)) {
            return entries.getAsJsonObject(key);
        }
        JsonObject none = new JsonObject();
        none.addProperty("code", 0);
        none.addProperty("msg", "no entry for " + key);
        return none;
    }

    /** Query parameters plus, for a POST, the form body's parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        if ("POST".equals(ex.getRequestMethod())) {
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parse(String form, Map<String, String> map) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
