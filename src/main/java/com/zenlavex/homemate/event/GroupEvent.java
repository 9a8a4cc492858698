/*
 * Carries the result of adding or deleting group members, with each outcome stored in a map from a
 * fixed key to a list. Additions use the keys successAddList and failAddList, and deletions use
 * successDeleteList and failDeleteList. The four typed getters all go through getGroupMemberByKey,
 * so a missing map or key becomes an empty list. toString logs the add map entry by entry before
 * deferring to BaseEvent.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.bo.group.GroupMemberDeleteReturn;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupEvent extends BaseEvent {
    protected Map<String, List<GroupMember>> addGroupMemberMap;
    protected Map<String, List<GroupMemberDeleteReturn>> deleteGroupMemberMap;

    public GroupEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public Map<String, List<GroupMember>> getAddGroupMemberMap() {
        return addGroupMemberMap;
    }

    public Map<String, List<GroupMemberDeleteReturn>> getDeleteGroupMemberMap() {
        return deleteGroupMemberMap;
    }

    public List<GroupMember> getGroupMemberAddFailList() {
        return getGroupMemberByKey("failAddList", addGroupMemberMap);
    }

    public List<GroupMember> getGroupMemberAddSuccessList() {
        return getGroupMemberByKey("successAddList", addGroupMemberMap);
    }

    /**
     * Returns the map's own list when the key is present, so changes to it reach the event. For
     * example, if only successAddList is set, asking for failAddList yields a new empty list on
     * each call, and adding to that list leaves the map untouched. A key mapped to null still
     * returns null.
     */
    public <T> List<T> getGroupMemberByKey(String success, Map<String, List<T>> map) {
        if (CollectionUtils.isEmpty(map) || !map.containsKey(success)) {
            return new ArrayList<>(1);
        }
        return map.get(success);
    }

    public List<GroupMemberDeleteReturn> getGroupMemberDeleteFailList() {
        return getGroupMemberByKey("failDeleteList", deleteGroupMemberMap);
    }

    public List<GroupMemberDeleteReturn> getGroupMemberDeleteSuccessList() {
        return getGroupMemberByKey("successDeleteList", deleteGroupMemberMap);
    }

    public <T> void println(Map<String, List<T>> map) {
        if (CollectionUtils.isEmpty(map)) {
            return;
        }

        for (Map.Entry<String, List<T>> entry : map.entrySet()) {
            MyLogger.hlog().d("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
    }

    public GroupEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    public void setAddGroupMemberMap(Map<String, List<GroupMember>> addGroupMemberMap) {
        this.addGroupMemberMap = addGroupMemberMap;
    }

    public void setDeleteGroupMemberMap(Map<String, List<GroupMemberDeleteReturn>> deleteGroupMemberMap) {
        this.deleteGroupMemberMap = deleteGroupMemberMap;
    }

    @Override
    public String toString() {
        // Only the add map is logged here; the delete map is not printed.
        println(addGroupMemberMap);
        return super.toString();
    }
}
