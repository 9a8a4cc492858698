// Stand-in for the app's own backend: the calls of bound devices (cameras, the water purifier) and their binding; see BackendState.
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.camera.CameraCloud;

/**
 * The backend stand-in's calls of bound devices (cameras, the water purifier) and their binding, on
 * {@link BackendState}'s data. A bound device is a row of BackendState.devices with the RLDevice fields (deviceType
 * "1" camera, "2" purifier; status "1" online, "0" offline, read from the device each time it is listed). A camera is
 * one of the camera cloud ({@link CameraCloud}): binding checks its serial and verify code there. A purifier is one
 * that is there ({@link #addPurifier}), reached by its sn: it keeps its water readings, filters and state
 * ("0" 待机, "1" 制水, "2" 冲洗), and the control call 2 flushes it. Seeding: {@link #seedCamera} and
 * {@link #seedPurifier} put in the hardware and bind it to a family's room. Error codes: 400 missing param, 401 no
 * valid token, 10004 no such home, 20001 no such device, 20002 wrong verify code, 20003 already bound, 20004 device
 * offline, 20005 not a member of the device's home.
 */
public final class DeviceCalls implements BackendState.Part {

    static final int NO_DEVICE = 20001;
    static final int WRONG_CODE = 20002;
    static final int BOUND = 20003;
    static final int OFFLINE = 20004;
    static final int NOT_MEMBER = 20005;

    private static final String CAMERA = "1";
    private static final String PURIFIER = "2";
    /** 控制类型：冲洗 */
    private static final int CONTROL_FLUSH = 2;

    private final BackendState state;
    private final Map<String, Purifier> purifiers = new LinkedHashMap<>();

    DeviceCalls(BackendState state) {
        this.state = state;
    }

    @Override
    public JSONObject answer(String path, JSONObject params, BackendState.User caller) throws JSONException {
        switch (path) {
            case "/orb/device/add":
                return caller == null ? BackendState.noToken() : bind(params, caller);
            case "/orb/device/delete":
                return caller == null ? BackendState.noToken() : unbind(params, caller);
            case "/orb/device/update":
                return caller == null ? BackendState.noToken() : rename(params, caller);
            case "/orb/device/transfer":
                return caller == null ? BackendState.noToken() : transfer(params, caller);
            case "/orb/device/detail":
                return caller == null ? BackendState.noToken() : detail(params, caller);
            case "/orb/device/control":
                return caller == null ? BackendState.noToken() : control(params, caller);
            default:
                return null;
        }
    }

    // ---------------- seeding ----------------

    /** A purifier that is there (powered, its Wi-Fi module on the network), not bound. */
    public Purifier addPurifier(String sn) {
        synchronized (state) {
            Purifier purifier = new Purifier(sn);
            purifiers.put(sn, purifier);
            return purifier;
        }
    }

