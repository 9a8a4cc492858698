// Stand-in for the HomeMate cloud's data (accounts, families, devices, scenes in memory); see the class comment.
package standin.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the HomeMate cloud's data side (not a served package): what {@link CloudServer} answers with. Keeps in
 * memory the accounts (phone or email user name, password as the upper-case MD5 hex the client sends, userId,
 * nickname), the SMS codes it makes per phone, families with members, and per family the tables the SDK loads
 * (floor, room, gateway, userGatewayBind, device, deviceStatus, scene, sceneBind, linkage with its conditions and
 * outputs, timing). Rows carry the field names of the SDK's bo classes; a deleted row stays with delFlag 1 so a load
 * since an earlier time hands the deletion on. Hubs and their devices are hardware: {@link #addHub} puts them in a
 * family as a hub would report them; everything else is made by the SDK's own requests.
 */
public class CloudState {

    /** Tables of a family that cmd 147 hands out, with the key field of their rows. */
    private static final String[][] TABLES = {
            {"floor", "floorId"}, {"room", "roomId"}, {"gateway", "uid"}, {"userGatewayBind", "bindId"},
            {"device", "deviceId"}, {"deviceStatus", "deviceId"}, {"scene", "sceneNo"},
            {"sceneBind", "sceneBindId"}, {"linkage", "linkageId"}, {"linkageCondition", "linkageConditionId"},
            {"linkageOutput", "linkageOutputId"}, {"timing", "timingId"}};

    /** Commands answered for a logged-in user only. */
    private static final Set<Integer> USER_CMDS = new HashSet<>(Arrays.asList(
            4, 7, 8, 9, 10, 12, 13, 15, 32, 36, 55, 56, 57, 58, 59, 70, 83, 147, 164, 165, 166, 167, 173, 191, 192, 193,
            194, 195, 196, 197, 201, 210, 211, 212, 213, 230, 263));

    /** Fields of a timer request that the Timing bo keeps (its order is kept as command). */
    private static final String[] TIMING_FIELDS = {"uid", "deviceId", "name", "value1", "value2", "value3", "value4",
            "hour", "minute", "second", "week", "freq", "pluseNum", "pluseData", "timingType", "resourceId", "typeId",
            "isHD", "themeId", "isPause"};

    /** Tables of a family that cmd 147 hands out: TABLES and those that the parts add. */
    final List<String[]> tables = new ArrayList<>(Arrays.asList(TABLES));
    /** Commands of one area each, answered after this class's own (see {@link Part}). */
    private final SceneCommands scenes = new SceneCommands(this);
    private final List<Part> parts = Arrays.asList(new DeviceCommands(this), new AddDeviceCommands(this),
            scenes, new FamilyCommands(this), new WifiDeviceCommands(this));
    final CloudServer server;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<CloudServer.Connection, String> checkedPhones = new HashMap<>();
    final Map<String, Family> families = new LinkedHashMap<>();
    final Map<String, JSONObject> phoneInfos = new HashMap<>();
    final Random random = new Random();
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    final ThreadLocal<List<Runnable>> pendingPushes = new ThreadLocal<>();

    CloudState(CloudServer server) {
        this.server = server;
    }

    /** The last SMS code made for a phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The part of adding devices and the door lock, with its seeding calls (a device joining, lock users and records). */
    public AddDeviceCommands addDevice() {
        return (AddDeviceCommands) parts.get(1);
    }

    /**
     * Puts a hub and the devices it reports into a family: a gateway row, the bind of the hub to the family (under
     * the family's creator), one device row per entry of {@code devices} (fields of the Device bo: deviceName,
     * deviceType, appDeviceId, extAddr, endpoint, model, [deviceId], [roomId]) and its status (value1..value4 of the
     * entry, online unless the entry's online is 0), and the family's security modes if it has none. Members of the
     * family get a data-changed push.
     */
    public synchronized void addHub(String familyId, String uid, String model, JSONArray devices) throws JSONException {
        Family family = families.get(familyId);
        if (family == null) {
            throw new IllegalArgumentException("no family " + familyId);
        }
        family.put("gateway", new JSONObject().put("uid", uid).put("gatewayId", uid).put("model", model)
                .put("netState", 1));
        family.put("userGatewayBind", new JSONObject().put("bindId", newId()).put("uid", uid)
                .put("userId", family.creatorId).put("familyId", familyId).put("userType", 0));
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = new JSONObject(devices.getJSONObject(i).toString());
            // online: 1 unless the entry says 0 (a device the hub reports offline)
            JSONObject status = new JSONObject().put("uid", uid).put("online", device.optInt("online", 1))
                    .put("alarmType", 0);
            device.remove("online");
            for (int v = 1; v <= 4; v++) {
                status.put("value" + v, device.optInt("value" + v));
                device.remove("value" + v);
            }
            if (device.optString("deviceId").isEmpty()) {
                device.put("deviceId", newId());
            }
            device.put("uid", uid).put("roomId", device.optString("roomId"));
            family.put("device", device);
            family.put("deviceStatus", status.put("statusId", newId()).put("deviceId", device.getString("deviceId")));
        }
        devices().security(family);
        changed(family);
    }

    /**
     * A request from another phone of a registered account (a second member in a test): answered from the state as
     * the server answers that account's connection, the pushes it makes sent to the connected members. Returns the
     * reply body.
     */
    public JSONObject request(String userName, int cmd, JSONObject request) {
        CloudServer.Connection other = server.new Connection(null);
        synchronized (this) {
            other.userId = accountByName(userName).userId;
        }
        JSONObject reply = handle(other, cmd, request);
        flushPushes();
        return reply;
    }

    /**
     * A device of a family raises an alarm, as its hub reports one: the members get a security message and an info
     * push (infoType 1) naming the device.
     */
    public synchronized void alarm(String familyId, String deviceId, String text) throws JSONException {
        Family family = families.get(familyId);
        JSONObject device = family == null ? new JSONObject() : family.row("device", deviceId);
        if (!device.has("deviceId")) {
            throw new IllegalArgumentException("no device " + deviceId + " in family " + familyId);
        }
        for (Part part : parts) {
            if (part instanceof FamilyCommands) {
                ((FamilyCommands) part).alarm(family, device, text);
            }
        }
    }

    /** A copy of the status row of a device in a family (value1..value4, online), or an empty object. */
    public synchronized JSONObject deviceStatus(String familyId, String deviceId) throws JSONException {
        Family family = families.get(familyId);
        return new JSONObject(family == null ? "{}" : family.row("deviceStatus", deviceId).toString());
    }

    /** The device side: what a hub reports by itself (a device's state, online or offline, a device gone). */
    public DeviceCommands devices() {
        for (Part part : parts) {
            if (part instanceof DeviceCommands) {
                return (DeviceCommands) part;
            }
        }
        throw new IllegalStateException("no device part");
    }

    /** Wi-Fi devices that reach the cloud by themselves (AP pairing), with their seeding call. */
    public WifiDeviceCommands wifiDevices() {
        for (Part part : parts) {
            if (part instanceof WifiDeviceCommands) {
                return (WifiDeviceCommands) part;
            }
        }
        throw new IllegalStateException("no Wi-Fi device part");
    }

    /**
     * A device's new status as its hub reports it (value1..value4 of {@code values}): stored, sent to the family's
     * members (42), and the automations whose device condition it meets run their outputs.
     */
    public synchronized void report(String familyId, String deviceId, JSONObject values) throws JSONException {
        Family family = families.get(familyId);
        if (family == null || !family.row("device", deviceId).has("deviceId")) {
            throw new IllegalArgumentException("no device " + deviceId + " in family " + familyId);
        }
        apply(family, family.row("device", deviceId), values);
    }

    /** A device stops answering its hub (or answers again): its status row's online flag; no push. */
    public synchronized void setOnline(String familyId, String deviceId, boolean online) throws JSONException {
        Family family = families.get(familyId);
        if (family == null || !family.row("deviceStatus", deviceId).has("deviceId")) {
            throw new IllegalArgumentException("no device " + deviceId + " in family " + familyId);
        }
        family.put("deviceStatus", family.row("deviceStatus", deviceId).put("online", online ? 1 : 0));
    }

    synchronized boolean isMember(String userId, String familyId) {
        Family family = families.get(familyId);
        return family != null && family.members.containsKey(userId);
    }

    synchronized void disconnected(CloudServer.Connection connection) {
        checkedPhones.remove(connection);
    }

    /** Sends the pushes that the last {@link #handle} made, after its reply has gone out. */
    void flushPushes() {
        List<Runnable> pushes = pendingPushes.get();
        pendingPushes.remove();
        if (pushes != null) {
            for (Runnable push : pushes) {
                push.run();
            }
        }
    }

    /** Reply body for one request (status and fields; cmd and serial are added by the server), or null for none. */
    synchronized JSONObject handle(CloudServer.Connection connection, int cmd, JSONObject request) {
        pendingPushes.set(new ArrayList<>());
        try {
            // a copy: the server writes it out after the lock is left, while stored rows may change
            JSONObject reply = reply(connection, cmd, request);
            return reply == null ? null : new JSONObject(reply.toString());
        } catch (JSONException e) {
            return new JSONObject(Collections.singletonMap("status", 1));
        }
    }

    private JSONObject reply(CloudServer.Connection connection, int cmd, JSONObject request) throws JSONException {
        switch (cmd) {
            case 2:
                return login(connection, request);
            case 49:
                return getSmsCode(request);
            case 50:
                return checkSmsCode(connection, request);
            case 51:
                return register(connection, request);
            case 74:
                return resetPassword(connection, request);
            default:
                break;
        }
        Account account = accounts.get(connection.userId);
        for (int i = 0; account != null && !USER_CMDS.contains(cmd) && i < parts.size(); i++) {
            JSONObject reply = parts.get(i).reply(account, connection, cmd, request);
            if (reply != null) {
                return reply;
            }
        }
        if (!USER_CMDS.contains(cmd)) {
            System.err.println("cloud stand-in: no handler for cmd " + cmd + " " + request);
            return null;
        }
        if (account == null) {
            return status(2);
        }
        switch (cmd) {
            case 4:
                return readTable(account, request);
            case 7:
            case 9:
                return saveFloor(account, cmd, request);
            case 8:
            case 10:
                return saveRoom(account, cmd, request);
            case 12:
                return deleteFloor(account, request);
            case 13:
                return deleteRoom(account, request);
            case 15:
                return control(account, request);
            case 32:
                return heartbeat(account, request);
            case 36:
                return modifyPassword(account, request);
            case 55:
            case 210:
            case 57:
            case 212:
            case 58:
            case 213:
            case 59:
            case 211:
                return saveTiming(account, cmd, request);
            case 56:
                return logout(connection, request);
            case 70:
                return modifyNickname(account, request);
            case 83:
                phoneInfos.put(account.userId, request);
                return status(0);
            case 147:
                return loadServerData(account, request);
            case 164:
            case 165:
            case 166:
            case 167:
                return saveLinkage(account, cmd, request);
            case 173:
                return createFamily(account, request);
            case 191:
            case 192:
                return saveScene(account, cmd, request);
            case 193:
                return deleteScene(account, request);
            case 194:
            case 195:
            case 196:
                return saveSceneBinds(account, cmd, request);
            case 197:
                return executeScene(account, request);
            case 201:
                return queryFamilies(account, request);
            case 230:
                return hubOnlineStatus(account, request);
            case 263:
                return userGatewayBinds(account, request);
            default:
                return null;
        }
    }

    // ---- accounts ----

    private JSONObject login(CloudServer.Connection connection, JSONObject request) throws JSONException {
        Account account = accountByName(request.optString("userName"));
        if (account == null) {
            return status(16);
        }
        if (!account.password.equals(request.optString("password").toUpperCase(Locale.US))) {
            return status(12);
        }
        connection.userId = account.userId;
        return status(0).put("userId", account.userId);
    }

    private JSONObject getSmsCode(JSONObject request) throws JSONException {
        String phone = request.optString("phone");
        int type = request.optInt("type");
        boolean registered = accountByName(phone) != null;
        // 0 注册、4 换绑新手机号：号码须未注册；其它类型（找回密码等）须已注册
        if ((type == 0 || type == 4) && registered) {
            return status(13);
        }
        if (type != 0 && type != 4 && !registered) {
            return status(16);
        }
        // 四位短信验证码（验证码输入框四格）
        smsCodes.put(phone, String.format(Locale.US, "%04d", random.nextInt(10000)));
        return status(0).put("areaCode", request.optString("areaCode"));
    }

    private JSONObject checkSmsCode(CloudServer.Connection connection, JSONObject request) throws JSONException {
        String phone = request.optString("phone");
        String code = smsCodes.get(phone);
        if (code == null) {
            return status(14);
        }
        if (!code.equals(request.optString("code"))) {
            return status(11);
        }
        smsCodes.remove(phone);
        checkedPhones.put(connection, phone);
        return status(0);
    }

    private JSONObject register(CloudServer.Connection connection, JSONObject request) throws JSONException {
        String phone = request.optString("phone");
        String email = request.optString("email");
        String name = phone.isEmpty() ? email : phone;
        if (name.isEmpty() || accountByName(name) != null) {
            return status(13);
        }
        if (!phone.isEmpty() && !phone.equals(checkedPhones.get(connection))) {
            return status(15);
        }
        checkedPhones.remove(connection);
        String password = request.optString("password").toUpperCase(Locale.US);
        Account account = new Account(newId(), name, phone, email, password);
        account.areaCode = request.optString("areaCode");
        account.updateSec = now();
        accounts.put(account.userId, account);
        return status(0).put("userId", account.userId);
    }

    private JSONObject resetPassword(CloudServer.Connection connection, JSONObject request) throws JSONException {
        String phone = checkedPhones.remove(connection);
        Account account = phone != null ? accountByName(phone) : accounts.get(connection.userId);
        if (account == null) {
            return status(21);
        }
        account.password = request.optString("password").toUpperCase(Locale.US);
        return status(0);
    }

    private JSONObject modifyPassword(Account account, JSONObject request) throws JSONException {
        if (!account.password.equals(request.optString("oldPassword").toUpperCase(Locale.US))) {
            return status(12);
        }
        account.password = request.optString("newPassword").toUpperCase(Locale.US);
        return status(0);
    }

    private JSONObject modifyNickname(Account account, JSONObject request) throws JSONException {
        account.nickname = request.optString("nickname");
        account.updateSec = now();
        JSONObject changed = new JSONObject().put("cmd", 113).put("status", 0);
        queue(() -> server.push(account.userId, changed));
        return status(0);
    }

    private JSONObject logout(CloudServer.Connection connection, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        if (!uid.isEmpty()) {
            return status(0).put("uid", uid);
        }
        connection.userId = null;
        return status(0);
    }

    private JSONObject heartbeat(Account account, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        if (!uid.isEmpty() && familyOfRow(account, "gateway", uid) != null) {
            return status(0).put("uid", uid);
        }
        return status(0);
    }

    // ---- families and their tables ----

    private JSONObject createFamily(Account account, JSONObject request) throws JSONException {
        Family family = new Family(newId(), request.optString("familyName"), account.userId);
        family.members.put(account.userId, 0);
        family.updateSec = now();
        families.put(family.familyId, family);
        return status(0).put("family", familyRow(family, account.userId, 0));
    }

    private JSONObject queryFamilies(Account account, JSONObject request) throws JSONException {
        // type 0 asks for the user's families, type 1 for deleted ones (none are kept)
        JSONArray all = new JSONArray();
        for (Family family : families.values()) {
            if (family.members.containsKey(account.userId) && request.optInt("type") == 0) {
                all.put(familyRow(family, account.userId, all.length()));
            }
        }
        return status(0).put("userId", account.userId).put("type", request.optInt("type")).put("total", all.length())
                .put("familyList", page(all, request.optInt("start"), request.optInt("limit")));
    }

    private JSONObject hubOnlineStatus(Account account, JSONObject request) throws JSONException {
        Family family = memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return status(75);
        }
        JSONArray online = new JSONArray();
        for (JSONObject gateway : family.live("gateway")) {
            online.put(new JSONObject().put("uid", gateway.getString("uid")).put("online", gateway.optInt("netState")));
        }
        return status(0).put("familyId", family.familyId).put("onlineStatus", online);
    }

    private JSONObject userGatewayBinds(Account account, JSONObject request) throws JSONException {
        Family family = memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return status(75);
        }
        JSONArray binds = new JSONArray(family.live("userGatewayBind"));
        return status(0).put("userId", account.userId).put("familyId", family.familyId).put("total", binds.length())
                .put("gatewayList", page(binds, request.optInt("start"), request.optInt("limit")));
    }

    /** cmd 147: every table of the family changed since lastUpdateTime (s), all in page 1 of 1. */
    private JSONObject loadServerData(Account account, JSONObject request) throws JSONException {
        Family family = memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return status(75);
        }
        long since = request.optLong("lastUpdateTime") * 1000;
        int pageIndex = Math.max(1, request.optInt("pageIndex"));
        JSONObject reply = status(0).put("userId", account.userId).put("familyId", family.familyId)
                .put("tPage", 1).put("pageIndex", pageIndex);
        JSONArray names = new JSONArray();
        if (pageIndex == 1) {
            for (String[] table : tables) {
                JSONArray rows = family.since(table[0], since, null);
                if (rows.length() > 0) {
                    names.put(table[0]);
                    reply.put(table[0], rows);
                }
            }
            if (account.updateSec * 1000 >= since) {
                names.put("account");
                reply.put("account", new JSONArray().put(accountRow(account)));
            }
        }
        return reply.put("tableNameList", names);
    }

    /** cmd 4: one table of the family changed since lastUpdateTime (ms), rows of the hub uid when one is given. */
    private JSONObject readTable(Account account, JSONObject request) throws JSONException {
        Family family = memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return status(75);
        }
        String tableName = request.optString("tableName");
        long since = request.optLong("lastUpdateTime");
        JSONArray rows;
        if ("account".equals(tableName)) {
            rows = new JSONArray();
            if (account.updateSec * 1000 >= since) {
                rows.put(accountRow(account));
            }
        } else {
            String uid = request.optString("uid");
            rows = family.since(tableName, since, family.row("gateway", uid).has("uid") ? uid : null);
        }
        String dataType = request.optString("dataType", "all");
        String listName = dataType.matches("all|add|modify|delete") ? dataType + "List" : "allList";
        return status(0).put("uid", request.optString("uid")).put("familyId", family.familyId)
                .put("tableName", tableName).put("tPage", rows.length() == 0 ? 0 : 1)
                .put("pageIndex", Math.max(1, request.optInt("pageIndex"))).put(listName, rows);
    }

    private JSONObject saveFloor(Account account, int cmd, JSONObject request) throws JSONException {
        Family family;
        JSONObject floor;
        if (cmd == 7) {
            family = memberFamily(account, request.optString("familyId"));
            if (family == null) {
                return status(75);
            }
            floor = new JSONObject().put("floorId", newId()).put("familyId", family.familyId)
                    .put("userId", account.userId).put("sequence", family.live("floor").size());
        } else {
            family = familyOfRow(account, "floor", request.optString("floorId"));
            if (family == null) {
                return status(26);
            }
            floor = family.row("floor", request.optString("floorId"));
        }
        floor.put("floorName", request.optString("floorName"));
        family.put("floor", floor);
        changed(family);
        return copyInto(status(0), floor);
    }

    private JSONObject saveRoom(Account account, int cmd, JSONObject request) throws JSONException {
        Family family = familyOfRow(account, "floor", request.optString("floorId"));
        JSONObject room;
        if (cmd == 8) {
            if (family == null) {
                return status(26);
            }
            room = new JSONObject().put("roomId", newId()).put("sequence", family.live("room").size());
        } else {
            Family roomFamily = familyOfRow(account, "room", request.optString("roomId"));
            if (roomFamily == null || (family != null && family != roomFamily)) {
                return status(26);
            }
            family = roomFamily;
            room = family.row("room", request.optString("roomId"));
        }
        room.put("roomName", request.optString("roomName")).put("roomType", request.optInt("roomType"));
        if (request.has("floorId")) {
            room.put("floorId", request.optString("floorId"));
        }
        family.put("room", room);
        changed(family);
        return copyInto(status(0), room);
    }

    private JSONObject deleteFloor(Account account, JSONObject request) throws JSONException {
        String floorId = request.optString("floorId");
        Family family = familyOfRow(account, "floor", floorId);
        if (family == null) {
            return status(26);
        }
        for (JSONObject room : family.live("room")) {
            if (floorId.equals(room.optString("floorId"))) {
                removeRoom(family, room.getString("roomId"));
            }
        }
        family.delete("floor", floorId);
        changed(family);
        return status(0).put("floorId", floorId);
    }

    private JSONObject deleteRoom(Account account, JSONObject request) throws JSONException {
        String roomId = request.optString("roomId");
        Family family = familyOfRow(account, "room", roomId);
        if (family == null) {
            return status(26);
        }
        removeRoom(family, roomId);
        changed(family);
        return status(0).put("roomId", roomId);
    }

    /** Deletes a room; its devices and scenes stay, without a room. */
    void removeRoom(Family family, String roomId) throws JSONException {
        for (String table : new String[]{"device", "scene"}) {
            for (JSONObject row : family.live(table)) {
                if (roomId.equals(row.optString("roomId"))) {
                    family.put(table, row.put("roomId", ""));
                }
            }
        }
        family.delete("room", roomId);
    }

    // ---- devices and scenes ----

    JSONObject control(Account account, JSONObject request) throws JSONException {
        String deviceId = request.optString("deviceId");
        Family family = familyOfRow(account, "device", deviceId);
        if (family == null) {
            return status(26);
        }
        JSONObject device = family.row("device", deviceId);
        // 主机不在线：命令到不了设备
        if (family.row("gateway", device.optString("uid")).optInt("netState", 1) == 0) {
            return status(7).put("uid", device.optString("uid")).put("deviceId", deviceId);
        }
        apply(family, device, request);
        return status(0).put("uid", device.optString("uid")).put("deviceId", deviceId);
    }

    /**
     * Sets a device's status as the hub would after an order: on/off set value1 (0 on, 1 off; floor heating its bit 3,
     * set for on; the VRV air-conditioner (81) its bit 3, clear for on) and keep the rest, setting orders (mode, wind,
     * temperature) take value2..value4 and keep value1, toggle flips value1, move to level turns the light on at the level of value2, stop leaves a curtain (still
     * here at once) as it is and unreported, any other order takes value1..value4. Members of the family get the new
     * state (42).
     */
    void apply(Family family, JSONObject device, JSONObject action) throws JSONException {
        String deviceId = device.getString("deviceId");
        JSONObject status = family.row("deviceStatus", deviceId).put("deviceId", deviceId)
                .put("uid", device.optString("uid"));
        String order = action.optString("order");
        if (("on".equals(order) || "off".equals(order)) && device.optInt("deviceType") == 112) {
            // 地暖：value1 的第3位为开关（1 开）
            int value1 = status.optInt("value1");
            status.put("value1", "on".equals(order) ? value1 | 0x8 : value1 & ~0x8);
        } else if (("on".equals(order) || "off".equals(order)) && device.optInt("deviceType") == 81) {
            // 中央空调：value1 的第3位为开关（0 开）
            int value1 = status.optInt("value1");
            status.put("value1", "on".equals(order) ? value1 & ~0x8 : value1 | 0x8);
        } else if ("on".equals(order) || "off".equals(order)) {
            status.put("value1", action.optInt("value1"));
        } else if (order.endsWith(" setting")) {
            // 设定类命令：开关不变，设定值照命令
            for (int v = 2; v <= 4; v++) {
                status.put("value" + v, action.optInt("value" + v));
            }
        } else if ("toggle".equals(order)) {
            status.put("value1", status.optInt("value1") == 0 ? 1 : 0);
        } else if (order.endsWith("move to level")) {
            status.put("value1", 0).put("value2", action.optInt("value2"));
        } else if ("stop".equals(order)) {
            // 窗帘已停在原位：状态不变，设备不上报
            return;
        } else {
            for (int v = 1; v <= 4; v++) {
                status.put("value" + v, action.optInt("value" + v));
            }
        }
        family.put("deviceStatus", status.put("online", 1));
        scenes.deviceChanged(family, deviceId, status);
        JSONObject report = new JSONObject().put("cmd", 42).put("status", 0).put("uid", device.optString("uid"))
                .put("deviceId", deviceId).put("alarmType", status.optInt("alarmType"))
                .put("updateTimeSec", status.getLong("updateTimeSec"));
        for (int v = 1; v <= 4; v++) {
            report.put("value" + v, status.optInt("value" + v));
        }
        String familyId = family.familyId;
        queue(() -> server.pushToFamily(familyId, report));
    }

    JSONObject saveScene(Account account, int cmd, JSONObject request) throws JSONException {
        Family family;
        JSONObject scene;
        if (cmd == 191) {
            family = memberFamily(account, request.optString("familyId"));
            if (family == null) {
                return status(75);
            }
            family.sceneCount++;
            scene = new JSONObject().put("sceneNo", newId()).put("familyId", family.familyId)
                    .put("userId", account.userId).put("roomId", request.optString("roomId"))
                    .put("onOffFlag", request.optInt("onOffFlag")).put("sceneId", family.sceneCount)
                    .put("groupId", family.sceneCount).put("sceneSequence", family.live("scene").size())
                    .put("imgUrl", "").put("type", 0);
        } else {
            family = familyOfRow(account, "scene", request.optString("sceneNo"));
            if (family == null) {
                return status(26);
            }
            scene = family.row("scene", request.optString("sceneNo"));
            scene.put("imgUrl", request.optString("imgUrl"));
        }
        if (request.has("sceneName")) {
            scene.put("sceneName", request.optString("sceneName"));
        }
        if (request.has("pic")) {
            scene.put("pic", request.optInt("pic"));
        }
        family.put("scene", scene);
        changed(family);
        return cmd == 191 ? status(0).put("scene", scene) : status(0).put("sceneNo", scene.getString("sceneNo"));
    }

    JSONObject deleteScene(Account account, JSONObject request) throws JSONException {
        String sceneNo = request.optString("sceneNo");
        Family family = familyOfRow(account, "scene", sceneNo);
        if (family == null) {
            return status(26).put("sceneNo", sceneNo);
        }
        for (JSONObject bind : family.live("sceneBind")) {
            if (sceneNo.equals(bind.optString("sceneNo"))) {
                family.delete("sceneBind", bind.getString("sceneBindId"));
            }
        }
        family.delete("scene", sceneNo);
        changed(family);
        return status(0).put("sceneNo", sceneNo);
    }

    /** 194 adds binds (no sceneBindId yet), 195 modifies binds, 196 deletes binds, all of one scene. */
    JSONObject saveSceneBinds(Account account, int cmd, JSONObject request) throws JSONException {
        String sceneNo = request.optString("sceneNo");
        Family family = familyOfRow(account, "scene", sceneNo);
        if (family == null) {
            return status(26).put("sceneNo", sceneNo);
        }
        JSONArray binds = request.optJSONArray("sceneBindList");
        JSONArray success = new JSONArray();
        JSONArray fail = new JSONArray();
        for (int i = 0; binds != null && i < binds.length(); i++) {
            JSONObject bind = binds.getJSONObject(i);
            String bindId = bind.optString("sceneBindId");
            JSONObject stored = family.row("sceneBind", bindId);
            if (cmd != 194 && (!stored.has("sceneBindId") || stored.optInt("delFlag") == 1)) {
                fail.put(new JSONObject(bind.toString()).put("status", 26));
            } else if (cmd == 196) {
                family.delete("sceneBind", bindId);
                success.put(new JSONObject().put("sceneBindId", bindId));
            } else if (!isBindTarget(family, bind.optString("deviceId"))) {
                fail.put(new JSONObject(bind.toString()).put("status", 26));
            } else if (family.row("deviceStatus", bind.optString("deviceId")).optInt("online", 1) == 0) {
                // the hub can't take a bind to a device that doesn't answer
                fail.put(new JSONObject(bind.toString()).put("status", 8));
            } else {
                JSONObject row = copyInto(cmd == 194 ? new JSONObject().put("sceneBindId", newId()) : stored, bind);
                row.put("sceneNo", sceneNo).put("familyId", family.familyId)
                        .put("uid", family.row("device", bind.optString("deviceId")).optString("uid", bind.optString("uid")));
                family.put("sceneBind", row);
                success.put(row);
            }
        }
        if (success.length() > 0) {
            changed(family);
        }
        JSONObject reply = status(success.length() == 0 && fail.length() > 0 ? 1 : 0).put("sceneNo", sceneNo)
                .put("successList", success);
        return fail.length() > 0 ? reply.put("failList", fail) : reply;
    }

    /**
     * What a bind's deviceId may name: a live device, scene or linkage of the family, the family itself (an arm or
     * disarm action), or nothing (a notification).
     */
    static boolean isBindTarget(Family family, String targetId) {
        if (targetId.isEmpty() || targetId.equals(family.familyId)) {
            return true;
        }
        for (String table : new String[]{"device", "scene", "linkage"}) {
            JSONObject row = family.row(table, targetId);
            if (row.has("delFlag") && row.optInt("delFlag") == 0) {
                return true;
            }
        }
        return false;
    }

    JSONObject executeScene(Account account, JSONObject request) throws JSONException {
        String sceneNo = request.optString("sceneNo");
        Family family = familyOfRow(account, "scene", sceneNo);
        if (family == null) {
            return status(26).put("sceneNo", sceneNo);
        }
        for (JSONObject bind : family.live("sceneBind")) {
            JSONObject device = family.row("device", bind.optString("deviceId"));
            if (sceneNo.equals(bind.optString("sceneNo")) && device.optInt("delFlag") == 0 && device.has("deviceId")) {
                apply(family, device, bind);
            }
        }
        return status(0).put("sceneNo", sceneNo);
    }

    // ---- timers and linkages (kept and handed out; running them is the hub's part) ----

    /** 55/210 add, 59/211 modify, 57/212 delete, 58/213 pause or enable a timer (isPause 1 enabled). */
    JSONObject saveTiming(Account account, int cmd, JSONObject request) throws JSONException {
        boolean add = cmd == 55 || cmd == 210;
        String timingId = request.optString("timingId");
        Family family = add ? familyOfRow(account, "device", request.optString("deviceId"))
                : familyOfRow(account, "timing", timingId);
        if (family == null) {
            return status(26);
        }
        JSONObject timing = add ? new JSONObject().put("timingId", newId()).put("isPause", 1)
                : family.row("timing", timingId);
        if (cmd == 57 || cmd == 212) {
            family.delete("timing", timingId);
        } else {
            for (String field : TIMING_FIELDS) {
                if (request.has(field)) {
                    timing.put(field, request.get(field));
                }
            }
            if (request.has("order")) {
                timing.put("command", request.getString("order"));
            }
            family.put("timing", timing);
        }
        changed(family);
        if (add) {
            return copyInto(status(0), timing);
        }
        return status(0).put("uid", request.optString("uid")).put("timingId", timingId);
    }

    /** 164 adds a linkage with its conditions and outputs, 165 changes them, 166 deletes it, 167 pauses it. */
    JSONObject saveLinkage(Account account, int cmd, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        Family family = cmd == 164 ? memberFamily(account, request.optString("familyId"))
                : familyOfRow(account, "linkage", request.optString("linkageId"));
        if (family == null) {
            return status(26).put("uid", uid);
        }
        if (cmd == 164 && !SceneCommands.hasTrigger(request.optJSONArray("linkageConditionList"))) {
            return status(1).put("uid", uid);
        }
        JSONObject saved = cmd == 164 ? request : family.row("linkage", request.optString("linkageId"));
        for (String list : new String[]{"linkageConditionList", "linkageConditionAddList", "linkageConditionModifyList"}) {
            if (saved.optInt("type") == 2 && scenes.repeatsPhrase(family, saved.optString("linkageId"),
                    saved.optString("uid"), request.optJSONArray(list))) {
                return status(513).put("uid", uid);
            }
        }
        JSONObject reply = status(0).put("uid", uid);
        JSONObject linkage;
        if (cmd == 164) {
            linkage = new JSONObject().put("linkageId", newId()).put("userId", account.userId)
                    .put("familyId", family.familyId).put("uid", uid).put("isPause", 0)
                    .put("sequence", family.live("linkage").size()).put("type", request.optInt("type"))
                    .put("mode", request.optInt("mode"));
        } else {
            linkage = family.row("linkage", request.optString("linkageId"));
        }
        String linkageId = linkage.getString("linkageId");
        if (cmd == 166) {
            for (String part : new String[]{"linkageCondition", "linkageOutput"}) {
                for (JSONObject row : family.live(part)) {
                    if (linkageId.equals(row.optString("linkageId"))) {
                        family.delete(part, row.getString(part + "Id"));
                    }
                }
            }
            family.delete("linkage", linkageId);
            changed(family);
            return reply.put("linkageId", linkageId).put("successList", new JSONArray().put(linkageId));
        }
        for (String field : new String[]{"linkageName", "conditionRelation", "type", "isPause"}) {
            if (request.has(field)) {
                linkage.put(field, request.get(field));
            }
        }
        family.put("linkage", linkage);
        if (cmd == 164) {
            reply.put("linkage", linkage);
            for (String part : new String[]{"linkageCondition", "linkageOutput"}) {
                reply.put(part + "List", saveParts(family, linkageId, part, request, part + "List"));
            }
        } else if (cmd == 165) {
            for (String part : new String[]{"linkageCondition", "linkageOutput"}) {
                for (String change : new String[]{"AddList", "ModifyList", "DeleteList"}) {
                    if (request.has(part + change)) {
                        reply.put(part + change, saveParts(family, linkageId, part, request, part + change));
                    }
                }
            }
            reply.put("linkageName", linkage.optString("linkageName"))
                    .put("conditionRelation", linkage.optString("conditionRelation"))
                    .put("type", linkage.optInt("type")).put("updateTime", linkage.getString("updateTime"));
        } else {
            reply.put("updateTime", linkage.getLong("updateTimeSec"));
        }
        changed(family);
        return reply.put("linkageId", linkageId);
    }

    /**
     * Stores the conditions or outputs ({@code part}) listed under {@code listName}: rows without an id are added,
     * rows of a DeleteList deleted (answered with their id and status), others modified.
     */
    JSONArray saveParts(Family family, String linkageId, String part, JSONObject request, String listName)
            throws JSONException {
        String key = part + "Id";
        JSONArray items = request.optJSONArray(listName);
        JSONArray rows = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String id = item.optString(key);
            if (listName.endsWith("DeleteList")) {
                family.delete(part, id);
                rows.put(new JSONObject().put(key, id).put("status", 0));
            } else {
                JSONObject stored = id.isEmpty() ? new JSONObject().put(key, newId()) : family.row(part, id);
                JSONObject row = copyInto(stored, item);
                family.put(part, row.put("linkageId", linkageId));
                rows.put(row);
            }
        }
        return rows;
    }

    // ---- helpers ----

    Account accountByName(String userName) {
        for (Account account : accounts.values()) {
            if (!userName.isEmpty() && (userName.equals(account.phone) || userName.equalsIgnoreCase(account.email))) {
                return account;
            }
        }
        return null;
    }

    Family memberFamily(Account account, String familyId) {
        Family family = families.get(familyId);
        return family != null && family.members.containsKey(account.userId) ? family : null;
    }

    /** The family of the user that holds a live row with that key, or null. */
    Family familyOfRow(Account account, String table, String key) {
        for (Family family : families.values()) {
            JSONObject row = family.row(table, key);
            if (family.members.containsKey(account.userId) && row.has("delFlag") && row.optInt("delFlag") == 0) {
                return family;
            }
        }
        return null;
    }

    /** Tells the family's members that its tables changed; they load what changed since their last load. */
    void changed(Family family) throws JSONException {
        String familyId = family.familyId;
        JSONObject body = dataChanged(familyId);
        queue(() -> server.pushToFamily(familyId, body));
    }

    static JSONObject dataChanged(String familyId) throws JSONException {
        return new JSONObject().put("cmd", 113).put("status", 0).put("familyId", familyId);
    }

    void queue(Runnable push) {
        List<Runnable> pushes = pendingPushes.get();
        if (pushes != null) {
            pushes.add(push);
        } else {
            push.run();
        }
    }

    JSONObject familyRow(Family family, String userId, int sequence) throws JSONException {
        Account creator = accounts.get(family.creatorId);
        int userType = family.members.get(userId);
        return stamp(new JSONObject(), family.createSec, family.updateSec).put("familyId", family.familyId)
                .put("familyName", family.familyName).put("pic", "").put("creator", family.creatorId)
                .put("phone", creator.phone).put("email", creator.email).put("isAdmin", userType == 0 ? 1 : 0)
                .put("userType", userType).put("sequence", sequence).put("familyType", 0).put("userId", userId);
    }

    JSONObject accountRow(Account account) throws JSONException {
        return stamp(new JSONObject(), account.createSec, account.updateSec).put("userId", account.userId)
                .put("userName", account.nickname).put("phone", account.phone).put("email", account.email)
                .put("areaCode", account.areaCode).put("userType", 0)
                .put("registerType", account.phone.isEmpty() ? 1 : 0);
    }

    JSONObject stamp(JSONObject row, long createSec, long updateSec) throws JSONException {
        return row.put("createTime", dateFormat.format(createSec * 1000)).put("createTimeSec", createSec)
                .put("updateTime", dateFormat.format(updateSec * 1000)).put("updateTimeSec", updateSec)
                .put("delFlag", 0);
    }

    static JSONArray page(JSONArray all, int start, int limit) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, start); i < all.length() && (limit <= 0 || page.length() < limit); i++) {
            page.put(all.opt(i));
        }
        return page;
    }

    static JSONObject copyInto(JSONObject target, JSONObject source) throws JSONException {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            target.put(key, source.get(key));
        }
        return target;
    }

    static JSONObject status(int status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The commands of one area: a reply for a logged-in user's request, or null for a command it doesn't take. */
    interface Part {
        JSONObject reply(Account account, CloudServer.Connection connection, int cmd, JSONObject request)
                throws JSONException;
    }

    static final class Account {
        final String userId;
        String phone;
        final String email;
        final long createSec = now();
        String password;
        String nickname;
        String areaCode = "";
        long updateSec;

        Account(String userId, String userName, String phone, String email, String password) {
            this.userId = userId;
            this.phone = phone;
            this.email = email;
            this.password = password;
            this.nickname = userName;
        }
    }

    /** One family: members (userId to userType, 0 the creator) and its tables, rows keyed by their key field. */
    final class Family {
        final String familyId;
        String familyName;
        final String creatorId;
        final long createSec = now();
        final Map<String, Integer> members = new LinkedHashMap<>();
        final Map<String, Map<String, JSONObject>> tables = new HashMap<>();
        long updateSec;
        int sceneCount;

        Family(String familyId, String familyName, String creatorId) {
            this.familyId = familyId;
            this.familyName = familyName;
            this.creatorId = creatorId;
        }

        private Map<String, JSONObject> table(String name) {
            return tables.computeIfAbsent(name, key -> new LinkedHashMap<>());
        }

        /** The stored row (live or deleted) with that key, or an empty object. */
        JSONObject row(String name, String key) {
            JSONObject row = table(name).get(key);
            return row != null ? row : new JSONObject();
        }

        /** Stores a row under its key field, stamped with the current time. */
        void put(String name, JSONObject row) throws JSONException {
            for (String[] table : CloudState.this.tables) {
                if (table[0].equals(name)) {
                    long now = now();
                    long created = row.optLong("createTimeSec", now);
                    stamp(row, created, now);
                    table(name).put(row.getString(table[1]), row);
                }
            }
        }

        void delete(String name, String key) throws JSONException {
            JSONObject row = table(name).get(key);
            if (row != null) {
                put(name, row);
                row.put("delFlag", 1);
            }
        }

        List<JSONObject> live(String name) {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : table(name).values()) {
                if (row.optInt("delFlag") == 0) {
                    rows.add(row);
                }
            }
            return rows;
        }

        /** Rows changed at or after {@code since} (ms); deletions only for a load that has loaded before. */
        JSONArray since(String name, long since, String uid) {
            JSONArray rows = new JSONArray();
            for (JSONObject row : table(name).values()) {
                boolean wanted = row.optLong("updateTimeSec") * 1000 >= since
                        && (since > 0 || row.optInt("delFlag") == 0)
                        && (uid == null || !row.has("uid") || uid.equals(row.optString("uid")));
                if (wanted) {
                    rows.put(row);
                }
            }
            return rows;
        }
    }
}
