// Stand-in for the app's own backend (HTTP server on 127.0.0.1:10088); see the class comment.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend (not a served package; the real one keeps the app's users and homes beside the
 * HomeMate cloud): plain HTTP on 127.0.0.1:10088. Every call is a POST of JSON to a path of HttpUrlConstants, the body
 * in the SymevelRequest form {token, userId, params}; the reply is HTTP 200 with the BaseResponse envelope {code, msg,
 * data}, code 200 for success. The login token comes in the body's "token" or in the "token" header (V2 calls). What
 * the paths do lives in {@link BackendState}. Starting it sets the system property symevel.baseUrl (read by
 * OkHttpUtils.BASE_URL) to this server unless it is set already.
 */
public class BackendServer {

    public static final int PORT = 10088;
    private static BackendServer instance;

    private final BackendState state = new BackendState();
    private HttpServer httpServer;

    /** Starts the server once per JVM and returns it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            instance = new BackendServer();
            instance.listen();
            if (System.getProperty("symevel.baseUrl") == null) {
                System.setProperty("symevel.baseUrl", baseUrl());
            }
        }
        return instance;
    }

    /** The address OkHttpUtils.BASE_URL takes to reach this server. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT;
    }

    public BackendState state() {
        return state;
    }

    private void listen() {
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 50);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in can't listen on " + PORT, e);
        }
        httpServer.createContext("/", this::handle);
        httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        // The dispatcher thread takes the daemon flag of the thread that starts it: started from a daemon thread, it
        // doesn't keep the JVM alive (like the cloud stand-in's threads).
        Thread starter = new Thread(httpServer::start, "backend-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, BackendState.envelope(405, "只支持POST", null));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String text = read(exchange.getRequestBody());
            JSONObject body;
            try {
                body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                reply(exchange, 400, BackendState.envelope(400, "请求格式错误", null));
                return;
            }
            JSONObject answer = state.answer(path, exchange.getRequestHeaders().getFirst("token"), body);
            if (answer == null) {
                reply(exchange, 404, BackendState.envelope(404, "接口不存在: " + path, null));
            } else {
                reply(exchange, 200, answer);
            }
        } catch (Exception e) {
            reply(exchange, 500, BackendState.envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
