/*
 * Delivers a list of clothes-horse status records together with the command, message id and result
 * of the reply that produced them.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseStatus;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.ArrayList;

public class ClotheShorseStatusEvent extends BaseEvent {
    private ArrayList<ClotheShorseStatus> clotheShorseStatuses;

    public ClotheShorseStatusEvent(ArrayList<ClotheShorseStatus> clotheShorseStatuses, int cmd, long msgId, int result) {
        super(cmd, msgId, result);
        this.clotheShorseStatuses = clotheShorseStatuses;
    }

    /**
     * Returns the same list reference the constructor received, so a change made by one receiver
     * is seen by others; null if null was passed in.
     */
    public ArrayList<ClotheShorseStatus> getClotheShorseStatusList() {
        return clotheShorseStatuses;
    }
}
