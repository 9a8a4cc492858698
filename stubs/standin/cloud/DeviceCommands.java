// Stand-in for the HomeMate cloud: the commands of device pages (control orders, security, sensor records, remote binds, device settings, firmware versions); see CloudState.
package standin.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud stand-in's commands of device pages (control orders, security, sensor records, remote binds, device
 * settings, firmware versions), on {@link CloudState}'s data; and what a hub reports by itself (a device's new state,
 * online or offline, a device gone), as the seeding calls that tests use for hardware.
 */
public final class DeviceCommands implements CloudState.Part {

    /** What a sensor's hub writes in its record when value1 turns 1, by device type. */
    private static final Map<Integer, String> ALARM_TEXTS = new HashMap<>();

    static {
        ALARM_TEXTS.put(25, "检测到有烟雾");
        ALARM_TEXTS.put(26, "检测到有人入侵");
        ALARM_TEXTS.put(46, "检测到有人");
        ALARM_TEXTS.put(54, "门窗打开");
        ALARM_TEXTS.put(56, "发生报警");
    }

    private final CloudState state;
    /** Status records (sensor events) by device id, oldest first; sequences count up per family. */
    private final Map<String, List<JSONObject>> records = new HashMap<>();
    private final Map<String, Integer> recordSequences = new HashMap<>();
    /** Firmware released for a family's devices and not yet installed (DeviceNewVersionInfo fields), by family. */
    private final Map<String, List<JSONObject>> firmware = new HashMap<>();

    DeviceCommands(CloudState state) {
        this.state = state;
        state.tables.add(new String[]{"security", "securityId"});
        state.tables.add(new String[]{"remoteBind", "remoteBindId"});
    }

    @Override
    public JSONObject reply(CloudState.Account account, CloudServer.Connection connection, int cmd, JSONObject request)
            throws JSONException {
        switch (cmd) {
            case 14:
            case 73:
                return modifyDevice(account, request);
            case 18:
                return deleteDevice(account, request);
            case 28:
            case 29:
            case 30:
                return saveRemoteBinds(account, cmd, request);
            case 219:
            case 220:
            case 221:
                return saveRemoteBind(account, cmd, request);
            case 76:
                return upgrade(account, request);
            case 117:
                return arm(account, request);
            case 130:
                return statusRecords(account, request);
            case 275:
                return newVersions(account, request);
            default:
                return null;
        }
    }

    /** cmd 14 (a hub's device) or 73: renames a device, moves it to another room, marks it preset. */
    private JSONObject modifyDevice(CloudState.Account account, JSONObject request) throws JSONException {
        String deviceId = request.optString("deviceId");
        CloudState.Family family = state.familyOfRow(account, "device", deviceId);
        if (family == null) {
            return CloudState.status(26).put("uid", request.optString("uid")).put("deviceId", deviceId);
        }
        JSONObject device = family.row("device", deviceId);
        for (String field : new String[]{"deviceName", "roomId", "irDeviceId", "isPreset", "deviceType"}) {
            if (request.has(field)) {
                device.put(field, request.get(field));
            }
        }
        family.put("device", device);
        state.changed(family);
        return CloudState.status(0).put("uid", device.optString("uid")).put("deviceId", deviceId);
    }

    /**
     * cmd 18: unbinds a device (deviceId), or without one what uid names: a hub with all its devices, or the device
     * of a Wi-Fi uid (the app names such a device by its id).
     */
    private JSONObject deleteDevice(CloudState.Account account, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        String deviceId = request.optString("deviceId");
        CloudState.Family family = state.familyOfRow(account, "device", deviceId.isEmpty() ? uid : deviceId);
        boolean hub = family == null && (family = state.familyOfRow(account, "gateway", uid)) != null;
        if (family == null) {
            return CloudState.status(26).put("uid", uid);
        }
        for (JSONObject device : family.live("device")) {
            String id = device.getString("deviceId");
            if (id.equals(deviceId.isEmpty() ? uid : deviceId) || (hub && uid.equals(device.optString("uid")))) {
                family.delete("device", id);
                family.delete("deviceStatus", id);
            }
        }
        if (hub) {
            family.delete("gateway", uid);
            for (JSONObject bind : family.live("userGatewayBind")) {
                if (uid.equals(bind.optString("uid"))) {
                    family.delete("userGatewayBind", bind.getString("bindId"));
                }
            }
        }
        state.changed(family);
        return CloudState.status(0).put("uid", uid).put("deviceId", deviceId);
    }