    /** Seeds a camera of the camera cloud, bound to a room of the family (HomeMate ids); returns the camera. */
    public CameraCloud.Camera seedCamera(String familyId, String roomId, String name, String serial, String code) {
        CameraCloud.Camera camera = CameraCloud.get().addCamera(serial, code);
        synchronized (state) {
            try {
                put(familyId, roomId, CAMERA, name, serial, code, "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return camera;
    }

    /** Seeds a purifier bound to a room of the family (HomeMate ids); returns the purifier. */
    public Purifier seedPurifier(String familyId, String roomId, String name, String sn) {
        Purifier purifier = addPurifier(sn);
        synchronized (state) {
            try {
                put(familyId, roomId, PURIFIER, name, "", "", sn);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return purifier;
    }

    /** The bound device's row by its serial (camera) or sn (purifier), or null. */
    public JSONObject device(String serialOrSn) {
        synchronized (state) {
            for (JSONObject device : state.devices.values()) {
                if (serialOrSn.equals(device.optString("deviceSerial")) || serialOrSn.equals(device.optString("deviceSn"))) {
                    return device;
                }
            }
            return null;
        }
    }

    /** The row as the list shows it: its status read from the device now. */
    JSONObject current(JSONObject device) throws JSONException {
        boolean online;
        if (CAMERA.equals(device.optString("deviceType"))) {
            CameraCloud.Camera camera = CameraCloud.get().camera(device.optString("deviceSerial"));
            online = camera != null && camera.online;
        } else {
            Purifier purifier = purifiers.get(device.optString("deviceSn"));
            online = purifier != null && purifier.online;
        }
        return device.put("status", online ? "1" : "0");
    }

    private JSONObject put(String familyId, String roomId, String type, String name, String serial, String code,
                           String sn) throws JSONException {
        String deviceId = String.valueOf(state.nextId++);
        JSONObject device = new JSONObject().put("deviceId", deviceId).put("deviceName", name)
                .put("ohomeId", familyId).put("oroomId", roomId).put("deviceSerial", serial)
                .put("validateCode", code).put("deviceSn", sn).put("deviceType", type);
        state.devices.put(deviceId, current(device));
        return device;
    }

    // ---------------- calls ----------------

    /**
     * Binds a camera (deviceSerial + validateCode, checked with the camera cloud) or a purifier (deviceSn) to a room
     * of a home the caller belongs to; the data is the new deviceId.
     */
    private JSONObject bind(JSONObject params, BackendState.User caller) throws JSONException {
        String type = params.optString("deviceType", "");
        String oHomeId = params.optString("oHomeId", "");
        String oRoomId = params.optString("oRoomId", "");
        if (oHomeId.isEmpty() || oRoomId.isEmpty()) {
            return BackendState.envelope(BackendState.BAD_PARAM, "参数错误", null);
        }
        BackendState.Home home = state.findHome(oHomeId);
        if (home == null) {
            return BackendState.envelope(BackendState.NO_HOME, "家庭不存在", null);
        }
        if (!home.members.contains(caller.ouserId)) {
            return BackendState.envelope(NOT_MEMBER, "不是该家庭成员", null);
        }
        String name = params.optString("deviceName", "");
        if (CAMERA.equals(type)) {
            String serial = params.optString("deviceSerial", "");
            CameraCloud.Camera camera = CameraCloud.get().camera(serial);
            if (camera == null) {
                return BackendState.envelope(NO_DEVICE, "设备不存在", null);
            }
            if (!camera.validateCode.equals(params.optString("validateCode", ""))) {
                return BackendState.envelope(WRONG_CODE, "设备验证码错误", null);
            }
            if (device(serial) != null) {
                return BackendState.envelope(BOUND, "设备已被绑定", null);
            }
            return BackendState.envelope(BackendState.OK, "绑定成功",
                    put(home.ohomeId, oRoomId, CAMERA, name, serial, camera.validateCode, "").getString("deviceId"));
        }
        if (PURIFIER.equals(type)) {
            String sn = params.optString("deviceSn", "");
            Purifier purifier = purifiers.get(sn);
            if (purifier == null) {
                return BackendState.envelope(NO_DEVICE, "设备不存在", null);
            }
            if (!purifier.online) {
                return BackendState.envelope(OFFLINE, "设备未联网", null);
            }
            if (device(sn) != null) {
                return BackendState.envelope(BOUND, "设备已被绑定", null);
            }
            return BackendState.envelope(BackendState.OK, "绑定成功",
                    put(home.ohomeId, oRoomId, PURIFIER, name, "", "", sn).getString("deviceId"));
        }
        return BackendState.envelope(BackendState.BAD_PARAM, "设备类型错误", null);
    }

    private JSONObject unbind(JSONObject params, BackendState.User caller) throws JSONException {
        JSONObject device = state.devices.get(params.optString("deviceId", ""));
        JSONObject refused = refuse(device, caller);
        if (refused != null) {
            return refused;
        }
        state.devices.remove(device.getString("deviceId"));
        return BackendState.envelope(BackendState.OK, "解绑成功", "解绑成功");
    }

    private JSONObject rename(JSONObject params, BackendState.User caller) throws JSONException {
        JSONObject device = state.devices.get(params.optString("deviceId", ""));
        JSONObject refused = refuse(device, caller);
        if (refused != null) {
            return refused;
        }
        String name = params.optString("deviceName", "");
        if (name.isEmpty()) {
            return BackendState.envelope(BackendState.BAD_PARAM, "参数错误", null);
        }
        device.put("deviceName", name);
        return BackendState.envelope(BackendState.OK, "修改成功", "修改成功");
    }

    /** Moves a device from oldORoomId to newORoomId. */
    private JSONObject transfer(JSONObject params, BackendState.User caller) throws JSONException {
        JSONObject device = state.devices.get(params.optString("deviceId", ""));
        JSONObject refused = refuse(device, caller);
        if (refused != null) {
            return refused;
        }
        String newRoom = params.optString("newORoomId", "");
        if (newRoom.isEmpty()) {
            return BackendState.envelope(BackendState.BAD_PARAM, "参数错误", null);
        }
        device.put("oroomId", newRoom);
        return BackendState.envelope(BackendState.OK, "修改成功", "修改成功");
    }

    /** The device with its own data (a purifier's readings) as jsonresult. */
    private JSONObject detail(JSONObject params, BackendState.User caller) throws JSONException {
        JSONObject device = state.devices.get(params.optString("deviceId", ""));
        JSONObject refused = refuse(device, caller);
        if (refused != null) {
            return refused;
        }
        current(device);
        JSONObject detail = new JSONObject().put("deviceId", device.getString("deviceId"))
                .put("deviceType", device.getString("deviceType")).put("status", device.getString("status"))
                .put("deviceName", device.getString("deviceName"));
        Purifier purifier = purifiers.get(device.optString("deviceSn"));
        if (purifier != null) {
            detail.put("jsonresult", purifier.toJson());
        }
        return BackendState.envelope(BackendState.OK, "成功", detail);
    }

    /** Controls a purifier by its sn: 2 flushes it. */
    private JSONObject control(JSONObject params, BackendState.User caller) throws JSONException {
        String sn = params.optString("deviceSn", "");
        JSONObject device = sn.isEmpty() ? null : device(sn);
        JSONObject refused = refuse(device, caller);
        if (refused != null) {
            return refused;
        }
        Purifier purifier = purifiers.get(sn);
        if (purifier == null || !purifier.online) {
            return BackendState.envelope(OFFLINE, "设备不在线", null);
        }
        if (params.optInt("controlType", -1) != CONTROL_FLUSH) {
            return BackendState.envelope(BackendState.BAD_PARAM, "不支持的操作", null);
        }
        purifier.flush();
        return BackendState.envelope(BackendState.OK, "成功", "冲洗中");
    }

    /** The refusal for a device that isn't there or whose home the caller isn't a member of; else null. */
    private JSONObject refuse(JSONObject device, BackendState.User caller) {
        if (device == null) {
            return BackendState.envelope(NO_DEVICE, "设备不存在", null);
        }
        BackendState.Home home = state.findHome(device.optString("ohomeId"));
        if (home == null || !home.members.contains(caller.ouserId)) {
            return BackendState.envelope(NOT_MEMBER, "不是该设备所在家庭的成员", null);
        }
        return null;
    }

    /** 一台净水器 */
    public static final class Purifier {
        public final String sn;
        public boolean online = true;
        /** "0" 待机, "1" 制水, "2" 冲洗 */
        public String deviceState = "0";
        public int flushes;
        public int tdsIn = 186;
        public int tdsOut = 12;
        public int tempIn = 18;
        public int tempOut = 18;
        public float waterPressure = 0.3f;
        public float instantFlowRate;
        public double pureWater = 1286.5;
        public double totalWater = 5.2;
        public double totalUsedWater = 86.4;
        public double yesterdayUwater = 3.75;
        /** filterCode, name, remaining life, total life (days) */
        public final String[][] filters = {{"PP", "PP棉滤芯", "120", "180"}, {"CTO", "活性炭滤芯", "200", "360"},
                {"RO", "RO反渗透滤芯", "650", "720"}};

        Purifier(String sn) {
            this.sn = sn;
        }

        synchronized void flush() {
            deviceState = "2";
            flushes++;
        }

        /** The PurifyDevice fields. */
        synchronized JSONObject toJson() throws JSONException {
            JSONArray filterInfos = new JSONArray();
            for (int i = 0; i < filters.length; i++) {
                filterInfos.put(new JSONObject().put("filterCode", filters[i][0]).put("name", filters[i][1])
                        .put("index", i + 1).put("life", Integer.parseInt(filters[i][2]))
                        .put("lifeAll", Integer.parseInt(filters[i][3])));
            }
            return new JSONObject().put("sn", sn).put("deviceState", deviceState).put("tdsIn", tdsIn)
                    .put("tdsOut", tdsOut).put("tempIn", tempIn).put("tempOut", tempOut)
                    .put("waterPressure", waterPressure).put("instantFlowRate", instantFlowRate)
                    .put("pureWater", pureWater).put("totalWater", totalWater)
                    .put("totalUsedWater", totalUsedWater).put("yesterdayUwater", yesterdayUwater)
                    .put("filterInfos", filterInfos);
        }
    }
}
