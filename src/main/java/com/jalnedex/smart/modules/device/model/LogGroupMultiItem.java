/*
 * Row model for a grouped log list: each row can carry a group name and a StatusRecord, and its
 * settable item type tells the multi-type adapter which layout to use.
 */
package com.jalnedex.smart.modules.device.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.bo.StatusRecord;

public class LogGroupMultiItem implements MultiItemEntity {
    private String groupName;
    private StatusRecord statusRecord;
    /**
     * Returned by getItemType for the adapter's layout choice; it stays 0 until setItemType is
     * called.
     */
    private int itemType;

    public StatusRecord getStatusRecord() {
        return statusRecord;
    }

    public void setStatusRecord(StatusRecord statusRecord) {
        this.statusRecord = statusRecord;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
