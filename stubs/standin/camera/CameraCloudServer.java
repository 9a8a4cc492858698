// Stand-in for the camera cloud's HTTP open API (form posts under /api/ on 127.0.0.1:10090); see the class comment.
package standin.camera;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

import standin.HttpStandIn;

/**
 * Stand-in for the camera cloud's open API that DeviceHttpManager posts forms to (not a served package): plain HTTP
 * on 127.0.0.1:10090, paths under /api/, every call a POST form with the accessToken that the app's backend handed
 * out. The reply is the {code, msg, data} envelope with the codes as strings; a refused call also carries an HTTP
 * status other than 200 (401 bad token, 404 no such camera, 503 camera offline, 400 bad parameter), which is what
 * DeviceModel looks at. It reads and changes the cameras of {@link CameraCloud}. Starting it sets the system property
 * ys7.baseUrl (read by DeviceHttpManager) to this server unless it is set already.
 */
public class CameraCloudServer {

    public static final int PORT = 10090;
    private static CameraCloudServer instance;

    /** Starts the server once per JVM and returns it. */
    public static synchronized CameraCloudServer start() {
        if (instance == null) {
            instance = new CameraCloudServer();
            HttpStandIn.listen("camera-cloud", PORT, "/api/", instance::handle);
            System.getProperties().putIfAbsent("ys7.baseUrl", "http://127.0.0.1:" + PORT + "/api/");
        }
        return instance;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> form = HttpStandIn.form(HttpStandIn.text(exchange));
            Reply reply = answer(path, form);
            HttpStandIn.send(exchange, reply.status, reply.body);
        } catch (Exception e) {
            HttpStandIn.send(exchange, 500, envelope("500", String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    /** One call on the cameras' state. */
    Reply answer(String path, Map<String, String> form) throws JSONException {
        if (!CameraCloud.get().isGranted(form.get("accessToken"))) {
            return new Reply(401, envelope("10002", "accessToken异常或过期", null));
        }
        CameraCloud.Camera camera = CameraCloud.get().camera(form.get("deviceSerial"));
        if (camera == null) {
            return new Reply(404, envelope("20002", "设备不存在", null));
        }
        synchronized (camera) {
            switch (path) {
                case "lapp/video/by/time":
                    return recordings(camera, form);
                case "lapp/device/status/get":
                    return ok(new JSONObject().put("diskNum", camera.sdCard ? 1 : 0)
                            .put("diskState", camera.sdCard ? String.valueOf(camera.storageStatus()) : ""));
                case "lapp/device/fullday/record/switch/status":
                    return ok(new JSONObject().put("deviceSerial", camera.serial).put("enable", camera.fullDayRecord));
                case "lapp/device/light/switch/status":
                    return ok(new JSONObject().put("deviceSerial", camera.serial).put("enable", camera.light));
                default:
                    break;
            }
            if (!camera.online) {
                return new Reply(503, envelope("20007", "设备不在线", null));
            }
            switch (path) {
                case "lapp/device/fullday/record/switch/set":
                    camera.fullDayRecord = switchValue(form.get("enable"));
                    return camera.fullDayRecord < 0 ? badParam() : ok(null);
                case "lapp/device/light/switch/set":
                    int light = switchValue(form.get("enable"));
                    if (light < 0) {
                        return badParam();
                    }
                    camera.light = light;
                    return ok(null);
                case "lapp/device/ptz/mirror":
                    // command 2: 中心镜像（上下左右翻转），再翻一次复原
                    if (!"2".equals(form.get("command"))) {
                        return badParam();
                    }
                    camera.mirrored = !camera.mirrored;
                    return ok(null);
                default:
                    return new Reply(404, envelope("404", "接口不存在: " + path, null));
            }
        }
    }

    /** The camera's recordings in [startTime, endTime] (epoch milliseconds), as the cloud lists them. */
    private Reply recordings(CameraCloud.Camera camera, Map<String, String> form) throws JSONException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            start.setTimeInMillis(Long.parseLong(form.get("startTime")));
            end.setTimeInMillis(Long.parseLong(form.get("endTime")));
        } catch (NumberFormatException e) {
            return badParam();
        }
        JSONArray list = new JSONArray();
        for (CameraCloud.Recording recording : camera.recordings(1, start, end)) {
            long from = recording.start.getTimeInMillis();
            long to = recording.stop.getTimeInMillis();
            list.put(new JSONObject().put("deviceSerial", camera.serial).put("cameraNo", "1")
                    .put("startTime", from).put("endTime", to).put("recType", 2).put("localType", "ALARM")
                    .put("videoLong", to - from));
        }
        return ok(list);
    }

    private static int switchValue(String value) {
        return "0".equals(value) ? 0 : "1".equals(value) ? 1 : -1;
    }

    private static Reply ok(Object data) throws JSONException {
        return new Reply(200, envelope("200", "操作成功!", data));
    }

    private static Reply badParam() throws JSONException {
        return new Reply(400, envelope("10001", "参数错误", null));
    }

    private static JSONObject envelope(String code, String msg, Object data) {
        try {
            JSONObject answer = new JSONObject().put("code", code).put("msg", msg);
            if (data != null) {
                answer.put("data", data);
            }
            return answer;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Reply {
        final int status;
        final JSONObject body;

        Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }
}
