/*
 * Reply event for a notification-authority query, carrying a family id, an object id and a list of
 * QueryNotificationData entries. All three are null after construction until the setters fill
 * them. There is no toString override, so logging uses the inherited one.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.QueryNotificationData;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

public class QueryNotificationAuthEvent extends BaseEvent {
    private String familyId;

    private List<QueryNotificationData> data;

    private String objId;

    public QueryNotificationAuthEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public List<QueryNotificationData> getData() {
        return data;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getObjId() {
        return objId;
    }

    public void setData(List<QueryNotificationData> data) {
        this.data = data;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

}
