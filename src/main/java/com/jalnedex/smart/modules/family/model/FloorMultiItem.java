/*
 * Wraps a Floor as the top-level, expandable entry of a multi-type list whose children are
 * RoomMultiItem entries.
 */
package com.jalnedex.smart.modules.family.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.bo.Floor;

/**
 * Describe:楼层的多级展开列表GridItem
 */

public class FloorMultiItem extends AbstractExpandableItem<RoomMultiItem> implements MultiItemEntity {

  /**
   * Defaults to 0 until setItemType is called.
   */
  private int itemType;
  private Floor floor;

  public FloorMultiItem(Floor floor) {
    this.floor = floor;
  }

  @Override
  public int getItemType() {
    return itemType;
  }

  public Floor getFloor() {
    return floor;
  }

  public void setFloor(Floor floor) {
    this.floor = floor;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;

  }

  /**
   * Level 0 marks floors as the outermost tier of the expandable list.
   */
  @Override
  public int getLevel() {
    return 0;
  }
}
