// Stand-in for the camera platform's REST server (HTTP on 127.0.0.1:10091: user auth, projects, spaces, cameras, their streams); see the class comment.
package standin.platform;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.HttpStandIn;

/**
 * Stand-in for the camera platform that XLinkRestful, the IPC player's E3RetrofitFactory and IPCRestful call (not a
 * served package): plain HTTP on 127.0.0.1:10091, JSON bodies. It keeps in memory one corporation with its members
 * (made by user_auth from the app's account, each with an access token), its projects (communities) with their spaces
 * (areas 1, buildings 2, units 3, floors 4, houses 5) and cameras (a channel number as device_id, a name, online or
 * not, PTZ or not, shared or not, the space they hang in), and the households that tie an account to a house.
 * Master-data and device lists answer {status, msg, data} with data {total_page, total_count, list} (projects: {count,
 * list}), filtered by the query's $eq/$in conditions; service_invoke starts a camera's live stream (output.data
 * .video_flv_url) or a playback session (callId, playback_flv_url) and controls it; the stream URLs are served here
 * while the camera is online. A refused call answers an HTTP error status with the flat body {code, msg} (401 no or
 * a bad token, 404 no such project or camera, 409 camera offline, 400 bad request). Projects, spaces, cameras and
 * households come from the seeding calls ({@link #addProject}, {@link Project#addSpace}, {@link Project#addCamera},
 * {@link #addHousehold}). Starting it sets the system property xlink.baseUrl (read by XLinkRestful.BASE_URL) to this
 * server unless it is set already.
 */
public class PlatformServer {

    public static final int PORT = 10091;
    private static PlatformServer instance;

    public final String corpId = "100000000001";
    private final Map<String, String> membersByAccount = new LinkedHashMap<>();
    private final Map<String, String> membersByToken = new LinkedHashMap<>();
    private final Map<String, Project> projects = new LinkedHashMap<>();
    private final List<String[]> households = new ArrayList<>();
    private final Map<String, Camera> playbacks = new LinkedHashMap<>();
    private long nextId = 200001;

