package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.group.GroupMember;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组相关的json组装
 */
public class GroupTool {

    /**
     * 群组成员列表：[{"deviceId":""}]，删除成员时还带上"groupMemberId"
     *
     * @param type "add_group_member" 添加成员，"delete_group_mamber" 删除成员
     */
    public static JSONArray getGroupMemberJsonArray(List<GroupMember> groupMembers, String type) throws JSONException {
        JSONArray array = new JSONArray();
        if (groupMembers != null) {
            boolean isDelete = "delete_group_mamber".equals(type);
            for (GroupMember groupMember : groupMembers) {
                JSONObject jsonObject = new JSONObject();
                if (isDelete) {
                    jsonObject.put("groupMemberId", groupMember.getGroupMemberId());
                }
                jsonObject.put("deviceId", groupMember.getDeviceId());
                array.put(jsonObject);
            }
        }
        return array;
    }
}
