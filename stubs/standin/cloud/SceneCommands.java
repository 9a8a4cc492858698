// Stand-in for the HomeMate cloud: the commands of linkages beyond CloudState's own, MixPad voice rules, authorities and MixPad settings; see CloudState.
package standin.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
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
            case 235:
                return queryDeviceAuthority(account, request);
            case 259:
                return querySceneAuthority(account, request);
            case 260:
                return modifyAuthority(account, request);
            default:
                return null;
        }
    }

    // ---- what a MixPad shows: its authorities (type 1 devices, type 2 scenes) ----

    /** Objects (device ids or scene numbers) a MixPad of a family shows, by family, uid and authority type. */
    private final Map<String, Set<String>> authorities = new HashMap<>();

    private Set<String> authorized(String familyId, String uid, int authorityType) {
        return authorities.computeIfAbsent(familyId + "/" + uid + "/" + authorityType, key -> new LinkedHashSet<>());
    }

    /** 260: sets which objects of an authority type the MixPad (uid) shows (dataList of objId, isAuthorized). */
    private JSONObject modifyAuthority(CloudState.Account account, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null || !family.row("gateway", uid).has("uid")) {
            return CloudState.status(26).put("uid", uid);
        }
        Set<String> shown = authorized(family.familyId, uid, request.optInt("authorityType"));
        JSONArray items = request.optJSONArray("dataList");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optInt("isAuthorized") == 1) {
                shown.add(item.optString("objId"));
            } else {
                shown.remove(item.optString("objId"));
            }
        }
        return CloudState.status(0).put("uid", uid);
    }

    /** 235: the devices the MixPad (uid) shows, as AuthorityDevice rows, a page of start/limit. */
    private JSONObject queryDeviceAuthority(CloudState.Account account, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75).put("uid", uid);
        }
        JSONArray all = new JSONArray();
        for (String deviceId : authorized(family.familyId, uid, 1)) {
            JSONObject device = family.row("device", deviceId);
            if (device.has("deviceId") && device.optInt("delFlag") == 0) {
                all.put(new JSONObject().put("deviceId", deviceId).put("objId", deviceId).put("isAuthorized", 1)
                        .put("authorityType", 1).put("deviceName", device.optString("deviceName"))
                        .put("deviceType", device.optInt("deviceType")).put("roomId", device.optString("roomId")));
            }
        }
        return CloudState.status(0).put("uid", uid).put("familyId", family.familyId).put("total", all.length())
                .put("data", CloudState.page(all, request.optInt("start"), request.optInt("limit")));
    }

    /** 259 with a uid: the scenes the MixPad shows. */
    private JSONObject querySceneAuthority(CloudState.Account account, JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        JSONArray scenes = new JSONArray();
        for (String sceneNo : authorized(family.familyId, uid, 2)) {
            JSONObject scene = family.row("scene", sceneNo);
            if (scene.has("sceneNo") && scene.optInt("delFlag") == 0) {
                scenes.put(new JSONObject().put("sceneNo", sceneNo).put("objId", sceneNo).put("isAuthorized", 1)
                        .put("authorityType", 2).put("sceneName", scene.optString("sceneName")));
            }
        }
        return CloudState.status(0).put("uid", uid).put("familyId", family.familyId).put("data", scenes);
    }

    /**
     * Whether a new linkage's conditions hold a trigger: a condition other than those of its effective time
     * (linkageType 1, the hours, and 2, the week days). The cloud refuses a linkage without one.
     */
    static boolean hasTrigger(JSONArray conditions) {
        for (int i = 0; conditions != null && i < conditions.length(); i++) {
            int linkageType = conditions.optJSONObject(i) == null ? 1 : conditions.optJSONObject(i).optInt("linkageType");
            if (linkageType != 1 && linkageType != 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a MixPad voice rule's condition (its phrase in authorizedId) is already the phrase of another live
     * voice rule (linkage type 2) of the same MixPad: the cloud refuses it (513).
     */
    boolean repeatsPhrase(CloudState.Family family, String linkageId, String uid, JSONArray conditions) {
        for (int i = 0; conditions != null && i < conditions.length(); i++) {
            JSONObject condition = conditions.optJSONObject(i);
            String phrase = condition == null ? "" : condition.optString("authorizedId");
            for (JSONObject other : phrase.isEmpty() ? new ArrayList<JSONObject>() : family.live("linkageCondition")) {
                JSONObject rule = family.row("linkage", other.optString("linkageId"));
                if (phrase.equals(other.optString("authorizedId")) && !linkageId.equals(other.optString("linkageId"))
                        && rule.optInt("type") == 2 && rule.optInt("delFlag") == 0 && uid.equals(rule.optString("uid"))) {
                    return true;
                }
            }
        }
        return false;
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

    /** A linkage's outputs: device orders, and one-key scenes (an output naming a scene) run with their device binds. */
    private void runOutputs(CloudState.Family family, String linkageId) throws JSONException {
        for (JSONObject output : family.live("linkageOutput")) {
            if (!linkageId.equals(output.optString("linkageId"))) {
                continue;
            }
            String targetId = output.optString("deviceId");
            JSONObject scene = family.row("scene", targetId);
            if (scene.has("sceneNo") && scene.optInt("delFlag") == 0) {
                for (JSONObject bind : family.live("sceneBind")) {
                    if (targetId.equals(bind.optString("sceneNo"))) {
                        applyToDevice(family, bind);
                    }
                }
            } else {
                applyToDevice(family, output);
            }
        }
    }

    private void applyToDevice(CloudState.Family family, JSONObject action) throws JSONException {
        JSONObject device = family.row("device", action.optString("deviceId"));
        if (device.has("deviceId") && device.optInt("delFlag") == 0) {
            state.apply(family, device, action);
        }
    }
}
