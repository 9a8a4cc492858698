/*
 * Carries the family member list from a query. It is built from a base event and then filled by
 * setFamilyUsersList, so getFamilyUsersList returns null if read before the setter runs. The list
 * is kept by reference.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 查询家庭成员返回事件
 */
public class QueryFamilyUsersEvent extends BaseEvent {
    private List<FamilyMember> familyUsersList;

    public QueryFamilyUsersEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public List<FamilyMember> getFamilyUsersList() {
        return familyUsersList;
    }

    public void setFamilyUsersList(List<FamilyMember> familyUsersList) {
        this.familyUsersList = familyUsersList;
    }

    @Override
    public String toString() {
        return "QueryFamilyUsersEvent{" +
                "familyUsersList=" + familyUsersList +
                "}" + super.toString();
    }
}
