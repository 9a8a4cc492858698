/*
 * Pairs a Room with a view type so a multi-type grid adapter can pick each item's layout from
 * getItemType.
 */
package com.jalnedex.smart.modules.family.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.bo.Room;

/**
 * Describe:楼层下的房间GridItem，type: 1 普通房间，3 添加房间，4 默认房间
 */

public class RoomMultiItem implements MultiItemEntity {

  /**
   * This stays 0 until setType runs.
   */
  private int type;
  private Room room;

  @Override
  public int getItemType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public Room getRoom() {
    return room;
  }

  public void setRoom(Room room) {
    this.room = room;
  }
}
