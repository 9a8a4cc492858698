/*
 * Carries the full status list returned by a clothes horse status query. The list is typed as
 * ArrayList rather than List, so callers supply and receive that concrete class. The constructor
 * takes the list first, before cmd, serial and result.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.ArrayList;

/**
 * 查询晾衣架全部状态返回事件
 */
public class ClotheShorseAllStatusEvent extends BaseEvent {
    private ArrayList<ClotheShorseAllStatus> clotheShorseAllStatusList;

    public ClotheShorseAllStatusEvent(ArrayList<ClotheShorseAllStatus> clotheShorseAllStatusList, int cmd, long serial, int result) {
        super(cmd, serial, result);
        this.clotheShorseAllStatusList = clotheShorseAllStatusList;
    }

    public ArrayList<ClotheShorseAllStatus> getClotheShorseAllStatusList() {
        return clotheShorseAllStatusList;
    }

    @Override
    public String toString() {
        return "ClotheShorseAllStatusEvent{" +
                "clotheShorseAllStatusList=" + clotheShorseAllStatusList +
                "}" + super.toString();
    }
}
