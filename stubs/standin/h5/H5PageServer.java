// Stand-in for the community platform's H5 site (HTTP server on 127.0.0.1:10092); see the class comment.
package standin.h5;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.HttpStandIn;

/**
 * Stand-in for the community platform's H5 site (not a served package): plain HTTP on 127.0.0.1:10092, the host that
 * the platform's H5 screen (route /app/h5) puts before a path such as "/app/#/?type=qrcode". It serves the H5 app
 * under /app/: one page whose hash route "type" picks the view (qrcode: open the door, owner: face entrance,
 * visitor: invite a visitor), the views being in the page. Anything else is 404. Starting it sets the system
 * property h5.baseUrl (read by the H5 screen's H5_HOST) to this server unless it is set already.
 */
public class H5PageServer {

    public static final int PORT = 10092;
    /** The views of the H5 app by their "type": the title each shows. */
    public static final Map<String, String> VIEWS = new LinkedHashMap<>();

    static {
        VIEWS.put("qrcode", "远程开门");
        VIEWS.put("owner", "人脸录入");
        VIEWS.put("visitor", "访客邀请");
    }

    private static H5PageServer instance;

    /** Starts the server once per JVM and returns it. */
    public static synchronized H5PageServer start() {
        if (instance == null) {
            instance = new H5PageServer();
            HttpStandIn.listen("h5", PORT, "/", instance::handle);
            System.getProperties().putIfAbsent("h5.baseUrl", baseUrl());
        }
        return instance;
    }

    /** The address H5_HOST takes to reach this server (no trailing "/"). */
    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, page("405", "<p>只支持GET</p>"));
            } else if ("/app".equals(path) || "/app/".equals(path) || "/app/index.html".equals(path)) {
                reply(exchange, 200, app());
            } else {
                reply(exchange, 404, page("404", "<p>页面不存在: " + path + "</p>"));
            }
        } finally {
            exchange.close();
        }
    }

    /** The H5 app: a view per type, the one named by the hash route shown. */
    private static String app() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> view : VIEWS.entrySet()) {
            body.append("<section id=\"").append(view.getKey()).append("\" hidden><h1>").append(view.getValue())
                    .append("</h1></section>\n");
        }
        body.append("<script>\n")
                .append("var m = /type=(\\w+)/.exec(location.hash);\n")
                .append("var v = m && document.getElementById(m[1]);\n")
                .append("if (v) { v.hidden = false; document.title = v.firstChild.textContent; }\n")
                .append("</script>");
        return page("智慧社区", body.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + body + "\n</body></html>";
    }

    private static void reply(HttpExchange exchange, int status, String html) throws IOException {
        HttpStandIn.send(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
