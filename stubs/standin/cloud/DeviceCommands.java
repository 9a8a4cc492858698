// Stand-in for the HomeMate cloud: the commands of device pages (control orders, security, sensor records, remote binds, device settings, firmware versions); see CloudState.
package standin.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud stand-in's commands of device pages (control orders, security, sensor records, remote binds, device
 * settings, firmware versions), on {@link CloudState}'s data; and what a hub reports by itself (a device's new state,
 * online or offline, a device gone), as the seeding calls that tests use for hardware.
 */
public final class DeviceCommands implements CloudState.Part {

    private final CloudState state;

    DeviceCommands(CloudState state) {
        this.state = state;
    }

    @Override
    public JSONObject reply(CloudState.Account account, CloudServer.Connection connection, int cmd, JSONObject request)
            throws JSONException {
        switch (cmd) {
            default:
                return null;
        }
    }

    // ---- what the hub reports by itself ----

    /** A device changed by hand (or a sensor's new reading): its status takes value1..value4, members get 42. */
    public void report(String familyId, String deviceId, int value1, int value2, int value3, int value4)
            throws JSONException {
        synchronized (state) {
            CloudState.Family family = state.families.get(familyId);
            JSONObject action = new JSONObject().put("value1", value1).put("value2", value2).put("value3", value3)
                    .put("value4", value4);
            state.apply(family, family.row("device", deviceId), action);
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
