/*
 * Holds a family list and a user id for a family query reply. The constructor only hands the
 * BaseEvent to super, so familyList and userId are null until the handler fills them through the
 * setters. Receivers should read them only after both setters have run.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class QueryAdminFamilyEvent extends BaseEvent implements Serializable {

    private List<Family> familyList;

    private String userId;



    public QueryAdminFamilyEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public List<Family> getFamilyList() {
        return familyList;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyList(List<Family> familyList) {
        this.familyList = familyList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "QueryFamilyEvent{" +
                "userId=" + userId +
                "familyList=" + familyList +
                "} " + super.toString();
    }
}
