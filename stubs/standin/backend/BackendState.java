// Stand-in for the app backend's data (users, tokens, homes in memory); see the class comment.
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.camera.CameraCloud;

/**
 * Stand-in for the app backend's data side (not a served package): what {@link BackendServer} answers with. Keeps in
 * memory the users (backend userId, phone, the HomeMate userId as ouserId, nickname), the login tokens handed out
 * (every login makes one; earlier ones stay valid, there is no logout call), the camera access token of each user,
 * the homes (backend homeId, the HomeMate familyId as ohomeId, name, certification status "0"/"1", members by
 * HomeMate userId), the bound devices (RLDevice fields; their calls and seeding in DeviceCalls) and the cities with their
 * weather. Users come from /zenlavex/user/add, homes from /zenlavex/home/add; nothing is made up front but the city
 * table. Error codes of the envelope: 400 missing param, 401 no valid token, 10001 no such user, 10002 phone already
 * registered, 10003 home already there, 10004 no such home, 10005 no such city.
 */
public class BackendState {

    static final int OK = 200;
    static final int BAD_PARAM = 400;
    static final int NO_TOKEN = 401;
    static final int NO_USER = 10001;
    private static final int USER_EXISTS = 10002;
    private static final int HOME_EXISTS = 10003;
    static final int NO_HOME = 10004;
    private static final int NO_CITY = 10005;
    /** 萤石 access token 的有效期 */
    private static final long ACCESS_TOKEN_LIFE = 7L * 24 * 3600 * 1000;

    /** cityId, city, province, area, pinyin, then the weather: condition, temp, humidity, pm25 */
    private static final String[][] CITIES = {
            {"793409507844820992", "天津", "天津", "华北", "tianjin", "晴", "18", "45", "35"},
            {"793409507844820993", "北京", "北京", "华北", "beijing", "多云", "16", "38", "52"},
            {"793409507844820994", "上海", "上海", "华东", "shanghai", "小雨", "20", "78", "28"},
            {"793409507844820995", "广州", "广东", "华南", "guangzhou", "阴", "26", "82", "30"}};

    /** Calls of one area each, answered after this class's own (see {@link Part}). */
    private final DeviceCalls deviceCalls = new DeviceCalls(this);
    private final List<Part> parts = Arrays.asList(deviceCalls, new CommunityCalls(this),
            new FamilyCalls(this));
    final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, Home> homes = new LinkedHashMap<>();
    final Map<String, JSONObject> devices = new LinkedHashMap<>();
    final Map<String, JSONObject> cities = new LinkedHashMap<>();
    final Map<String, JSONObject> weathers = new HashMap<>();
    long nextId = 100001;

