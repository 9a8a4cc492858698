// Stand-in for the HomeMate cloud: the commands of adding devices (search and join through a hub, QR codes, MixPad binding, Wi-Fi devices) and the door lock's users and passwords; see CloudState.
package standin.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The cloud stand-in's commands of adding devices (search and join through a hub, QR codes, MixPad binding, Wi-Fi
 * devices) and the door lock's users and passwords, on {@link CloudState}'s data. Hardware is put in by the seeding
 * calls a test makes, as the hub would report it: a device that joins a hub while the hub searches
 * ({@link #joinDevice}), a MixPad that was made with its QR code ({@link #addMixPadQrCode}), the indoor units wired to
 * a ModBus gateway ({@link #wireModBusUnits}), a lock's users ({@link #addLockUser}) and its unlock and alarm records
 * ({@link #lockRecord}, kept with the device part's records for cmd 130), a device going off line
 * ({@link #setOnline}). Commands: 5 device search, 131 lock
 * alarm receivers, 185 device settings, 215 gateway binding, 244 lock user fields, 246 / 247 temporary passwords, 265
 * QR code info, 348 ModBus configuration.
 */
public final class AddDeviceCommands implements CloudState.Part {

    private final CloudState state;
    /** Hubs (uid) that search for new devices now (cmd 5 "open" until "close"). */
    private final Set<String> searching = new HashSet<>();
    /** QR codes printed on hubs that were made (qrCodeNo, type, token, uid), for getDeviceDesc and cmd 265. */
    private final List<JSONObject> qrCodes = new ArrayList<>();
    /** Indoor units wired to a ModBus gateway (its deviceId), found when the hub configures it. */
    private final Map<String, JSONArray> modBusUnits = new HashMap<>();

    AddDeviceCommands(CloudState state) {
        this.state = state;
        state.tables.add(new String[]{"doorUserBind", "bindId"});
        state.tables.add(new String[]{"authorizedUnlock", "authorizedUnlockId"});
        state.tables.add(new String[]{"deviceSetting", "settingId"});
        state.tables.add(new String[]{"securityWarning", "secWarningId"});
    }

    @Override
    public JSONObject reply(CloudState.Account account, CloudServer.Connection connection, int cmd, JSONObject request)
            throws JSONException {
        switch (cmd) {
            case 5:
                return searchDevice(account, request);
            case 265:
                return qrCodeInfo(request);
            case 215:
                return bindGateway(account, request);
            case 348:
                return configModBus(account, request);
            case 185:
                return deviceSetting(account, request);
            case 131:
                return securityWarning(account, request);
            case 244:
                return editLockUser(account, request);
            case 246:
                return authorizeUnlock(account, request);
            case 247:
                return cancelAuthorizedUnlock(account, request);
            default:
                return null;
        }
    }

    // ---- seeding: what the hardware reports ----

    /**
     * A device that joins the hub {@code uid} (fields of the Device bo, as in {@link CloudState#addHub}): it joins
     * only while the hub searches; then it is stored in the hub's family and reported to the family's members (37)
     * as the hub reports a new device. Returns whether it joined.
     */
    public boolean joinDevice(String uid, JSONObject device) throws JSONException {
        synchronized (state) {
            CloudState.Family family = familyOfHub(uid);
            if (family == null || !searching.contains(uid)) {
                return false;
            }
            JSONObject row = new JSONObject(device.toString());
            JSONObject status = new JSONObject().put("uid", uid).put("online", 1).put("alarmType", 0);
            for (int v = 1; v <= 4; v++) {
                status.put("value" + v, row.optInt("value" + v));
                row.remove("value" + v);
            }
            if (row.optString("deviceId").isEmpty()) {
                row.put("deviceId", CloudState.newId());
            }
            row.put("uid", uid).put("roomId", row.optString("roomId"));
            family.put("device", row);
            family.put("deviceStatus", status.put("statusId", CloudState.newId()).put("deviceId", row.getString("deviceId")));
            JSONObject report = new JSONObject().put("cmd", 37).put("status", 0).put("uid", uid)
                    .put("device", new JSONArray().put(new JSONObject(row.toString())))
                    .put("deviceStatus", new JSONArray().put(new JSONObject(status.toString())));
            String familyId = family.familyId;
            state.server.pushToFamily(familyId, report);
            state.server.pushToFamily(familyId, CloudState.dataChanged(familyId));
            return true;
        }
    }

    /**
     * A user of a lock as its hub reports it: authorizedId (1..25 the lock's own users), name, and the
     * fingerprints / passwords / cards it holds (fp1..fp4, pwd1, pwd2, rf1, rf2). Returns the row's bindId.
     */
    public String addLockUser(String familyId, String deviceId, JSONObject user) throws JSONException {
        synchronized (state) {
            CloudState.Family family = state.families.get(familyId);
            JSONObject lock = family.row("device", deviceId);
            JSONObject row = CloudState.copyInto(new JSONObject().put("bindId", CloudState.newId()), user)
                    .put("uid", lock.getString("uid")).put("extAddr", lock.optString("extAddr"))
                    .put("deviceId", deviceId).put("familyId", familyId);
            family.put("doorUserBind", row);
            state.changed(family);
            return row.getString("bindId");
        }
    }

    /**
     * A record the lock reports (an unlock by a user, or an alarm): type 0 an unlock, 1 an alarm; value1..value4 as
     * the lock sends them; text as shown. Kept for cmd 130.
     */
    public void lockRecord(String familyId, String deviceId, int type, String text, int... values)
            throws JSONException {
        synchronized (state) {
            CloudState.Family family = state.families.get(familyId);
            JSONObject lock = family.row("device", deviceId);
            JSONObject record = new JSONObject().put("messageId", CloudState.newId()).put("familyId", familyId)
                    .put("deviceId", deviceId).put("uid", lock.getString("uid")).put("text", text)
                    .put("deviceType", lock.optInt("deviceType")).put("type", type)
                    .put("time", CloudState.now()).put("readType", 0);
            for (int v = 1; v <= 4; v++) {
                record.put("value" + v, v <= values.length ? values[v - 1] : 0);
            }
            long now = CloudState.now();
            state.devices().keep(state.stamp(record, now, now));
        }
    }

    /**
     * A MixPad that was made, with the QR code printed on it: number {@code qrCodeNo} (the id in the code's address)
     * and {@code token} (its content), for the hub {@code uid}. Not in any family until a user binds it.
     */
    public void addMixPadQrCode(int qrCodeNo, String token, String uid) throws JSONException {
        synchronized (state) {
            long now = CloudState.now();
            qrCodes.add(state.stamp(new JSONObject().put("qrCodeId", CloudState.newId()).put("qrCodeNo", qrCodeNo)
                    .put("type", "mixpad").put("picUrl", "").put("token", token).put("uid", uid), now, now));
        }
    }

    /** The REST answer of getDeviceDesc (query: source, lastUpdateTime in s): the QR codes changed since then. */
    JSONObject deviceDescs(String query) throws JSONException {
        long since = 0;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("lastUpdateTime=")) {
                try {
                    since = Long.parseLong(pair.substring("lastUpdateTime=".length()));
                } catch (NumberFormatException e) {
                    since = 0;
                }
            }
        }
        JSONArray codes = new JSONArray();
        synchronized (state) {
            for (JSONObject code : qrCodes) {
                if (code.optLong("updateTimeSec") >= since) {
                    JSONObject row = new JSONObject(code.toString());
                    row.remove("token");
                    row.remove("uid");
                    codes.put(row);
                }
            }
        }
        return new JSONObject().put("errorCode", 0).put("errorMessage", "").put("deviceDescList", new JSONArray())
                .put("deviceLanguageList", new JSONArray()).put("qrCodeList", codes);
    }

    /**
     * The indoor air-conditioners wired to a ModBus gateway (fields of the Device bo): the hardware that the hub finds
     * when it configures the gateway (cmd 348).
     */
    public void wireModBusUnits(String modBusDeviceId, JSONArray units) {
        synchronized (state) {
            modBusUnits.put(modBusDeviceId, units);
        }
    }

    /** A device of a family goes off line (its hub no longer hears it) or comes back; members load the change. */
    public void setOnline(String familyId, String deviceId, boolean online) throws JSONException {
        synchronized (state) {
            CloudState.Family family = state.families.get(familyId);
            family.put("deviceStatus", family.row("deviceStatus", deviceId).put("online", online ? 1 : 0));
            state.changed(family);
        }
    }

    // ---- adding devices ----

    /** cmd 5: a hub (those of uidList, or every hub of the family) starts ("open") or stops ("close") searching. */
    private JSONObject searchDevice(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        Set<String> hubs = new HashSet<>();
        JSONArray uids = request.optJSONArray("uidList");
        for (int i = 0; uids != null && i < uids.length(); i++) {
            hubs.add(uids.getString(i));
        }
        if (hubs.isEmpty()) {
            for (JSONObject gateway : family.live("gateway")) {
                hubs.add(gateway.getString("uid"));
            }
        }
        for (String uid : hubs) {
            if (!family.row("gateway", uid).has("uid")) {
                return CloudState.status(26).put("familyId", family.familyId);
            }
        }
        if ("open".equals(request.optString("type"))) {
            searching.addAll(hubs);
        } else {
            searching.removeAll(hubs);
        }
        return CloudState.status(0).put("familyId", family.familyId);
    }

    /**
     * cmd 348: the hub opens ("open") or closes the configuration of a ModBus gateway; on open it reads the
     * gateway's profile and finds the indoor units wired to it, which join the family as devices of the hub.
     */
    private JSONObject configModBus(CloudState.Account account, JSONObject request) throws JSONException {
        String deviceId = request.optString("deviceId");
        CloudState.Family family = state.familyOfRow(account, "device", deviceId);
        if (family == null) {
            return CloudState.status(26);
        }
        String uid = family.row("device", deviceId).getString("uid");
        JSONArray units = modBusUnits.get(deviceId);
        JSONObject param = request.optJSONObject("param");
        if ("open".equals(request.optString("type")) && units != null && param != null
                && !param.optString("productId").isEmpty()) {
            for (int i = 0; i < units.length(); i++) {
                JSONObject unit = new JSONObject(units.getJSONObject(i).toString());
                String unitId = deviceId + "_" + unit.optInt("endpoint");
                if (family.row("device", unitId).optInt("delFlag", 1) == 0) {
                    continue;
                }
                unit.put("deviceId", unitId).put("uid", uid).put("roomId", unit.optString("roomId"));
                family.put("device", unit);
                family.put("deviceStatus", new JSONObject().put("statusId", CloudState.newId()).put("deviceId", unitId)
                        .put("uid", uid).put("online", 1).put("alarmType", 0));
            }
            state.changed(family);
        }
        return CloudState.status(0).put("uid", uid).put("deviceId", deviceId);
    }

    /**
     * cmd 265: what a scanned hub code (its token) stands for: the hub's uid, and the family it is in when it is bound
     * already (the scanning user may then join that family).
     */
    private JSONObject qrCodeInfo(JSONObject request) throws JSONException {
        String token = request.optString("token");
        for (JSONObject code : qrCodes) {
            if (!token.isEmpty() && token.equals(code.optString("token"))) {
                String uid = code.getString("uid");
                JSONObject data = new JSONObject().put("uid", uid);
                CloudState.Family family = familyOfHub(uid);
                if (family != null) {
                    data.put("family", new JSONObject().put("familyId", family.familyId)
                            .put("familyName", family.familyName));
                }
                return CloudState.status(0).put("data", data);
            }
        }
        return CloudState.status(26);
    }

    /**
     * cmd 215: binds a hub that was made (a known QR code) to the user's family: its gateway row, the bind to the user,
     * and the hub's own device (a MixPad, type 114). A hub bound to another family answers 27 with that family.
     */
    private JSONObject bindGateway(CloudState.Account account, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75).put("uid", uid);
        }
        JSONObject made = null;
        for (JSONObject code : qrCodes) {
            if (uid.equals(code.optString("uid"))) {
                made = code;
            }
        }
        if (made == null) {
            return CloudState.status(26).put("uid", uid);
        }
        CloudState.Family bound = familyOfHub(uid);
        if (bound != null && bound != family) {
            return CloudState.status(27).put("uid", uid).put("family", new JSONObject()
                    .put("familyId", bound.familyId).put("familyName", bound.familyName));
        }
        JSONObject gateway = new JSONObject().put("uid", uid).put("gatewayId", uid).put("model", "mixpad")
                .put("netState", 1);
        family.put("gateway", gateway);
        JSONObject bind = new JSONObject().put("bindId", CloudState.newId()).put("uid", uid)
                .put("userId", account.userId).put("familyId", family.familyId).put("userType", 0);
        family.put("userGatewayBind", bind);
        JSONObject device = new JSONObject().put("deviceId", CloudState.newId()).put("uid", uid)
                .put("deviceName", "MixPad").put("deviceType", 114).put("appDeviceId", 0).put("extAddr", uid)
                .put("endpoint", 0).put("model", "mixpad").put("roomId", "");
        family.put("device", device);
        JSONObject status = new JSONObject().put("statusId", CloudState.newId()).put("deviceId",
                device.getString("deviceId")).put("uid", uid).put("online", 1).put("alarmType", 0);
        family.put("deviceStatus", status);
        state.changed(family);
        return CloudState.status(0).put("uid", uid).put("familyId", family.familyId).put("gateway", gateway)
                .put("userGatewayBind", bind).put("device", device).put("deviceList", new JSONArray())
                .put("deviceStatusList", new JSONArray().put(status));
    }

    private CloudState.Family familyOfHub(String uid) {
        for (CloudState.Family family : state.families.values()) {
            JSONObject gateway = family.row("gateway", uid);
            if (gateway.has("uid") && gateway.optInt("delFlag") == 0) {
                return family;
            }
        }
        return null;
    }

    // ---- the door lock ----

    /**
     * cmd 185: sets parameters of a device (one paramId / paramValue, or a deviceSettings list of them), kept one row
     * per device and paramId; the lock's record push setting is one per lock user (paramId its bindId, 1 not pushed).
     */
    private JSONObject deviceSetting(CloudState.Account account, JSONObject request) throws JSONException {
        JSONArray settings = request.optJSONArray("deviceSettings");
        if (settings == null) {
            settings = new JSONArray().put(request);
        }
        CloudState.Family family = null;
        JSONArray rows = new JSONArray();
        for (int i = 0; i < settings.length(); i++) {
            JSONObject setting = settings.getJSONObject(i);
            String deviceId = setting.optString("deviceId");
            family = state.familyOfRow(account, "device", deviceId);
            if (family == null) {
                return CloudState.status(26);
            }
            String paramId = setting.optString("paramId");
            JSONObject row = family.row("deviceSetting", deviceId + "_" + paramId)
                    .put("settingId", deviceId + "_" + paramId).put("deviceId", deviceId).put("paramId", paramId)
                    .put("paramType", setting.optInt("paramType")).put("paramValue", setting.optString("paramValue"))
                    .put("uid", family.row("device", deviceId).optString("uid"));
            family.put("deviceSetting", row);
            rows.put(row);
        }
        if (family == null) {
            return CloudState.status(1);
        }
        state.changed(family);
        JSONObject reply = CloudState.status(0).put("uid", request.optString("uid"));
        return request.has("deviceSettings") ? reply.put("deviceSettings", rows)
                : CloudState.copyInto(reply, rows.getJSONObject(0));
    }

    /**
     * cmd 131: who is told of a lock's (securityId's) alarms, as the user chose: warningType 0 only the admins, 1 all
     * members; one row per user and lock. The reply names the row's id as the client reads it (secWarnindId).
     */
    private JSONObject securityWarning(CloudState.Account account, JSONObject request) throws JSONException {
        String securityId = request.optString("securityId");
        CloudState.Family family = state.familyOfRow(account, "device", securityId);
        if (family == null) {
            return CloudState.status(26);
        }
        JSONObject warning = null;
        for (JSONObject row : family.live("securityWarning")) {
            if (securityId.equals(row.optString("securityId")) && account.userId.equals(row.optString("userId"))) {
                warning = row;
            }
        }
        if (warning == null) {
            warning = new JSONObject().put("secWarningId", CloudState.newId()).put("securityId", securityId)
                    .put("userId", account.userId).put("familyId", family.familyId);
        }
        warning.put("warningType", request.optInt("warningType"));
        family.put("securityWarning", warning);
        state.changed(family);
        return CloudState.status(0).put("secWarnindId", warning.getString("secWarningId"))
                .put("warningType", warning.getInt("warningType")).put("updateTime", warning.getString("updateTime"));
    }

    /** cmd 244: changes fields of a lock user (its name, the member it is linked to...). */
    private JSONObject editLockUser(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        JSONObject user = family == null ? null : lockUser(family, request.optString("uid"),
                request.optInt("authorizedId"));
        if (user == null) {
            return CloudState.status(26);
        }
        for (String field : new String[]{"name", "userId", "fp1", "fp2", "fp3", "fp4", "pwd1", "pwd2", "rf1", "rf2"}) {
            if (request.has(field)) {
                user.put(field, request.get(field));
            }
        }
        family.put("doorUserBind", user);
        state.changed(family);
        return CloudState.status(0).put("uid", user.getString("uid"));
    }

    /**
     * cmd 246: a temporary password for a lock (type 2): a new user of the lock (the next free authorizedId above
     * the lock's own), valid effectTime minutes from now for number unlocks; the code goes back to the app.
     */
    private JSONObject authorizeUnlock(CloudState.Account account, JSONObject request) throws JSONException {
        String deviceId = request.optString("deviceId");
        CloudState.Family family = state.familyOfRow(account, "device", deviceId);
        if (family == null) {
            return CloudState.status(26);
        }
        if (family.row("deviceStatus", deviceId).optInt("online", 1) == 0) {
            return CloudState.status(8);
        }
        String uid = family.row("device", deviceId).getString("uid");
        int authorizedId = 26;
        while (lockUser(family, uid, authorizedId) != null) {
            authorizedId++;
        }
        long now = CloudState.now();
        JSONObject auth = new JSONObject().put("authorizedUnlockId", CloudState.newId()).put("deviceId", deviceId)
                .put("uid", uid).put("familyId", family.familyId).put("authorizedId", authorizedId)
                .put("phone", request.optString("phone")).put("userName", request.optString("userName"))
                .put("day", state.dateFormat.format(now * 1000).substring(0, 10))
                .put("time", request.optInt("effectTime")).put("number", request.optInt("number"))
                .put("startTime", now).put("unlockNum", 0).put("authorizeStatus", 0).put("isSmsResend", 0)
                .put("pwdUseType", request.optInt("type"));
        family.put("authorizedUnlock", auth);
        JSONObject user = new JSONObject().put("bindId", CloudState.newId()).put("uid", uid).put("deviceId", deviceId)
                .put("familyId", family.familyId).put("authorizedId", authorizedId)
                .put("extAddr", family.row("device", deviceId).optString("extAddr"))
                .put("name", request.optString("userName"));
        family.put("doorUserBind", user);
        state.changed(family);
        String code = String.format(Locale.US, "%06d", state.random.nextInt(1000000));
        return CloudState.status(0).put("uid", uid).put("authorizedUnlock", auth).put("doorUserBind", user)
                .put("code", code);
    }

    /** cmd 247: revokes a temporary password (the lock user of that authorizedId and its authorization). */
    private JSONObject cancelAuthorizedUnlock(CloudState.Account account, JSONObject request) throws JSONException {
        String deviceId = request.optString("deviceId");
        CloudState.Family family = state.familyOfRow(account, "device", deviceId);
        int authorizedId = request.optInt("userId");
        if (family == null) {
            return CloudState.status(26);
        }
        boolean found = false;
        for (JSONObject auth : family.live("authorizedUnlock")) {
            if (deviceId.equals(auth.optString("deviceId")) && auth.optInt("authorizedId") == authorizedId) {
                family.delete("authorizedUnlock", auth.getString("authorizedUnlockId"));
                found = true;
            }
        }
        JSONObject user = lockUser(family, request.optString("uid"), authorizedId);
        if (user != null) {
            family.delete("doorUserBind", user.getString("bindId"));
        }
        if (!found) {
            return CloudState.status(26);
        }
        state.changed(family);
        return CloudState.status(0).put("uid", request.optString("uid"));
    }

    private static JSONObject lockUser(CloudState.Family family, String uid, int authorizedId) {
        for (JSONObject user : family.live("doorUserBind")) {
            if (uid.equals(user.optString("uid")) && user.optInt("authorizedId") == authorizedId) {
                return user;
            }
        }
        return null;
    }
}
