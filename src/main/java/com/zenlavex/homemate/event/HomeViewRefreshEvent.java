/*
 * Serializable signal that tells the home view which kind of change to refresh for, as one int
 * taken from the TYPE_ constants; it carries no other data, and the value can be replaced later
 * through setChangeType.
 */
package com.zenlavex.homemate.event;

import java.io.Serializable;

public class HomeViewRefreshEvent implements Serializable {
    /**
     * 家庭楼层或者房间发生变化
     */
    public static final int TYPE_FLOOR_ROOM_CHANGE = 0x01;

    /**
     * 家庭发生变化
     */
    public static final int TYPE_FAMILY_CHANGE = 0x02;


    /**
     * 消息列表数量发生变化
     */
    public static final int TYPE_MESSAGE_CHANGE = 0x03;

    /**
     * 设置当前默认房间（未分类）
     */
    public static final int TYPE_SWITCH_DEFAULT_ROOM = 0x04;

    /**
     * 楼层增删变化
     */
    public static final int TYPE_FLOOR_ADD_DELETED = 0x05;

    /**
     * 当前楼层被删除
     */
    public static final int TYPE_CURRENT_FLOOR_DELETED = 0x06;

    /**
     * 当前楼层名称改变
     */
    public static final int TYPE_CURRENT_FLOOR_NAME_CHANGED = 0x07;

    /**
     * 当前楼层房间增删发生变化
     */
    public static final int TYPE_CURRENT_FLOOR_ROOM_ADDED_DEELETED = 0x08;

    /**
     * Belongs to the same set of codes, which runs from 1 to 10; the last one is written in
     * decimal rather than hex.
     */
    public static final int TYPE_CURRENT_FLOOR_ROOM_CHANGED = 0x09;

    /**
     * 当前楼层对应的房间排列顺序发生变化
     */
    public static final int TYPE_CURRENT_FLOOR_ROOM_SORT_CHANGED = 10;


    private int changeType;

    /**
     * Nothing ties changeType to the constants, so any int is accepted and passed on unchanged.
     */
    public HomeViewRefreshEvent(int changeType) {
        this.changeType = changeType;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    @Override
    public String toString() {
        return "HomeViewRefreshEvent{" +
                "changeType=" + changeType +
                '}';
    }
}
