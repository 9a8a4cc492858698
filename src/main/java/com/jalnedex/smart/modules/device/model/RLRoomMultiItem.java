/*
 * Wraps a Room with an itemType for a multi-type list adapter, and the Lombok-generated
 * getItemType fulfils MultiItemEntity.
 */
package com.jalnedex.smart.modules.device.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalnedex.smart.common.bean.Room;

import lombok.Data;

@Data
public class RLRoomMultiItem implements MultiItemEntity {
    private Room room;
    private int itemType;
}
