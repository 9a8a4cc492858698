/*
 * Splits a scene's linkage conditions into a first and a second level, writing each condition's
 * priority level and relation as it goes. It also counts, per level, how many conditions come from
 * uids listed as not supporting multi or cascade conditions. split resets all state and refills
 * the two lists, so the getters only mean something after it, and the returned lists are the same
 * instances the next split clears. Conditions with no relation of their own are treated as older
 * ungraded data: they get a level from the overall relation, and if that leaves the first level
 * empty, one condition is moved up from the second.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  自动地将联动条件拆分出两级
 */
public class ConditionSplitLevelHelper {

    private String mConditionRelation;              // 联动条件之间的关系
    /**
     * Set by split when any device condition had no relation of its own.
     */
    private boolean isOldCondition;

    private List<LinkageCondition> linkageConditions;

    private List<LinkageCondition> firstLevelLst = new ArrayList<>();      // 分出来的第一级条件
    private List<LinkageCondition> secondLevelLst = new ArrayList<>();     // 分出来的第二级条件
    int firstLevelNotSupportMultiConditionUidCount = 0; // 第一级中不支持多条件的设备条件个数
    /**
     * Counts first-level conditions whose uid is in the not-support-cascade list; the second-level
     * counters work the same way.
     */
    int firstLevelNotSupportCascadeConditionUidCount = 0;
    int secondLevelNotSupportMultiConditionUidCount = 0; // 第二级中不支持多条件的设备条件个数
    int secondLevelNotSupportCascadeConditionUidCount = 0;

    /**
     * Each counter rises once per added condition, so two conditions with the same uid count
     * twice.
     */
    private void addToFirstLevelList(LinkageCondition linkageCondition, boolean isNotSupportMultiCondition, boolean isNotSupportCascadeCondition) {
        firstLevelLst.add(linkageCondition);
        if (isNotSupportMultiCondition) {
            firstLevelNotSupportMultiConditionUidCount++;
        }
        if (isNotSupportCascadeCondition) {
            firstLevelNotSupportCascadeConditionUidCount++;
        }
    }

    private void addToSecondLevelList(LinkageCondition linkageCondition, boolean isNotSupportMultiCondition, boolean isNotSupportCascadeCondition) {
        secondLevelLst.add(linkageCondition);
        if (isNotSupportMultiCondition) {
            secondLevelNotSupportMultiConditionUidCount++;
        }
        if (isNotSupportCascadeCondition) {
            secondLevelNotSupportCascadeConditionUidCount++;
        }
    }

    public List<LinkageCondition> getFirstLevelLst() {
        return firstLevelLst;
    }

    public int getFirstLevelNotSupportCascadeConditionUidCount() {
        return firstLevelNotSupportCascadeConditionUidCount;
    }

    public int getSecondLevelNotSupportCascadeConditionUidCount() {
        return secondLevelNotSupportCascadeConditionUidCount;
    }

    public int getFirstLevelNotSupportMultiConditionUidCount() {
        return firstLevelNotSupportMultiConditionUidCount;
    }

    public int getSecondLevelNotSupportMultiConditionUidCount() {
        return secondLevelNotSupportMultiConditionUidCount;
    }

    public List<LinkageCondition> getSecondLevelLst() {
        return secondLevelLst;
    }

    public String getmConditionRelation() {
        return mConditionRelation;
    }

    public boolean isOldCondition() {
        return isOldCondition;
    }

