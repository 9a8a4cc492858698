/*
 * Orders floors by ascending sequence, breaking ties by creation time with the earlier floor
 * first; sortAllRoomDevices sorts floors with it.
 */
package com.jalnedex.smart.common.model.device;

import com.zenlavex.homemate.bo.Floor;

import java.util.Comparator;

/**
 * 楼层排序
 */
public class FloorSequenceSort implements Comparator<Floor> {

    @Override
    public int compare(Floor lhs, Floor rhs) {
        int result = 0;
        if (lhs.getSequence() == rhs.getSequence()) {
            // Equal sequences fall back to createTime, and the long difference is reduced to -1, 0
            // or 1 so it is never truncated to an int.
            long diff = lhs.getCreateTime() - rhs.getCreateTime();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else{
                return -1;
            }
        } else {
            result = lhs.getSequence() - rhs.getSequence();
        }
        return result;
    }
}
