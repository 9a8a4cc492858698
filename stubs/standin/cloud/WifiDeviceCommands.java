// Stand-in for the HomeMate cloud: the commands of Wi-Fi devices that reach it by themselves (bind status, unbind, bind); see CloudState.
package standin.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cloud stand-in's commands for Wi-Fi devices (each its own hub, uid = its mac), on {@link CloudState}'s data:
 * 233 the bind status of a list of uids (who holds each, in which family), 72 unbind (its rows leave the family),
 * 48 bind to the current family (gateway, bind, device and status rows; 27 while another family holds it, 8 while
 * the device hasn't reached the cloud). A device reaches the cloud by itself once paired ({@link #connect}, the
 * device's seeding call); the cloud's HTTP interface tells whether it is online ({@link #online}). Commands for uids
 * that aren't such devices are left to the other parts.
 */
public final class WifiDeviceCommands implements CloudState.Part {

    private final CloudState state;
    /** The Wi-Fi devices that have reached the cloud, by uid: model, deviceName, deviceType. */
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();

    WifiDeviceCommands(CloudState state) {
        this.state = state;
    }

    /** A Wi-Fi device has joined its network and reports itself to the cloud (online, bound to no one yet). */
    public void connect(String uid, String model, String deviceName, int deviceType) {
        synchronized (state) {
            try {
                devices.put(uid, new JSONObject().put("uid", uid).put("model", model).put("deviceName", deviceName)
                        .put("deviceType", deviceType));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Whether the Wi-Fi device with that uid is connected to the cloud. */
    public boolean online(String uid) {
        synchronized (state) {
            return devices.containsKey(uid);
        }
    }

    @Override
    public JSONObject reply(CloudState.Account account, CloudServer.Connection connection, int cmd, JSONObject request)
            throws JSONException {
        switch (cmd) {
            case 233:
                return bindStatus(request);
            case 72:
                return devices.containsKey(request.optString("uid")) ? unbind(request) : null;
            case 48:
                return "".equals(request.optString("deviceType")) && devices.containsKey(request.optString("uid"))
                        ? bind(account, request) : null;
            default:
                return null;
        }
    }

    /** cmd 233: for each uid of the list that a family holds, its bind (userId, familyId, bindId). */
    private JSONObject bindStatus(JSONObject request) throws JSONException {
        JSONArray uids = request.optJSONArray("uidList");
        JSONArray binds = new JSONArray();
        for (int i = 0; uids != null && i < uids.length(); i++) {
            String uid = uids.optString(i);
            if (!devices.containsKey(uid)) {
                return null;
            }
            JSONObject bind = bindOf(uid);
            if (bind != null) {
                binds.put(new JSONObject().put("uid", uid).put("userId", bind.optString("userId"))
                        .put("familyId", bind.optString("familyId")).put("bindId", bind.optString("bindId"))
                        .put("accountType", 0));
            }
        }
        return CloudState.status(0).put("bindList", binds);
    }

    /** cmd 72: the device's rows leave the family that holds it (a device in hand, reset, is anyone's to unbind). */
    private JSONObject unbind(JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        JSONObject bind = bindOf(uid);
        if (bind != null) {
            CloudState.Family family = state.families.get(bind.optString("familyId"));
            family.delete("userGatewayBind", bind.getString("bindId"));
            family.delete("gateway", uid);
            for (JSONObject device : family.live("device")) {
                if (uid.equals(device.optString("uid"))) {
                    family.delete("device", device.getString("deviceId"));
                    family.delete("deviceStatus", device.getString("deviceId"));
                }
            }
            state.changed(family);
        }
        return CloudState.status(0).put("uid", uid);
    }

    /** cmd 48: binds the device to the family named (the user's current one), with its device and status rows. */
    private JSONObject bind(CloudState.Account account, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        JSONObject bind = bindOf(uid);
        if (bind != null && !bind.optString("familyId").equals(request.optString("familyId"))) {
            return CloudState.status(27).put("uid", uid);
        }
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75).put("uid", uid);
        }
        JSONObject known = devices.get(uid);
        JSONObject gateway = new JSONObject().put("uid", uid).put("gatewayId", uid)
                .put("model", known.getString("model")).put("netState", 1);
        family.put("gateway", gateway);
        if (bind == null) {
            bind = new JSONObject().put("bindId", CloudState.newId()).put("uid", uid).put("userId", account.userId)
                    .put("familyId", family.familyId).put("userType", 0);
        }
        family.put("userGatewayBind", bind);
        JSONObject device = null;
        for (JSONObject row : family.live("device")) {
            if (uid.equals(row.optString("uid"))) {
                device = row;
            }
        }
        if (device == null) {
            device = new JSONObject().put("deviceId", CloudState.newId()).put("uid", uid)
                    .put("deviceName", known.getString("deviceName")).put("deviceType", known.getInt("deviceType"))
                    .put("model", known.getString("model")).put("extAddr", uid).put("appDeviceId", 0)
                    .put("endpoint", 0).put("roomId", "");
        }
        family.put("device", device);
        JSONObject status = family.row("deviceStatus", device.getString("deviceId"));
        if (!status.has("statusId")) {
            status.put("statusId", CloudState.newId()).put("deviceId", device.getString("deviceId")).put("uid", uid)
                    .put("value1", 0).put("value2", 0).put("value3", 0).put("value4", 0).put("alarmType", 0);
        }
        family.put("deviceStatus", status.put("online", 1));
        state.changed(family);
        return CloudState.status(0).put("uid", uid).put("model", known.getString("model")).put("gateway", gateway)
                .put("device", device).put("deviceStatus", status).put("userGatewayBind", bind);
    }

    /** The live bind of a uid in any family, or null. */
    private JSONObject bindOf(String uid) {
        for (CloudState.Family family : state.families.values()) {
            for (JSONObject bind : family.live("userGatewayBind")) {
                if (uid.equals(bind.optString("uid"))) {
                    return bind;
                }
            }
        }
        return null;
    }
}
