// Stand-in for the HomeMate cloud: the commands of families, members, invitations, messages and info pushes; see CloudState.
package standin.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud stand-in's commands of families, members, invitations, messages and info pushes, on {@link CloudState}'s
 * data. Members are rows of a family (familyUserId, userId, userType 0 admin / 1 member, nicknameInFamily); an
 * invitation (176) or a join request (226) waits for its answer (178, 227); 232 joins at once, as admin (the family of a
 * scanned MixPad). What one member does that another must
 * know reaches the other as an info push (82: infoType 31 invited, 32 invitation answered, 34 removed or family
 * deleted, 35 join request, 36 join request answered) and as a common message that 172 hands out; a device's alarm
 * (the hub's part, {@link CloudState#alarm}) as a security message and a push of infoType 1. The account's own: 67
 * binds a new phone, 343 writes the account off.
 */
final class FamilyCommands implements CloudState.Part {

    private final CloudState state;
    /** familyUserId to its member row. */
    private final Map<String, JSONObject> members = new HashMap<>();
    /** familyInviteId or familyJoinId to {familyId, userId, inviterId}. */
    private final Map<String, JSONObject> pending = new HashMap<>();
    /** Messages of each user: messageCommon and messageSecurity rows. */
    private final List<JSONObject> messages = new ArrayList<>();
    private int sequence;

    FamilyCommands(CloudState state) {
        this.state = state;
    }

    @Override
    public JSONObject reply(CloudState.Account account, CloudServer.Connection connection, int cmd, JSONObject request)
            throws JSONException {
        switch (cmd) {
            case 67:
                return bindPhone(account, connection, request);
            case 343:
                return writeOff(account, connection);
            case 82:
                // 客户端收到推送后的回执
                return CloudState.status(0).put("messageId", request.optString("messageId"));
            case 172:
                return queryMessages(account, request);
            case 174:
                return modifyFamily(account, request);
            case 175:
                return deleteFamily(account, request);
            case 176:
                return invite(account, request);
            case 178:
                return answerInvite(account, request);
            case 179:
                return queryMembers(account, request);
            case 202:
                return deleteMember(account, request);
            case 203:
                return leaveFamily(account, request);
            case 207:
                return memberNickname(account, request);
            case 226:
                return requestJoin(account, request);
            case 227:
                return answerJoin(account, request);
            case 231:
                return adminAuthority(account, request);
            case 232:
                return joinAsAdmin(account, request);
            case 241:
                return familyInfo(request);
            default:
                return null;
        }
    }

    // ---- the account ----

    /** 67 type 2: binds the account to a new phone, whose SMS code this connection has just checked. */
    private JSONObject bindPhone(CloudState.Account account, CloudServer.Connection connection, JSONObject request)
            throws JSONException {
        String mobile = request.optString("mobile");
        if (request.optInt("type") != 2 || mobile.isEmpty()) {
            return CloudState.status(1);
        }
        if (state.accountByName(mobile) != null) {
            return CloudState.status(13);
        }
        if (!mobile.equals(state.checkedPhones.get(connection))) {
            return CloudState.status(15);
        }
        state.checkedPhones.remove(connection);
        account.phone = mobile;
        account.updateSec = CloudState.now();
        JSONObject changed = new JSONObject().put("cmd", 113).put("status", 0);
        state.queue(() -> state.server.push(account.userId, changed));
        return CloudState.status(0);
    }

    /**
     * 343: the account is written off: the families it created go (their members are told), it leaves the others,
     * and it can log in no more.
     */
    private JSONObject writeOff(CloudState.Account account, CloudServer.Connection connection) throws JSONException {
        for (CloudState.Family family : new ArrayList<>(state.families.values())) {
            if (family.creatorId.equals(account.userId)) {
                deleteFamily(account, new JSONObject().put("familyId", family.familyId));
            } else if (family.members.containsKey(account.userId)) {
                removeMember(family, account.userId);
            }
        }
        state.accounts.remove(account.userId);
        connection.userId = null;
        return CloudState.status(0);
    }

    // ---- families ----

    private JSONObject modifyFamily(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        if (family.members.get(account.userId) != 0) {
            return CloudState.status(60);
        }
        if (request.has("familyName")) {
            family.familyName = request.optString("familyName");
        }
        family.updateSec = CloudState.now();
        familiesChanged(family);
        return CloudState.status(0).put("family", state.familyRow(family, account.userId, 0));
    }

    /** Only the creator deletes a family; the other members are told. */
    private JSONObject deleteFamily(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        if (!family.creatorId.equals(account.userId)) {
            return CloudState.status(60);
        }
        for (String userId : family.members.keySet()) {
            if (!userId.equals(account.userId)) {
                info(userId, family.familyId, 34, "家庭[" + family.familyName + "]已被创建者删除", new JSONObject());
            }
        }
        state.families.remove(family.familyId);
        members.values().removeIf(member -> family.familyId.equals(member.optString("familyId")));
        return CloudState.status(0).put("familyId", family.familyId);
    }

    private JSONObject leaveFamily(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        if (family.creatorId.equals(account.userId)) {
            return CloudState.status(60);
        }
        removeMember(family, account.userId);
        return CloudState.status(0).put("familyId", family.familyId);
    }

    /** 241: a family by its id (from its QR code), for anyone who may ask to join it. */
    private JSONObject familyInfo(JSONObject request) throws JSONException {
        CloudState.Family family = state.families.get(request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        CloudState.Account creator = state.accounts.get(family.creatorId);
        return CloudState.status(0).put("family", new JSONObject().put("familyId", family.familyId)
                .put("familyName", family.familyName).put("creator", family.creatorId).put("phone", creator.phone)
                .put("email", creator.email).put("pic", ""));
    }

    // ---- members ----

    private JSONObject queryMembers(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        JSONArray list = new JSONArray();
        for (String userId : family.members.keySet()) {
            list.put(member(family, userId));
        }
        return CloudState.status(0).put("familyId", family.familyId).put("fuList", list);
    }

    /** The member row of a user in a family, made on first use (familyUserId stays). */
    private JSONObject member(CloudState.Family family, String userId) throws JSONException {
        JSONObject row = null;
        for (JSONObject member : members.values()) {
            if (family.familyId.equals(member.optString("familyId")) && userId.equals(member.optString("userId"))) {
                row = member;
            }
        }
        if (row == null) {
            row = new JSONObject().put("familyUserId", CloudState.newId()).put("familyId", family.familyId)
                    .put("userId", userId).put("nicknameInFamily", "");
            members.put(row.getString("familyUserId"), row);
        }
        CloudState.Account account = state.accounts.get(userId);
        row.put("userType", family.members.get(userId)).put("phone", account.phone).put("email", account.email)
                .put("userName", account.nickname).put("delFlag", 0);
        return row;
    }

    private JSONObject deleteMember(CloudState.Account account, JSONObject request) throws JSONException {
        String familyUserId = request.optString("familyUserId");
        JSONObject member = members.get(familyUserId);
        CloudState.Family family = member == null ? null : state.memberFamily(account, member.optString("familyId"));
        if (family == null) {
            return CloudState.status(510).put("familyUserId", familyUserId);
        }
        String userId = member.optString("userId");
        if (family.members.get(account.userId) != 0 || userId.equals(family.creatorId) || !family.members.containsKey(userId)) {
            return CloudState.status(60).put("familyUserId", familyUserId);
        }
        removeMember(family, userId);
        info(userId, "", 34, "您已被移出家庭[" + family.familyName + "]", new JSONObject());
        return CloudState.status(0).put("familyUserId", familyUserId);
    }

    private void removeMember(CloudState.Family family, String userId) throws JSONException {
        // 113 在回复之后发出，只到留在家庭里的成员
        familiesChanged(family);
        family.members.remove(userId);
        members.values().removeIf(member -> family.familyId.equals(member.optString("familyId"))
                && userId.equals(member.optString("userId")));
    }

    private JSONObject memberNickname(CloudState.Account account, JSONObject request) throws JSONException {
        String familyUserId = request.optString("familyUserId");
        JSONObject member = members.get(familyUserId);
        CloudState.Family family = member == null ? null : state.memberFamily(account, member.optString("familyId"));
        if (family == null) {
            return CloudState.status(510);
        }
        member.put("nicknameInFamily", request.optString("nicknameInFamily"));
        familiesChanged(family);
        return CloudState.status(0).put("familyUserId", familyUserId)
                .put("nicknameInFamily", member.getString("nicknameInFamily"));
    }

    /** 231: an admin (userType 0) makes another member admin (isAdmin 1) or a plain member again. */
    private JSONObject adminAuthority(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        String userId = request.optString("userId");
        if (family == null || !family.members.containsKey(userId)) {
            return CloudState.status(75);
        }
        if (family.members.get(account.userId) != 0 || userId.equals(family.creatorId)) {
            return CloudState.status(60);
        }
        family.members.put(userId, request.optInt("isAdmin") == 1 ? 0 : 1);
        familiesChanged(family);
        return CloudState.status(0);
    }

    /** 232: the user joins a family as admin (the family a scanned MixPad's code names, the MixPad bound in it). */
    private JSONObject joinAsAdmin(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.families.get(request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        family.members.put(account.userId, 0);
        familiesChanged(family);
        return CloudState.status(0).put("familyId", family.familyId);
    }

    // ---- invitations and join requests ----

    private JSONObject invite(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.memberFamily(account, request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        CloudState.Account invitee = state.accountByName(request.optString("userName"));
        if (invitee == null) {
            return CloudState.status(16);
        }
        if (family.members.get(account.userId) != 0) {
            return CloudState.status(34);
        }
        if (family.members.containsKey(invitee.userId)) {
            return CloudState.status(33);
        }
        String inviteId = CloudState.newId();
        pending.put(inviteId, new JSONObject().put("familyId", family.familyId).put("userId", invitee.userId)
                .put("inviterId", account.userId).put("userType", request.optInt("userType", 1)));
        JSONObject data = new JSONObject().put("familyInviteId", inviteId).put("familyId", family.familyId)
                .put("familyName", family.familyName).put("userId", account.userId).put("phone", account.phone)
                .put("email", account.email).put("userName", account.nickname);
        info(invitee.userId, "", 31, account.nickname + "邀请您加入家庭[" + family.familyName + "]", data);
        return CloudState.status(0).put("userName", invitee.phone).put("nickname", invitee.nickname);
    }

    private JSONObject answerInvite(CloudState.Account account, JSONObject request) throws JSONException {
        JSONObject invite = pending.get(request.optString("familyInviteId"));
        if (invite == null || !account.userId.equals(invite.optString("userId"))) {
            return CloudState.status(26);
        }
        pending.remove(request.optString("familyInviteId"));
        CloudState.Family family = state.families.get(invite.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        boolean accepted = request.optInt("type") == 1;
        if (accepted) {
            family.members.put(account.userId, invite.optInt("userType", 1));
            familiesChanged(family);
        }
        info(invite.optString("inviterId"), family.familyId, 32, account.nickname + (accepted ? "已接受" : "已拒绝")
                + "您的邀请，加入家庭[" + family.familyName + "]", new JSONObject());
        return CloudState.status(0);
    }

    private JSONObject requestJoin(CloudState.Account account, JSONObject request) throws JSONException {
        CloudState.Family family = state.families.get(request.optString("familyId"));
        if (family == null) {
            return CloudState.status(75);
        }
        if (family.members.containsKey(account.userId)) {
            return CloudState.status(33);
        }
        String joinId = CloudState.newId();
        pending.put(joinId, new JSONObject().put("familyId", family.familyId).put("userId", account.userId));
        JSONObject data = new JSONObject().put("familyJoinId", joinId).put("familyId", family.familyId)
                .put("familyName", family.familyName).put("userId", account.userId).put("phone", account.phone)
                .put("email", account.email).put("userName", account.nickname);
        for (Map.Entry<String, Integer> member : family.members.entrySet()) {
            if (member.getValue() == 0) {
                info(member.getKey(), family.familyId, 35, account.nickname + "申请加入家庭[" + family.familyName + "]", data);
            }
        }
        return CloudState.status(0);
    }

    private JSONObject answerJoin(CloudState.Account account, JSONObject request) throws JSONException {
        JSONObject join = pending.get(request.optString("familyJoinId"));
        CloudState.Family family = join == null ? null : state.memberFamily(account, join.optString("familyId"));
        if (family == null) {
            return CloudState.status(26);
        }
        if (family.members.get(account.userId) != 0) {
            return CloudState.status(60);
        }
        pending.remove(request.optString("familyJoinId"));
        boolean accepted = request.optInt("type") == 1;
        String userId = join.optString("userId");
        if (accepted) {
            family.members.put(userId, 1);
            familiesChanged(family);
        }
        info(userId, family.familyId, 36, "家庭[" + family.familyName + "]" + (accepted ? "已同意" : "已拒绝")
                + "您的加入申请", new JSONObject());
        return CloudState.status(0);
    }

    // ---- messages and info pushes ----

    /**
     * 172: the messages of the user in a family (and the user's own, without a family), of a table (messageCommon,
     * messageSecurity), with sequence between minSequence and maxSequence (-1 no bound), newest first, readCount
     * at most.
     */
    private JSONObject queryMessages(CloudState.Account account, JSONObject request) throws JSONException {
        String familyId = request.optString("familyId");
        String tableName = request.optString("tableName");
        int min = request.optInt("minSequence", -1);
        int max = request.optInt("maxSequence", -1);
        int count = request.optInt("readCount");
        JSONArray data = new JSONArray();
        for (int i = messages.size() - 1; i >= 0 && (count <= 0 || data.length() < count); i--) {
            JSONObject message = messages.get(i);
            int seq = message.optInt("sequence");
            boolean wanted = tableName.equals(message.optString("tableName"))
                    && account.userId.equals(message.optString("userId"))
                    && (familyId.equals(message.optString("familyId")) || message.optString("familyId").isEmpty())
                    && (min < 0 || seq > min) && (max < 0 || seq < max);
            if (wanted) {
                JSONObject row = new JSONObject(message.toString());
                row.remove("tableName");
                data.put(row);
            }
        }
        return CloudState.status(0).put("familyId", familyId).put("tableName", tableName).put("data", data);
    }

    /** Keeps a common message for the user and pushes it (82) with its infoType and data. */
    void info(String userId, String familyId, int infoType, String text, JSONObject data) throws JSONException {
        JSONObject message = message("messageCommon", userId, familyId, text).put("infoType", infoType)
                .put("type", infoType).put("params", data.toString());
        JSONObject push = new JSONObject().put("cmd", 82).put("status", 0).put("serial", ++sequence)
                .put("messageId", message.getString("messageCommonId")).put("familyId", familyId)
                .put("infoType", infoType).put("text", text).put("data", data.toString());
        state.queue(() -> state.server.push(userId, push));
    }

    /** A device of a family raises an alarm (the hub's part): each member gets a security message and the push. */
    void alarm(CloudState.Family family, JSONObject device, String text) throws JSONException {
        for (String userId : family.members.keySet()) {
            JSONObject message = message("messageSecurity", userId, family.familyId, text)
                    .put("deviceId", device.getString("deviceId")).put("deviceType", device.optInt("deviceType"))
                    .put("params", new JSONObject().put("deviceId", device.getString("deviceId"))
                            .put("deviceName", device.optString("deviceName")).toString());
            JSONObject push = new JSONObject().put("cmd", 82).put("status", 0).put("serial", ++sequence)
                    .put("messageId", message.getString("messageSecurityId")).put("familyId", family.familyId)
                    .put("infoType", 1).put("text", text).put("deviceName", device.optString("deviceName"))
                    .put("data", new JSONObject().put("deviceId", device.getString("deviceId")).toString());
            state.queue(() -> state.server.push(userId, push));
        }
    }

    private JSONObject message(String tableName, String userId, String familyId, String text) throws JSONException {
        JSONObject message = new JSONObject().put(tableName + "Id", CloudState.newId()).put("tableName", tableName)
                .put("userId", userId).put("familyId", familyId).put("text", text).put("readType", 0)
                .put("time", (int) CloudState.now()).put("sequence", ++sequence).put("isPush", 1);
        messages.add(message);
        return message;
    }

    /** The family's members load again (113); their family list changed too. */
    private void familiesChanged(CloudState.Family family) throws JSONException {
        family.updateSec = CloudState.now();
        state.changed(family);
    }
}