    BackendState() {
        for (String[] c : CITIES) {
            try {
                cities.put(c[0], new JSONObject().put("cityId", c[0]).put("city", c[1]).put("province", c[2])
                        .put("area", c[3]).put("pinyin", c[4]));
                weathers.put(c[0], new JSONObject().put("condition", c[5]).put("temp", c[6]).put("humidity", c[7])
                        .put("pm25", c[8]));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The bound devices' calls, with their seeding calls. */
    public DeviceCalls devices() {
        return deviceCalls;
    }

    /** The user registered with a phone, as the login reply shows it, or null. */
    public synchronized JSONObject user(String phone) throws JSONException {
        User user = usersByPhone.get(phone);
        return user == null ? null : user.toJson(null);
    }

    /** The homes whose members hold this HomeMate userId, as /zenlavex/home/list shows them. */
    public synchronized JSONArray homes(String oUserId) throws JSONException {
        JSONArray list = new JSONArray();
        for (Home home : homes.values()) {
            if (home.members.contains(oUserId)) {
                list.put(home.toJson());
            }
        }
        return list;
    }

    /**
     * Answers one request; null for a path it doesn't know. {@code headerToken} is the "token" header of V2 calls,
     * else the body's "token" counts.
     */
    synchronized JSONObject answer(String path, String headerToken, JSONObject body) throws JSONException {
        JSONObject params = body.optJSONObject("params");
        if (params == null) {
            params = new JSONObject();
        }
        String token = headerToken != null && !headerToken.isEmpty() ? headerToken : body.optString("token", "");
        User caller = usersByToken.get(token);
        switch (path) {
            case "/zenlavex/user/login":
                return login(params, caller);
            case "/zenlavex/user/add":
                return register(params);
            case "/zenlavex/home/list":
                return caller == null ? noToken() : envelope(OK, "成功", homes(params.optString("oUserId")));
            case "/zenlavex/home/add":
                return caller == null ? noToken() : addHome(params);
            case "/zenlavex/home/delete":
                return caller == null ? noToken() : deleteHome(params);
            case "/zenlavex/device/accessToken":
                return caller == null ? noToken() : accessToken(caller);
            case "/orb/device/list":
                return caller == null ? noToken() : deviceList(params, caller);
            case "/weather/city":
                return envelope(OK, "成功", new JSONArray(cities.values()));
            case "/weather/get":
                return weather(params);
            default:
                for (Part part : parts) {
                    JSONObject answer = part.answer(path, params, caller);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    /**
     * Logs in by phone (the HomeMate account has checked the password already); without a phone, the holder of the
     * token logs in again. Each login hands out a new token.
     */
    private JSONObject login(JSONObject params, User caller) throws JSONException {
        String phone = params.optString("phone", "");
        User user = phone.isEmpty() ? caller : usersByPhone.get(phone);
        if (user == null) {
            return envelope(NO_USER, "用户不存在", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return envelope(OK, "登录成功", user.toJson(token));
    }

    /**
     * Registers a phone with its HomeMate userId: the app sends it as "code" (HttpManager.register), "oUserId" is
     * taken as well. The data is the backend userId.
     */
    private JSONObject register(JSONObject params) throws JSONException {
        String phone = params.optString("phone", "");
        String oUserId = params.optString("oUserId", params.optString("code", ""));
        if (phone.isEmpty() || oUserId.isEmpty()) {
            return envelope(BAD_PARAM, "参数错误", null);
        }
        if (usersByPhone.containsKey(phone)) {
            return envelope(USER_EXISTS, "该手机号已注册", null);
        }
        User user = new User(String.valueOf(nextId++), phone, oUserId);
        usersByPhone.put(phone, user);
        return envelope(OK, "注册成功", user.userId);
    }

    /** Adds the HomeMate family oHomeId as a home of oUserId; the data is the backend homeId. */
    private JSONObject addHome(JSONObject params) throws JSONException {
        String oHomeId = params.optString("oHomeId", "");
        String oUserId = params.optString("oUserId", "");
        if (oHomeId.isEmpty() || oUserId.isEmpty()) {
            return envelope(BAD_PARAM, "参数错误", null);
        }
        for (Home home : homes.values()) {
            if (home.ohomeId.equals(oHomeId)) {
                return envelope(HOME_EXISTS, "家庭已存在", null);
            }
        }
        Home home = new Home(String.valueOf(nextId++), oHomeId, params.optString("homeName", ""), oUserId);
        homes.put(home.homeId, home);
        return envelope(OK, "添加成功", home.homeId);
    }

    /** Deletes a home named by its backend homeId or its HomeMate familyId, with its devices. */
    private JSONObject deleteHome(JSONObject params) throws JSONException {
        Home home = findHome(params.optString("homeId", ""));
        if (home == null) {
            return envelope(NO_HOME, "家庭不存在", null);
        }
        homes.remove(home.homeId);
        devices.values().removeIf(device -> home.ohomeId.equals(device.optString("ohomeId")));
        return envelope(OK, "删除成功", "删除成功");
    }

    Home findHome(String id) {
        for (Home home : homes.values()) {
            if (home.homeId.equals(id) || home.ohomeId.equals(id)) {
                return home;
            }
        }
        return null;
    }

    /** The caller's camera access token, made at the first request and made again once it has expired. */
    private JSONObject accessToken(User user) throws JSONException {
        long now = System.currentTimeMillis();
        if (user.accessToken == null || user.accessTokenExpire <= now) {
            user.accessToken = "at." + UUID.randomUUID().toString().replace("-", "");
            user.accessTokenExpire = now + ACCESS_TOKEN_LIFE;
            // 令牌由摄像机云端发放，摄像机的接口和 SDK 认它
            CameraCloud.get().grant(user.accessToken);
        }
        return envelope(OK, "成功", new JSONObject().put("accessToken", user.accessToken)
                .put("expireTime", user.accessTokenExpire));
    }

    /** Devices bound in a room (oRoomId) of a home the caller is a member of. */
    private JSONObject deviceList(JSONObject params, User caller) throws JSONException {
        String oRoomId = params.optString("oRoomId", "");
        JSONArray list = new JSONArray();
        for (JSONObject device : devices.values()) {
            Home home = findHome(device.optString("ohomeId"));
            if (oRoomId.equals(device.optString("oroomId")) && home != null && home.members.contains(caller.ouserId)) {
                list.put(deviceCalls.current(device));
            }
        }
        return envelope(OK, "成功", list);
    }

    private JSONObject weather(JSONObject params) throws JSONException {
        JSONObject weather = weathers.get(params.optString("cityId", ""));
        if (weather == null) {
            return envelope(NO_CITY, "城市不存在", null);
        }
        return envelope(OK, "成功", weather);
    }

    static JSONObject noToken() throws JSONException {
        return envelope(NO_TOKEN, "登录已失效，请重新登录", null);
    }

    /** The BaseResponse envelope; data is left out when null. */
    static JSONObject envelope(int code, String msg, Object data) {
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

    /** 后台用户 */
    static class User {
        final String userId;
        final String phone;
        final String ouserId;
        String nickName;
        String accessToken;
        long accessTokenExpire;

        User(String userId, String phone, String ouserId) {
            this.userId = userId;
            this.phone = phone;
            this.ouserId = ouserId;
            this.nickName = phone;
        }

        /** Fields of the app's User bean; the token only in a login reply. */
        JSONObject toJson(String token) throws JSONException {
            JSONObject json = new JSONObject().put("userId", userId).put("phone", phone).put("ouserId", ouserId)
                    .put("nickName", nickName);
            if (token != null) {
                json.put("token", token);
            }
            return json;
        }
    }

    /** 后台家庭 */
    /** The calls of one area: the envelope for a path it takes (caller null without a valid token), else null. */
    interface Part {
        JSONObject answer(String path, JSONObject params, User caller) throws JSONException;
    }

    static class Home {
        final String homeId;
        final String ohomeId;
        final String homeName;
        final Set<String> members = new LinkedHashSet<>();
        String status = "0";

        Home(String homeId, String ohomeId, String homeName, String ownerOUserId) {
            this.homeId = homeId;
            this.ohomeId = ohomeId;
            this.homeName = homeName;
            members.add(ownerOUserId);
        }

        /** Fields of the app's HouseBean (the certification fields come with certification). */
        JSONObject toJson() throws JSONException {
            return new JSONObject().put("homeId", homeId).put("ohomeId", ohomeId).put("homeName", homeName)
                    .put("status", status);
        }
    }
}
