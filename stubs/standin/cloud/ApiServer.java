// Stand-in for the HomeMate cloud's HTTP interface (account icons, device descriptions, app info); see the class comment.
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import standin.HttpStandIn;

/**
 * Stand-in for the HomeMate cloud's HTTP interface (not a served package), the host that the SDK's REST calls name
 * (UrlManager.REST_URL): plain HTTP on 127.0.0.1 at a free port, which it puts into the system property
 * homemate.apiUrl when it starts (UrlManager.getRestUrl then sends the calls here). Answers from the cloud
 * stand-in's accounts: getAccountIcon (the icon last uploaded, or none), modifyAccountIcon (multipart upload
 * checked against its md5, kept in memory and served under /icon/), getDeviceDesc (the QR codes of the hubs that
 * were made, see AddDeviceCommands#addMixPadQrCode; no descriptions), getAppInfo (no app settings are kept) and
 * getDeviceOnlineStatus (whether a Wi-Fi device has reached the cloud, see WifiDeviceCommands; UrlManager's API
 * address also takes homemate.apiUrl).
 */
public final class ApiServer {

    private static ApiServer instance;

    private final CloudState state;
    /** userName to the bytes of its icon and their version. */
    private final Map<String, byte[]> icons = new HashMap<>();
    private final Map<String, Integer> versions = new HashMap<>();
    /** uid to how many times getDeviceOnlineStatus was asked about it. */
    private final Map<String, Integer> onlineAsks = new HashMap<>();
    private HttpServer httpServer;

    private ApiServer(CloudState state) {
        this.state = state;
    }

    /** Starts the server once per JVM (with the cloud stand-in whose accounts it answers for) and returns it. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            instance = new ApiServer(CloudServer.start().state());
            instance.httpServer = HttpStandIn.listen("api", 0, "/", instance::serve);
            System.setProperty("homemate.apiUrl", instance.baseUrl());
        }
        return instance;
    }

    /** The icon last uploaded for an account, or null. */
    public synchronized byte[] icon(String userName) {
        return icons.get(userName);
    }

    /** How many times the app has asked whether the Wi-Fi device with that uid is online. */
    public synchronized int onlineAsks(String uid) {
        return onlineAsks.getOrDefault(uid, 0);
    }

    /** The address that takes the place of UrlManager.REST_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/icon/")) {
                byte[] icon;
                synchronized (this) {
                    icon = icons.get(path.substring("/icon/".length()));
                }
                HttpStandIn.send(exchange, icon == null ? 404 : 200, "image/jpeg", icon == null ? new byte[0] : icon);
                return;
            }
            Map<String, byte[]> params = params(exchange);
            JSONObject answer = answer(path.substring(1), params);
            if (answer == null) {
                HttpStandIn.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                HttpStandIn.send(exchange, 200, answer);
            }
        } catch (Exception e) {
            HttpStandIn.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JSONObject answer(String method, Map<String, byte[]> params) throws Exception {
        switch (method) {
            case "getAccountIcon": {
                String userName = text(params, "userName");
                if (account(userName) == null) {
                    return error(16, "账号不存在");
                }
                return ok().put("file", icons.containsKey(userName) ? iconUrl(userName) : "");
            }
            case "modifyAccountIcon": {
                String userName = text(params, "userName");
                byte[] data = params.get("data");
                if (account(userName) == null) {
                    return error(16, "账号不存在");
                }
                if (data == null || data.length == 0 || !md5(data).equalsIgnoreCase(text(params, "md5"))) {
                    return error(1, "图片不完整");
                }
                icons.put(userName, data);
                versions.merge(userName, 1, Integer::sum);
                return ok().put("file", iconUrl(userName));
            }
            case "getDeviceDesc":
                return state.addDevice().deviceDescs("lastUpdateTime=" + text(params, "lastUpdateTime"))
                        .put("status", 0);
            case "getAppInfo":
                return ok().put("status", 0);
            case "getDeviceOnlineStatus":
                onlineAsks.merge(text(params, "uid"), 1, Integer::sum);
                return new JSONObject().put("errorCode", "0").put("errorMessage", "")
                        .put("online", state.wifiDevices().online(text(params, "uid")) ? 1 : 0);
            default:
                return null;
        }
    }

    private CloudState.Account account(String userName) {
        synchronized (state) {
            return state.accountByName(userName);
        }
    }

    private String iconUrl(String userName) {
        return baseUrl() + "icon/" + userName + "?v=" + versions.get(userName);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("errorCode", 0).put("errorMessage", "");
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("status", code).put("errorCode", code).put("errorMessage", message);
    }

    private static String text(Map<String, byte[]> params, String name) {
        byte[] value = params.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }

    /** The query's and the body's parameters: url-encoded or multipart/form-data (a file part as its bytes). */
    private static Map<String, byte[]> params(HttpExchange exchange) throws IOException {
        Map<String, byte[]> params = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = HttpStandIn.body(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()), params);
        } else {
            form(new String(body, StandardCharsets.ISO_8859_1), params);
        }
        return params;
    }

    private static void form(String text, Map<String, byte[]> params) {
        HttpStandIn.form(text).forEach((name, value) -> params.put(name, value.getBytes(StandardCharsets.UTF_8)));
    }

    private static void multipart(byte[] body, String boundary, Map<String, byte[]> params) {
        byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headStart = start + mark.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, mark, headStart);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int nameAt = head.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                int from = headEnd + 4;
                int to = next - 2; // the part ends with CRLF before the boundary
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, value, 0, value.length);
                params.put(name, value);
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
