// Stand-in for the HomeMate cloud's REST side (HTTP on 127.0.0.1:10003, getDeviceDesc); see the class comment.
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Stand-in for the HomeMate cloud's REST API (not a served package), plain HTTP on 127.0.0.1:10003: GET
 * /getDeviceDesc?source=&lastUpdateTime= answers {errorCode, errorMessage, deviceDescList, deviceLanguageList,
 * qrCodeList} from the cloud's data (the QR codes of the hubs that were made, see
 * {@link AddDeviceCommands#addMixPadQrCode}). Starting it sets the system property homemate.apiUrl (read by
 * BaseHttpRequest in place of the API host the SDK names) to this server unless it is set already.
 */
final class CloudApiServer {

    static final int PORT = 10003;

    private final CloudState state;

    private CloudApiServer(CloudState state) {
        this.state = state;
    }

    /** Starts the server for the cloud's data (once per JVM, with the cloud stand-in). */
    static void start(CloudState state) {
        CloudApiServer server = new CloudApiServer(state);
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 50);
        } catch (IOException e) {
            throw new IllegalStateException("cloud API stand-in can't listen on " + PORT, e);
        }
        httpServer.createContext("/", server::handle);
        httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "cloud-api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        // started from a daemon thread, the dispatcher doesn't keep the JVM alive
        Thread starter = new Thread(httpServer::start, "cloud-api-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (System.getProperty("homemate.apiUrl") == null) {
            System.setProperty("homemate.apiUrl", "http://127.0.0.1:" + PORT + "/");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JSONObject answer;
            if (path.endsWith("/getDeviceDesc")) {
                answer = state.addDevice().deviceDescs(exchange.getRequestURI().getQuery());
            } else {
                answer = new JSONObject().put("errorCode", 404).put("errorMessage", "接口不存在: " + path);
            }
            reply(exchange, answer);
        } catch (JSONException e) {
            reply(exchange, new JSONObject());
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