    /** Starts the server once per JVM and returns it. */
    public static synchronized PlatformServer start() {
        if (instance == null) {
            instance = new PlatformServer();
            HttpStandIn.listen("platform", PORT, "/", instance::handle);
            System.getProperties().putIfAbsent("xlink.baseUrl", baseUrl());
        }
        return instance;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    // ---------------- seeding ----------------

    /** A project (community) of the corporation. */
    public synchronized Project addProject(String name) {
        Project project = new Project(String.valueOf(nextId++), name);
        project.spaceRootId = String.valueOf(nextId++);
        projects.put(project.id, project);
        return project;
    }

    /** Ties an app account to a house of a project (the account's household). */
    public synchronized void addHousehold(String account, String projectId, String houseId) {
        households.add(new String[]{String.valueOf(nextId++), account, projectId, houseId});
    }

    /** 项目（社区） */
    public final class Project {
        public final String id;
        public final String name;
        String spaceRootId;
        final List<JSONObject> spaces = new ArrayList<>();
        public final List<Camera> cameras = new ArrayList<>();

        Project(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /** A space of the project: type 1 area, 2 building, 3 unit, 4 floor, 5 house; returns its id. */
        public String addSpace(int type, String name, String parentId) {
            synchronized (PlatformServer.this) {
                String spaceId = String.valueOf(nextId++);
                try {
                    JSONObject space = new JSONObject().put("id", spaceId).put("type", type).put("name", name)
                            .put("project_id", id).put("parent_id", parentId == null ? spaceRootId : parentId);
                    JSONObject parent = space(parentId);
                    for (String key : new String[]{"area_id", "building_id", "unit_id", "floor_id"}) {
                        if (parent != null && parent.has(key)) {
                            space.put(key, parent.getString(key));
                        }
                    }
                    String[] own = {null, "area_id", "building_id", "unit_id", "floor_id", null};
                    if (type >= 1 && type <= 4) {
                        space.put(own[type], spaceId);
                    }
                    spaces.add(space);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return spaceId;
            }
        }

        /** A camera on a channel of the project, hung in a space (or none). */
        public Camera addCamera(int channel, String name, String spaceId) {
            synchronized (PlatformServer.this) {
                Camera camera = new Camera(String.valueOf(nextId++), channel, this, name);
                JSONObject space = space(spaceId);
                if (space != null) {
                    camera.areaId = space.optString("area_id", null);
                    camera.buildId = space.optString("building_id", null);
                    camera.houseId = space.optInt("type") == 5 ? spaceId : null;
                }
                cameras.add(camera);
                return camera;
            }
        }

        JSONObject space(String spaceId) {
            for (JSONObject space : spaces) {
                if (space.optString("id").equals(spaceId)) {
                    return space;
                }
            }
            return null;
        }

        Camera camera(int channel) {
            for (Camera camera : cameras) {
                if (camera.channel == channel) {
                    return camera;
                }
            }
            return null;
        }
    }

    /** 一路摄像机 */
    public static final class Camera {
        public final String id;
        public final int channel;
        public final Project project;
        public final String name;
        public boolean online = true;
        public boolean ptz;
        public boolean shared = true;
        String areaId;
        String buildId;
        String houseId;
        /** 开过的直播流数、回放会话数，云台在转的方向（无为 null） */
        public int streams;
        public int playbacks;
        public String ptzCommand;

        Camera(String id, int channel, Project project, String name) {
            this.id = id;
            this.channel = channel;
            this.project = project;
            this.name = name;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", Integer.parseInt(id)).put("device_id", channel)
                    .put("project_id", project.id).put("name", name).put("online", online).put("ptz_control", ptz)
                    .put("area_id", areaId).put("build_id", buildId).put("house_id", houseId);
        }
    }

    // ---------------- HTTP ----------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                stream(exchange, path);
                return;
            }
            String text = HttpStandIn.text(exchange);
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            Reply reply = answer(path, exchange.getRequestHeaders().getFirst("Access-Token"), body);
            HttpStandIn.send(exchange, reply.status, reply.body);
        } catch (Exception e) {
            String answer = "{\"code\":5000000,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
            HttpStandIn.send(exchange, 500, HttpStandIn.JSON, answer.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** A live or playback stream: answers while its camera is online. */
    private void stream(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Camera camera = null;
        synchronized (this) {
            if (parts.length == 4 && "live".equals(parts[1])) {
                Project project = projects.get(parts[2]);
                camera = project == null ? null : project.camera(parseInt(parts[3].replace(".flv", "")));
            } else if (parts.length == 3 && "playback".equals(parts[1])) {
                camera = playbacks.get(parts[2].replace(".flv", ""));
            }
        }
        if (camera == null || !camera.online) {
            HttpStandIn.send(exchange, 404, HttpStandIn.JSON, new byte[0]);
            return;
        }
        // FLV 文件头
        HttpStandIn.send(exchange, 200, HttpStandIn.JSON, new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9});
    }

    synchronized Reply answer(String path, String token, JSONObject body) throws JSONException {
        if ("/v2/holder/user_auth".equals(path)) {
            return userAuth(body);
        }
        String memberId = token == null ? null : membersByToken.get(token);
        if (memberId == null) {
            return new Reply(401, new JSONObject().put("code", 4031003).put("msg", "访问令牌无效"));
        }
        switch (path) {
            case "/v3/realty-master-data/projects":
                return projects(body);
            case "/v3/realty-master-data/owners/user":
                return households(memberId, body);
            case "/v3/service/video-surveillance/projects/devices":
                return cameras(body);
            case "/v3/service/video-surveillance/projects/video-events":
                return page(new ArrayList<>(), body);
            case "/v3/realty-master-data/areas":
                return spaces(1, body);
            case "/v2/realty-master-data/floors":
                return spaces(4, body);
            case "/v3/realty-master-data/buildings":
                return spaces(2, body);
            case "/v3/realty-master-data/units":
                return spaces(3, body);
            case "/v3/realty-master-data/houses":
                return spaces(5, body);
            case "/v3/service/video-surveillance/things/service_invoke":
                return invoke(body);
            default:
                return new Reply(404, new JSONObject().put("code", 4040000).put("msg", "接口不存在: " + path));
        }
    }

    /** Makes (or finds) the member of an account and hands out a new access token. */
    private Reply userAuth(JSONObject body) throws JSONException {
        String account = body.optString("account", "");
        if (account.isEmpty()) {
            return error(4001001, "参数验证错误");
        }
        String memberId = membersByAccount.get(account);
        if (memberId == null) {
            memberId = String.valueOf(nextId++);
            membersByAccount.put(account, memberId);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        membersByToken.put(token, memberId);
        return ok(null).with(new JSONObject().put("access_token", token)
                .put("refresh_token", UUID.randomUUID().toString().replace("-", "")).put("member_id", memberId)
                .put("corp_id", corpId).put("expire_in", 7200));
    }

    private Reply projects(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (Project project : projects.values()) {
            JSONObject json = new JSONObject().put("id", project.id).put("name", project.name)
                    .put("space_root_id", project.spaceRootId);
            if (matches(json, body.optJSONObject("query"))) {
                list.put(json);
            }
        }
        return ok(new JSONObject().put("count", list.length()).put("list", list));
    }

    /** The households of the member's account. */
    private Reply households(String memberId, JSONObject body) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (String[] household : households) {
            if (memberId.equals(membersByAccount.get(household[1]))) {
                list.add(new JSONObject().put("id", household[0]).put("project_id", household[2])
                        .put("house_id", household[3]));
            }
        }
        return page(list, body);
    }

    private Reply cameras(JSONObject body) throws JSONException {
        JSONObject query = body.optJSONObject("query");
        String source = query == null || query.optJSONObject("source_system") == null ? null
                : query.getJSONObject("source_system").optString("$eq", null);
        if (source != null && !"video_surveillance".equals(source)) {
            return page(new ArrayList<>(), body);
        }
        boolean allowShared = query != null && query.optJSONObject("allow_shared") != null
                && query.getJSONObject("allow_shared").optJSONArray("$in") != null
                && query.getJSONObject("allow_shared").getJSONArray("$in").optBoolean(0);
        List<JSONObject> list = new ArrayList<>();
        for (Project project : projects.values()) {
            for (Camera camera : project.cameras) {
                JSONObject json = camera.toJson();
                if ((allowShared || !camera.shared) && matches(json, query, "source_system", "allow_shared")) {
                    list.add(json);
                }
            }
        }
        return page(list, body);
    }

    private Reply spaces(int type, JSONObject body) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Project project : projects.values()) {
            for (JSONObject space : project.spaces) {
                if (space.optInt("type") == type && matches(space, body.optJSONObject("query"))) {
                    list.add(space);
                }
            }
        }
        return page(list, body);
    }

