// Stand-in for the app's own backend (HTTP server on 127.0.0.1:10088); see the class comment.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import standin.HttpStandIn;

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

    /** Starts the server once per JVM and returns it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            instance = new BackendServer();
            HttpStandIn.listen("backend", PORT, "/", instance::handle);
            System.getProperties().putIfAbsent("symevel.baseUrl", baseUrl());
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

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                HttpStandIn.send(exchange, 405, BackendState.envelope(405, "只支持POST", null));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String text = HttpStandIn.text(exchange);
            JSONObject body;
            try {
                body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                HttpStandIn.send(exchange, 400, BackendState.envelope(400, "请求格式错误", null));
                return;
            }
            JSONObject answer = state.answer(path, exchange.getRequestHeaders().getFirst("token"), body);
            if (answer == null) {
                HttpStandIn.send(exchange, 404, BackendState.envelope(404, "接口不存在: " + path, null));
            } else {
                HttpStandIn.send(exchange, 200, answer);
            }
        } catch (Exception e) {
            HttpStandIn.send(exchange, 500, BackendState.envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }
}
