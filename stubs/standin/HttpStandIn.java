// Not a stand-in itself: what the stand-in HTTP servers (backend, camera cloud, H5 site, camera platform, HomeMate HTTP interface) share.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The plumbing of the stand-in HTTP servers: listening on 127.0.0.1 on daemon threads, reading a request's body and
 * form, sending a reply. Each server keeps only what it answers.
 */
public final class HttpStandIn {

    public static final String JSON = "application/json; charset=utf-8";

    private HttpStandIn() {
    }

    /** Listens on 127.0.0.1 at the port (0: a free one), the handler serving the path; threads named name-stand-in. */
    public static HttpServer listen(String name, int port, String path, HttpHandler handler) {
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        } catch (IOException e) {
            throw new IllegalStateException(name + " stand-in can't listen on " + port, e);
        }
        httpServer.createContext(path, handler);
        httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, name + "-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        // The dispatcher thread takes the daemon flag of the thread that starts it: started from a daemon thread, it
        // doesn't keep the JVM alive (like the cloud stand-in's threads).
        Thread starter = new Thread(httpServer::start, name + "-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return httpServer;
    }

    /** The request's body. */
    public static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The request's body as UTF-8 text. */
    public static String text(HttpExchange exchange) throws IOException {
        return new String(body(exchange), StandardCharsets.UTF_8);
    }

    /** The pairs of a url-encoded form or query (none for null). */
    public static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Replies with the JSON object. */
    public static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        send(exchange, status, JSON, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Replies with the bytes (none: no body). */
    public static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
