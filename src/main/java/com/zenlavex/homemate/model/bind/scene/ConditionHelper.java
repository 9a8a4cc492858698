/*
 * Sorts a list of linkage conditions into event, complex and status groups using
 * SceneLinkageTool.getConditionStatus, then reports how many conditions each group holds, counting
 * conditions that share a device id only once. setLinkageConditions must run first, since it
 * builds the three groups that the count getters read.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ConditionHelper {


    private List<LinkageCondition> linkageConditions;

    private List<LinkageCondition> statusConditions;// 环境状态条件

    private List<LinkageCondition> eventConditions;// 事件条件

    private List<LinkageCondition> complexConditions;// 复杂条件

    /**
     * 统计条件个数，同一设备的多个条件只算一个
     */
    private int getCount(List<LinkageCondition> linkageConditions) {

        // For example, conditions with device ids A, A and B plus one with an empty id give 3: A
        // counts once, B once, and each condition without a device id counts on its own.
        int count = 0;

        if (!CollectionUtils.isEmpty(linkageConditions)) {

            List<String> deviceIds = new ArrayList<>();
            for (LinkageCondition linkageCondition : linkageConditions) {
                String deviceId = linkageCondition.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    // A device id already seen is neither counted nor added again, so repeats cost
                    // nothing however many there are.
                    if (!deviceIds.contains(deviceId)) {
                        count++;
                        deviceIds.add(deviceId);
                    }
                } else {
                    count++;
                }
            }
        }

        return count;
    }

    public int getComplexConditionCount() {
        return getCount(complexConditions);
    }

    public int getEventConditionCount() {
        return getCount(eventConditions);
    }

    public int getStatusConditionCount() {
        return getCount(statusConditions);
    }

    public void setLinkageConditions(List<LinkageCondition> linkageConditions) {

        this.linkageConditions = linkageConditions;

        // The three groups are replaced on every call, so counts reflect only the latest list; the
        // caller's list itself is kept by reference.
        eventConditions = new ArrayList<>();
        complexConditions = new ArrayList<>();
        statusConditions = new ArrayList<>();

        if (!CollectionUtils.isEmpty(linkageConditions)) {
            for (LinkageCondition linkageCondition : this.linkageConditions) {

                ConditionStatus conditionStatus = SceneLinkageTool.getConditionStatus(linkageCondition);
                // A condition whose status matches none of these cases is placed in no group and
                // so is never counted.
                switch (conditionStatus) {
                    case EVENT:
                        eventConditions.add(linkageCondition);
                        break;
                    case COMPLEX:
                        complexConditions.add(linkageCondition);
                        break;
                    case STATUS:
                        statusConditions.add(linkageCondition);
                        break;
                }
            }
        }
    }
}