    /** 28 adds key binds of a panel or switch (remoteBindList), 29 changes them, 30 deletes them (by id). */
    private JSONObject saveRemoteBinds(CloudState.Account account, int cmd, JSONObject request)
            throws JSONException {
        String uid = request.optString("uid");
        CloudState.Family family = state.familyOfRow(account, "gateway", uid);
        if (family == null) {
            return CloudState.status(26).put("uid", uid);
        }
        JSONArray binds = request.optJSONArray("remoteBindList");
        for (int i = 0; binds != null && i < binds.length(); i++) {
            JSONObject bind = binds.getJSONObject(i);
            String id = bind.optString("remoteBindId");
            if (cmd == 30) {
                family.delete("remoteBind", id);
            } else {
                JSONObject row = cmd == 28 ? new JSONObject().put("remoteBindId", CloudState.newId())
                        : family.row("remoteBind", id);
                JSONObject fields = new JSONObject(bind.toString());
                fields.remove("remoteBindId");
                family.put("remoteBind", CloudState.copyInto(row, fields).put("uid", uid));
            }
        }
        // the hub tells of its changed table: the app loads that table alone (4)
        String familyId = family.familyId;
        JSONObject notice = new JSONObject().put("cmd", 113).put("status", 0).put("familyId", familyId)
                .put("tableName", "remoteBind").put("lastUpdateTime", CloudState.now());
        state.queue(() -> state.server.pushToFamily(familyId, notice));
        return CloudState.status(0).put("uid", uid);
    }

    /**
     * 219 adds one key bind of a hub's own keys (a MixPad's), 220 replaces the bind deleteRemoteBindId names with
     * remoteBind, 221 deletes one (remoteBindId); 219/220 answer the kept bind.
     */
    private JSONObject saveRemoteBind(CloudState.Account account, int cmd, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        CloudState.Family family = state.familyOfRow(account, "gateway", uid);
        if (family == null) {
            return CloudState.status(26).put("uid", uid);
        }
        String deleted = request.optString(cmd == 220 ? "deleteRemoteBindId" : "remoteBindId");
        if (cmd != 219) {
            family.delete("remoteBind", deleted);
        }
        JSONObject reply = CloudState.status(0).put("uid", uid);
        if (cmd != 221) {
            JSONObject row = CloudState.copyInto(new JSONObject().put("remoteBindId", CloudState.newId()),
                    request.getJSONObject("remoteBind")).put("uid", uid);
            family.put("remoteBind", row);
            reply.put("remoteBind", row);
        }
        state.changed(family);
        return cmd == 219 ? reply : reply.put(cmd == 220 ? "deleteRemoteBindId" : "remoteBindId", deleted);
    }