    public void split(String conditionRelation, List<LinkageCondition> linkageConditions) {
        this.mConditionRelation = conditionRelation;
        this.linkageConditions = linkageConditions;

        // The lookup lists are fetched once per split; a condition gets a level only when its
        // linkage type is in deviceLinkageTypes.
        List<Integer> deviceLinkageTypes = SceneLinkageTool.getDeviceLinkageTypes();
        List<String> notSupportMultiConditionUidLst = LibIntelligentSceneTool.getNotSupportMultiConditionUids();
        List<String> notSupportCascadeConditionUidLst = LibIntelligentSceneTool.getNotSupportCascadeConditionUids();
        isOldCondition = false;                                 // 是否是分级之前的联动条件
        // Counters and both lists are reset so that a repeated split does not add onto the
        // previous result.
        firstLevelNotSupportMultiConditionUidCount = 0;
        firstLevelNotSupportCascadeConditionUidCount = 0;
        secondLevelNotSupportMultiConditionUidCount = 0;
        secondLevelNotSupportCascadeConditionUidCount = 0;
        firstLevelLst.clear();
        secondLevelLst.clear();
        if (!CollectionUtils.isEmpty(linkageConditions)) {
            for (LinkageCondition linkageCondition : linkageConditions) {
                int linkageType = linkageCondition.getLinkageType();

                // Type 7 conditions are skipped entirely and end up in neither level.
                if (linkageType == 7) {
                    continue;
                }

                // Types 1 and 2 only receive a default of level 0 with relation or when they have
                // none; they are never added to either list.
                if (linkageType == 1 || linkageType == 2) {
                    if (TextUtils.isEmpty(linkageCondition.getConditionRelation())) {
                        linkageCondition.setPriorityLevel(0);
                        linkageCondition.setConditionRelation("or");
                    }
                    continue;
                }

                String uid = linkageCondition.getUid();
                // A null uid becomes empty so the contains checks below run against a non-null
                // value.
                if (uid == null) {
                    uid = "";
                }

                boolean isNotSupportMultiCondition = notSupportMultiConditionUidLst.contains(uid);
                boolean isNotSupportCascadeCondition = notSupportCascadeConditionUidLst.contains(uid);
                // Conditions whose linkage type is not in deviceLinkageTypes fall through and are
                // left out of both levels.
                if (deviceLinkageTypes.contains(linkageType)) {
                    if (TextUtils.isEmpty(linkageCondition.getConditionRelation())) {  // 条件为空时认为是旧的条件
                        isOldCondition = true;
                        // With an overall and relation, event conditions go to level 0 with or and
                        // all others to level 1 with and; for example, one event and two status
                        // conditions give a first level of one and a second level of two.
                        if ("and".equals(mConditionRelation)) {
                            if (SceneLinkageTool.isEventCondition(linkageCondition)) {
                                linkageCondition.setPriorityLevel(0);
                                linkageCondition.setConditionRelation("or");
                                addToFirstLevelList(linkageCondition, isNotSupportMultiCondition, isNotSupportCascadeCondition);
                            } else {
                                linkageCondition.setPriorityLevel(1);
                                linkageCondition.setConditionRelation("and");
                                addToSecondLevelList(linkageCondition, isNotSupportMultiCondition, isNotSupportCascadeCondition);
                            }
                        } else {
                            // Any other overall relation, null included, puts every old condition
                            // in the first level.
                            linkageCondition.setPriorityLevel(0);
                            linkageCondition.setConditionRelation("or");
                            addToFirstLevelList(linkageCondition, isNotSupportMultiCondition, isNotSupportCascadeCondition);
                        }
                    } else {
                        // Conditions that already carry a relation keep their stored level, and
                        // any level other than 0 goes to the second list.
                        if (linkageCondition.getPriorityLevel() == 0) {
                            addToFirstLevelList(linkageCondition, isNotSupportMultiCondition, isNotSupportCascadeCondition);
                        } else {
                            addToSecondLevelList(linkageCondition, isNotSupportMultiCondition, isNotSupportCascadeCondition);
                        }
                    }
                }
            }
            // Only for old data: if every condition landed in the second level, one is promoted so
            // the first level is not empty, preferring the one getDoorSensorCondition picks and
            // otherwise the first in the list.
            if (isOldCondition) {
                if (CollectionUtils.isEmpty(firstLevelLst) && !CollectionUtils.isEmpty(secondLevelLst)) {
                    LinkageCondition doorSensorCondition = SceneLinkageTool.getDoorSensorCondition(secondLevelLst);
                    if (doorSensorCondition == null) {
                        doorSensorCondition = secondLevelLst.get(0);
                    }
                    secondLevelLst.remove(doorSensorCondition);
                    doorSensorCondition.setPriorityLevel(0);
                    doorSensorCondition.setConditionRelation("or");
                    // The counters follow the moved condition, adding one to the first level and
                    // taking one from the second.
                    if (notSupportMultiConditionUidLst.contains(doorSensorCondition.getUid())) {
                        firstLevelNotSupportMultiConditionUidCount++;
                        secondLevelNotSupportMultiConditionUidCount--;
                    }
                    if (notSupportCascadeConditionUidLst.contains(doorSensorCondition.getUid())) {
                        firstLevelNotSupportCascadeConditionUidCount++;
                        secondLevelNotSupportCascadeConditionUidCount--;
                    }
                    firstLevelLst.add(doorSensorCondition);
                }
            }
        }
    }
}
