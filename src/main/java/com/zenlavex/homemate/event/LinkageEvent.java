/*
 * Carries the result of a linkage command in which conditions and outputs were added, modified or
 * deleted, with each outcome held in one of three maps from a fixed key to a list. The condition
 * map and the output map use keys such as linkageConditionAddList and linkageOutputModifyListFail.
 * The delete map gathers both condition and output deletions as LinkageFail entries. Each typed
 * getter goes through getLinkageByKey, so a caller gets an empty list when a map or key is absent,
 * and toString logs all three maps before deferring to BaseEvent.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkageEvent extends BaseEvent {
    /**
     * Keys ending in ListFail hold the failed part of an operation and keys ending in List hold
     * the part that succeeded, for example linkageConditionAddListFail versus
     * linkageConditionAddList.
     */
    protected Map<String, List<LinkageCondition>> linkageConditionMap;
    protected Map<String, List<LinkageOutput>> linkageOutputMap;
    protected Map<String, List<LinkageFail>> deleteMap;

    /**
     * A plain list of strings that is set and read as is, without any key lookup.
     */
    protected List<String> exitList;

    public LinkageEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }


    public Map<String, List<LinkageFail>> getDeleteMap() {
        return deleteMap;
    }

    public List<String> getExitList() {
        return exitList;
    }


    /**
     * When CollectionUtils.isEmpty reports the map empty or the key is missing, this returns a new
     * ArrayList; otherwise it returns the stored list itself, which is still null if the key maps
     * to null. For instance, a map holding only linkageOutputAddList answers
     * getLinkageOutputAddFailList with an empty list.
     */
    public <T> List<T> getLinkageByKey(String success, Map<String, List<T>> map) {
        if (CollectionUtils.isEmpty(map) || !map.containsKey(success)) {
            return new ArrayList<>(1);
        }
        return map.get(success);
    }

    public List<LinkageCondition> getLinkageConditionAddFailList() {
        return getLinkageByKey("linkageConditionAddListFail", linkageConditionMap);
    }

    public List<LinkageCondition> getLinkageConditionAddList() {
        return getLinkageByKey("linkageConditionAddList", linkageConditionMap);
    }

    public List<LinkageFail> getLinkageConditionDeleteFailList() {
        return getLinkageByKey("linkageConditionDeleteListFail", deleteMap);
    }

    public List<LinkageFail> getLinkageConditionDeleteList() {
        return getLinkageByKey("linkageConditionDeleteList", deleteMap);
    }


    public Map<String, List<LinkageCondition>> getLinkageConditionMap() {
        return linkageConditionMap;
    }

    public List<LinkageCondition> getLinkageConditionModifyFailList() {
        return getLinkageByKey("linkageConditionModifyListFail", linkageConditionMap);
    }

    public List<LinkageCondition> getLinkageConditionModifyList() {
        return getLinkageByKey("linkageConditionModifyList", linkageConditionMap);
    }

    public List<LinkageOutput> getLinkageOutputAddFailList() {
        return getLinkageByKey("linkageOutputAddListFail", linkageOutputMap);
    }

    public List<LinkageOutput> getLinkageOutputAddList() {
        return getLinkageByKey("linkageOutputAddList", linkageOutputMap);
    }

    public List<LinkageFail> getLinkageOutputDeleteFailList() {
        return getLinkageByKey("linkageOutputDeleteListFail", deleteMap);
    }

    public List<LinkageFail> getLinkageOutputDeleteList() {
        return getLinkageByKey("linkageOutputDeleteList", deleteMap);
    }

    public Map<String, List<LinkageOutput>> getLinkageOutputMap() {
        return linkageOutputMap;
    }

    public List<LinkageOutput> getLinkageOutputModifyFailList() {
        return getLinkageByKey("linkageOutputModifyListFail", linkageOutputMap);
    }

    public List<LinkageOutput> getLinkageOutputModifyList() {
        return getLinkageByKey("linkageOutputModifyList", linkageOutputMap);
    }

    /**
     * Logs one debug line per entry in the form Key = k, Value = v, where v is the list's own
     * toString; an empty map logs nothing.
     */
    public <T> void println(Map<String, List<T>> map) {
        if (CollectionUtils.isEmpty(map)) {
            return;
        }

        for (Map.Entry<String, List<T>> entry : map.entrySet()) {
            MyLogger.hlog().d("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
    }

    public LinkageEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    public void setDeleteMap(Map<String, List<LinkageFail>> deleteMap) {
        this.deleteMap = deleteMap;
    }

    public void setExitList(List<String> exitList) {
        this.exitList = exitList;
    }

    public void setLinkageConditionMap(Map<String, List<LinkageCondition>> linkageConditionMap) {
        this.linkageConditionMap = linkageConditionMap;
    }

    public void setLinkageOutputMap(Map<String, List<LinkageOutput>> linkageOutputMap) {
        this.linkageOutputMap = linkageOutputMap;
    }

    @Override
    public String toString() {
        println(linkageConditionMap);
        println(deleteMap);
        println(linkageOutputMap);
        return super.toString();
    }
}