    /**
     * cmd 275: the firmware released for the devices asked for (targetType 0: a device by its extAddr, 1: a hub by
     * its uid), or without a list for the devices of the hub uid names (of the whole family without one).
     */
    private JSONObject newVersions(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        JSONArray asked = request.optJSONArray("deviceVersionArray");
        String uid = request.optString("uid");
        JSONArray found = new JSONArray();
        for (JSONObject info : firmware.getOrDefault(family.familyId, new ArrayList<>())) {
            boolean wanted = asked == null || asked.length() == 0 ? uid.isEmpty() || uid.equals(info.optString("uid"))
                    : false;
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject one = asked.getJSONObject(i);
                wanted |= one.optInt("targetType") == info.optInt("targetType")
                        && one.optString("target").equals(info.optString("target"));
            }
            if (wanted) {
                found.put(info);
            }
        }
        return CloudState.status(0).put("familyId", family.familyId).put("deviceNewVersionArray", found);
    }

    /** cmd 76: the device installs the firmware asked for; its progress is reported (76) up to 100. */
    private JSONObject upgrade(CloudState.Account account, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        CloudState.Family family = state.familyOfRow(account, "gateway", uid);
        if (family == null) {
            return CloudState.status(26).put("uid", uid);
        }
        List<JSONObject> released = firmware.getOrDefault(family.familyId, new ArrayList<>());
        for (JSONObject info : new ArrayList<>(released)) {
            boolean target = info.optString("target").equals(request.optString("extAddr"))
                    || info.optString("target").equals(uid) && !request.has("extAddr");
            if (uid.equals(info.optString("uid")) && target
                    && info.optString("newVersion").equals(request.optString("version"))) {
                released.remove(info);
                String familyId = family.familyId;
                for (int progress : new int[]{50, 100}) {
                    JSONObject report = new JSONObject().put("cmd", 76).put("status", 0).put("uid", uid)
                            .put("progress", progress);
                    state.queue(() -> state.server.pushToFamily(familyId, report));
                }
                return CloudState.status(0).put("uid", uid);
            }
        }
        return CloudState.status(1).put("uid", uid);
    }

    /**
     * cmd 117: arms one mode (isArm 0: that mode 0 at home or 2 away, the other mode 1) or disarms (isArm 1 or any
     * other: both modes 1, disarmed), as the SDK (NewSecurityRequest) and the app read it.
     */
    private JSONObject arm(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        JSONObject chosen = family.row("security", request.optString("securityId"));
        if (!chosen.has("securityId")) {
            return CloudState.status(26).put("familyId", family.familyId);
        }
        int isArm = request.optInt("isArm");
        for (JSONObject security : family.live("security")) {
            int value = 1;
            if (isArm == 0 && security == chosen) {
                value = security.optInt("secType") == 0 ? 0 : 2;
            }
            family.put("security", security.put("isArm", value).put("isOccurred", 0));
        }
        state.changed(family);
        return CloudState.status(0).put("familyId", family.familyId);
    }

    /** The family's security modes (0 at home, 1 away), disarmed (isArm 1), once it has a hub. */
    void security(CloudState.Family family) throws JSONException {
        if (!family.live("security").isEmpty()) {
            return;
        }
        String[] names = {"在家安防", "离家安防"};
        for (int secType = 0; secType < names.length; secType++) {
            family.put("security", new JSONObject().put("securityId", CloudState.newId())
                    .put("familyId", family.familyId).put("name", names[secType]).put("secType", secType)
                    .put("type", 0).put("isArm", 1).put("isOccurred", 0));
        }
    }

    /**
     * cmd 130: a device's records, newest first; type 0 all, otherwise that type; those after maxSequence when it is
     * set, those before minSequence when it is set, else the newest readCount.
     */
    private JSONObject statusRecords(CloudState.Account account, JSONObject request) throws JSONException {
        String deviceId = request.optString("deviceId");
        if (state.memberFamily(account, request.optString("familyId")) == null) {
            return CloudState.status(75);
        }
        int type = request.optInt("type");
        int max = request.optInt("maxSequence", -1);
        int min = request.optInt("minSequence", -1);
        int count = request.optInt("readCount", 20);
        JSONArray list = new JSONArray();
        List<JSONObject> kept = records.getOrDefault(deviceId, new ArrayList<>());
        for (int i = kept.size() - 1; i >= 0 && (count <= 0 || list.length() < count); i--) {
            int sequence = kept.get(i).getInt("sequence");
            boolean ofType = type == 0 || kept.get(i).optInt("type") == type;
            if (ofType && (max <= 0 || sequence > max) && (min <= 0 || sequence < min)) {
                list.put(kept.get(i));
            }
        }
        return CloudState.status(0).put("uid", request.optString("uid")).put("deviceId", deviceId)
                .put("statusRecordList", list);
    }

    /** The record a sensor's hub keeps of a new state: its alarm text, or 恢复正常 when value1 is back to 0. */
    private void record(CloudState.Family family, JSONObject device, JSONObject status) throws JSONException {
        String text = ALARM_TEXTS.get(device.optInt("deviceType"));
        if (text == null) {
            return;
        }
        long now = CloudState.now();
        JSONObject record = state.stamp(new JSONObject(), now, now).put("messageId", CloudState.newId())
                .put("familyId", family.familyId).put("userId", family.creatorId)
                .put("uid", device.optString("uid")).put("deviceId", device.getString("deviceId"))
                .put("deviceType", device.optInt("deviceType")).put("time", now).put("readType", 0).put("type", 0).put("isPush", 1)
                .put("text", status.optInt("value1") == 1 ? text : "恢复正常");
        for (int v = 1; v <= 4; v++) {
            record.put("value" + v, status.optInt("value" + v));
        }
        keep(record);
    }

    /** Keeps a record that a device's hub reports (a sensor's event, a lock's unlock or alarm) for cmd 130. */
    void keep(JSONObject record) throws JSONException {
        int sequence = recordSequences.merge(record.getString("familyId"), 1, Integer::sum);
        record.put("sequence", sequence).put("classifiedSequence", sequence);
        records.computeIfAbsent(record.getString("deviceId"), key -> new ArrayList<>()).add(record);
    }

    /** Copies of the live rows of a family's table (timers, security...), for a test to read. */
    public JSONArray rows(String familyId, String table) throws JSONException {
        synchronized (state) {
            return new JSONArray(new JSONArray(state.families.get(familyId).live(table)).toString());
        }
    }

    // ---- what the hub reports by itself ----

    /**
     * The maker released a firmware for a device of a hub (targetType 0, target its extAddr) or for the hub
     * (targetType 1, target its uid), of firmware type {@code type}.
     */
    public void firmware(String familyId, String uid, int targetType, String target, int type, String newVersion)
            throws JSONException {
        synchronized (state) {
            firmware.computeIfAbsent(familyId, key -> new ArrayList<>()).add(new JSONObject().put("uid", uid)
                    .put("targetType", targetType).put("target", target).put("type", type)
                    .put("newVersion", newVersion).put("downloadUrl", "http://127.0.0.1/firmware/" + newVersion)
                    .put("md5", CloudState.newId()).put("size", 204800).put("isForce", 0)
                    .put("description", "修复已知问题").put("upgradeTime", CloudState.now()));
        }
    }

    /**
     * A device changed by hand, or a sensor's new reading or event: its status takes value1..value4, members get
     * 42; a sensor's event is kept as a record.
     */
    public void report(String familyId, String deviceId, int value1, int value2, int value3, int value4)
            throws JSONException {
        synchronized (state) {
            CloudState.Family family = state.families.get(familyId);
            JSONObject action = new JSONObject().put("value1", value1).put("value2", value2).put("value3", value3)
                    .put("value4", value4);
            JSONObject device = family.row("device", deviceId);
            state.apply(family, device, action);
            record(family, device, action);
        }
    }

    /** A sensor reports its readings (temperature in tenths of a degree, humidity, PM2.5, CO2): members get 143. */
    public void sensorData(String familyId, String deviceId, int temperature, int humidity, int pm25, int co2)
            throws JSONException {
        synchronized (state) {
            JSONObject device = state.families.get(familyId).row("device", deviceId);
            state.server.pushToFamily(familyId, new JSONObject().put("cmd", 143).put("status", 0)
                    .put("uid", device.optString("uid")).put("deviceId", deviceId).put("timestamp", CloudState.now())
                    .put("temperature", temperature).put("humidity", humidity).put("pm25", pm25).put("co2", co2));
        }
    }

    /** A hub (deviceId null) or one device goes online or offline: its status keeps it, members get 53. */
    public void online(String familyId, String uid, String deviceId, boolean online) throws JSONException {
        synchronized (state) {
            CloudState.Family family = state.families.get(familyId);
            JSONObject report = new JSONObject().put("cmd", 53).put("status", 0).put("uid", uid)
                    .put("online", online ? 1 : 0);
            if (deviceId == null) {
                family.put("gateway", family.row("gateway", uid).put("netState", online ? 1 : 0));
                for (JSONObject device : family.live("device")) {
                    if (uid.equals(device.optString("uid"))) {
                        family.put("deviceStatus", family.row("deviceStatus", device.getString("deviceId"))
                                .put("online", online ? 1 : 0));
                    }
                }
            } else {
                family.put("deviceStatus", family.row("deviceStatus", deviceId).put("online", online ? 1 : 0));
                report.put("deviceId", deviceId);
            }
            state.server.pushToFamily(familyId, report);
        }
    }

    /** A hub lost its link to the cloud without a word: the cloud finds out at the next order (status 7). */
    public void hubLost(String familyId, String uid) throws JSONException {
        synchronized (state) {
            CloudState.Family family = state.families.get(familyId);
            family.put("gateway", family.row("gateway", uid).put("netState", 0));
        }
    }

    /** A device left its hub (reset at the device): it is deleted, members get 162. */
    public void deviceLeft(String familyId, String deviceId) throws JSONException {
        synchronized (state) {
            CloudState.Family family = state.families.get(familyId);
            String uid = family.row("device", deviceId).optString("uid");
            family.delete("device", deviceId);
            family.delete("deviceStatus", deviceId);
            state.server.pushToFamily(familyId, new JSONObject().put("cmd", 162).put("status", 0).put("uid", uid)
                    .put("deviceId", deviceId));
        }
    }
}
