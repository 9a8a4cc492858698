// Stand-in for the HomeMate cloud: the commands of linkages beyond CloudState's own, MixPad voice rules, authorities and MixPad settings; see CloudState.
package standin.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** The cloud stand-in's commands of linkages beyond CloudState's own, MixPad voice rules, authorities and MixPad settings, on {@link CloudState}'s data. */
final class SceneCommands implements CloudState.Part {

    private final CloudState state;
    /** True while a linkage's outputs are being applied: their own changes start no further linkage. */
    private boolean running;

    SceneCommands(CloudState state) {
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

    /**
     * A device's status changed: each active linkage of the family with a device condition (linkageType 0) on that
     * device that the new status meets runs its device outputs, as the hub would.
     */
    void deviceChanged(CloudState.Family family, String deviceId, JSONObject status) throws JSONException {
        if (running) {
            return;
        }
        running = true;
        try {
            for (JSONObject linkage : family.live("linkage")) {
                if (linkage.optInt("isPause") == 0 && triggeredBy(family, linkage.getString("linkageId"), deviceId, status)) {
                    runOutputs(family, linkage.getString("linkageId"));
                }
            }
        } finally {
            running = false;
        }
    }

    private boolean triggeredBy(CloudState.Family family, String linkageId, String deviceId, JSONObject status) {
        for (JSONObject condition : family.live("linkageCondition")) {
            if (linkageId.equals(condition.optString("linkageId")) && condition.optInt("linkageType") == 0
                    && deviceId.equals(condition.optString("deviceId")) && meets(condition, status)) {
                return true;
            }
        }
        return false;
    }

    /** The device's value1 against the condition's value: condition 0 equal, 1 above, 2 below, 3 at least, 4 at most. */
    static boolean meets(JSONObject condition, JSONObject status) {
        int value = status.optInt("value1");
        int target = condition.optInt("value");
        switch (condition.optInt("condition")) {
            case 0:
                return value == target;
            case 1:
                return value > target;
            case 2:
                return value < target;
            case 3:
                return value >= target;
            case 4:
                return value <= target;
            default:
                return false;
        }
    }

    private void runOutputs(CloudState.Family family, String linkageId) throws JSONException {
        for (JSONObject output : family.live("linkageOutput")) {
            JSONObject device = family.row("device", output.optString("deviceId"));
            if (linkageId.equals(output.optString("linkageId")) && device.has("deviceId") && device.optInt("delFlag") == 0) {
                state.apply(family, device, output);
            }
        }
    }
}
