// Stand-in for the app's own backend: the calls of homes, rooms and members beyond BackendState's own, and the account; see BackendState.
package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in's calls of homes, rooms and members beyond BackendState's own, and the account, on
 * {@link BackendState}'s data: a member joins (type 1) or leaves (type 2) a home by phone, rooms are added to a home
 * (backend roomId, the HomeMate roomId as oroomId) and deleted, an account unregisters (its user, tokens and
 * memberships go; homes left without members go too).
 */
final class FamilyCalls implements BackendState.Part {

    private final BackendState state;
    /** Backend roomId to its room: roomId, homeId, roomName, oroomId. */
    private final Map<String, JSONObject> rooms = new LinkedHashMap<>();

    FamilyCalls(BackendState state) {
        this.state = state;
    }

    @Override
    public JSONObject answer(String path, JSONObject params, BackendState.User caller) throws JSONException {
        switch (path) {
            case "/zenlavex/home/member/add":
                return caller == null ? BackendState.noToken() : member(params);
            case "/zenlavex/room/add":
                return caller == null ? BackendState.noToken() : addRoom(params);
            case "/zenlavex/room/delete":
                return caller == null ? BackendState.noToken() : deleteRoom(params);
            case "/zenlavex/user/unregister":
                return caller == null ? BackendState.noToken() : unregister(params, caller);
            default:
                return null;
        }
    }

    /** type 1 adds the user of a phone to the home of oHomeId, 2 takes them out. */
    private JSONObject member(JSONObject params) throws JSONException {
        BackendState.Home home = state.findHome(params.optString("oHomeId", ""));
        if (home == null) {
            return BackendState.envelope(BackendState.NO_HOME, "家庭不存在", null);
        }
        BackendState.User user = state.usersByPhone.get(params.optString("phone", ""));
        if (user == null) {
            return BackendState.envelope(BackendState.NO_USER, "用户不存在", null);
        }
        if ("2".equals(params.optString("type"))) {
            home.members.remove(user.ouserId);
        } else {
            home.members.add(user.ouserId);
        }
        return BackendState.envelope(BackendState.OK, "成功", "成功");
    }

    /** Adds a room to a home (its backend homeId or HomeMate familyId); the data is the backend roomId. */
    private JSONObject addRoom(JSONObject params) throws JSONException {
        BackendState.Home home = state.findHome(params.optString("homeId", ""));
        if (home == null) {
            return BackendState.envelope(BackendState.NO_HOME, "家庭不存在", null);
        }
        String roomName = params.optString("roomName", "");
        if (roomName.isEmpty()) {
            return BackendState.envelope(BackendState.BAD_PARAM, "参数错误", null);
        }
        String roomId = String.valueOf(state.nextId++);
        rooms.put(roomId, new JSONObject().put("roomId", roomId).put("homeId", home.homeId).put("roomName", roomName)
                .put("oroomId", params.optString("oroomId", "")));
        return BackendState.envelope(BackendState.OK, "添加成功", roomId);
    }

    /** Deletes a room named by its backend roomId or its HomeMate roomId. */
    private JSONObject deleteRoom(JSONObject params) throws JSONException {
        String id = params.optString("roomId", "");
        boolean removed = rooms.values().removeIf(room -> id.equals(room.optString("roomId"))
                || id.equals(room.optString("oroomId")));
        if (!removed) {
            return BackendState.envelope(BackendState.BAD_PARAM, "房间不存在", null);
        }
        return BackendState.envelope(BackendState.OK, "删除成功", "删除成功");
    }

    /** The caller's own account (HomeMate userId as homeId) goes, with its memberships (ssIds names its families). */
    private JSONObject unregister(JSONObject params, BackendState.User caller) throws JSONException {
        if (!caller.ouserId.equals(params.optString("homeId", ""))) {
            return BackendState.envelope(BackendState.NO_USER, "用户不存在", null);
        }
        for (BackendState.Home home : state.homes.values()) {
            home.members.remove(caller.ouserId);
        }
        state.homes.values().removeIf(home -> home.members.isEmpty());
        state.usersByPhone.remove(caller.phone);
        state.usersByToken.values().removeIf(user -> user == caller);
        return BackendState.envelope(BackendState.OK, "注销成功", "注销成功");
    }
}