    /** service_invoke on a project's camera (thing_id is the project, inputs.device_id the channel). */
    private Reply invoke(JSONObject body) throws JSONException {
        Project project = projects.get(body.optString("thing_id"));
        JSONObject inputs = body.optJSONObject("inputs");
        if (project == null || inputs == null) {
            return new Reply(404, new JSONObject().put("code", 4041001).put("msg", "项目不存在"));
        }
        Camera camera = project.camera(inputs.optInt("device_id", -1));
        if (camera == null) {
            return new Reply(404, new JSONObject().put("code", 4041002).put("msg", "设备不存在"));
        }
        if (!camera.online) {
            return new Reply(409, new JSONObject().put("code", 4091001).put("msg", "设备不在线"));
        }
        JSONObject data = new JSONObject();
        switch (body.optString("service")) {
            case "stream_start":
                camera.streams++;
                data.put("video_flv_url", baseUrl() + "live/" + project.id + "/" + camera.channel + ".flv");
                break;
            case "ptz_start":
                if (!camera.ptz) {
                    return error(4001002, "设备不支持云台");
                }
                camera.ptzCommand = inputs.optString("ptz_command");
                break;
            case "ptz_stop":
                camera.ptzCommand = null;
                break;
            case "playback_start": {
                String callId = String.valueOf(nextId++);
                playbacks.put(callId, camera);
                camera.playbacks++;
                data.put("callId", callId).put("playback_flv_url", baseUrl() + "playback/" + callId + ".flv");
                break;
            }
            case "playback_control":
                if (playbacks.get(inputs.optString("callId")) != camera) {
                    return error(4001003, "回放会话不存在");
                }
                if (inputs.optInt("command") == 6) {
                    playbacks.remove(inputs.optString("callId"));
                }
                data.put("pos", inputs.optInt("range", 0));
                break;
            default:
                return error(4001001, "不支持的服务: " + body.optString("service"));
        }
        return new Reply(200, new JSONObject().put("code", 200).put("xnms", body.optString("xnms"))
                .put("version", body.optString("version")).put("thing_id", project.id)
                .put("output", new JSONObject().put("data", data)));
    }

    /** Whether the row meets every $eq / $in condition of the query (fields named in skip aside). */
    private static boolean matches(JSONObject row, JSONObject query, String... skip) throws JSONException {
        if (query == null) {
            return true;
        }
        for (java.util.Iterator<String> keys = query.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (java.util.Arrays.asList(skip).contains(key)) {
                continue;
            }
            JSONObject where = query.optJSONObject(key);
            if (where == null) {
                continue;
            }
            String value = row.isNull(key) ? null : String.valueOf(row.opt(key));
            if (where.has("$eq") && !String.valueOf(where.get("$eq")).equals(value)) {
                // "0" means the whole project (no space chosen)
                if (!"0".equals(String.valueOf(where.get("$eq")))) {
                    return false;
                }
            }
            JSONArray in = where.optJSONArray("$in");
            if (in != null) {
                boolean found = false;
                for (int i = 0; i < in.length(); i++) {
                    found |= String.valueOf(in.get(i)).equals(value);
                }
                if (!found) {
                    return false;
                }
            }
        }
        return true;
    }

    /** One page (offset, limit; limit 0 is all) in {total_page, total_count, list}. */
    private static Reply page(List<JSONObject> rows, JSONObject body) throws JSONException {
        int offset = Math.max(0, body.optInt("offset"));
        int limit = body.optInt("limit");
        JSONArray list = new JSONArray();
        for (int i = offset; i < rows.size() && (limit <= 0 || i < offset + limit); i++) {
            list.put(rows.get(i));
        }
        int pages = limit <= 0 ? 1 : (rows.size() + limit - 1) / limit;
        return ok(new JSONObject().put("total_page", pages).put("total_count", rows.size()).put("list", list));
    }

    private static Reply ok(Object data) throws JSONException {
        JSONObject answer = new JSONObject().put("status", 200).put("msg", "成功");
        if (data != null) {
            answer.put("data", data);
        }
        return new Reply(200, answer);
    }

    private static Reply error(int code, String msg) throws JSONException {
        return new Reply(400, new JSONObject().put("code", code).put("msg", msg));
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static final class Reply {
        final int status;
        JSONObject body;

        Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }

        /** The user_auth reply is the bare object, not the envelope. */
        Reply with(JSONObject bare) {
            body = bare;
            return this;
        }
    }
}
