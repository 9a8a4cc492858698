/*
 * Reply event for a family list query, carrying the families, a user id, a numeric type and a
 * total. The constructor leaves all four at their defaults, null or 0. They are filled through the
 * setters.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class QueryFamilyEvent extends BaseEvent implements Serializable {

    private List<Family> familyList;

    /**
     * A plain int with no named constants here; it is 0 until setType is called.
     */
    private int type;
    private String userId;
    /**
     * Set separately from familyList, so it need not equal the list size.
     */
    private int total;

    public QueryFamilyEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public List<Family> getFamilyList() {
        return familyList;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyList(List<Family> familyList) {
        this.familyList = familyList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "QueryFamilyEvent{" +
                "userId=" + userId +
                "familyList=" + familyList +
                "type=" + type +
                "} " + super.toString();
    }
}
