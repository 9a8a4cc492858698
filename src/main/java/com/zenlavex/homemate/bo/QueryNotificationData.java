/*
 * Pairs an item id with the list of per-user NotificationAuth entries for it.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取门锁通知权限信息
 */
public class QueryNotificationData implements Serializable {
    private String itemId;

    /**
     * The setter and getter pass the same list reference, so changes made to the list outside are
     * seen here.
     */
    private List<NotificationAuth> authArray;

    public List<NotificationAuth> getAuthArray() {
        return authArray;
    }

    public String getItemId() {
        return itemId;
    }

    public void setAuthArray(List<NotificationAuth> authArray) {
        this.authArray = authArray;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
