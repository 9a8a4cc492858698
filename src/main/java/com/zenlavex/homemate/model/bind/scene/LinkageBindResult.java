/*
 * Holds the outcome of a linkage bind request: the linkage, an exit list, and three maps from
 * fixed string keys to lists of outputs, conditions or delete failures. Each named list getter
 * looks up its key in the matching map through getLinkageByKey, which never returns null. A
 * missing map, a missing key or a null value all yield a new empty list, so adding to that list
 * does not change the map. The raw map getters and getExitList return whatever was stored, which
 * may be null.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description :绑定联动结果
 */
public class LinkageBindResult implements Serializable{

    private Linkage linkage;

    private List<String> exitList;

    /**
     * Keys such as "linkageOutputAddList" hold successful outputs, and the same key with a "Fail"
     * suffix holds failed ones.
     */
    private Map<String, List<LinkageOutput>> linkageOutputMap;

    private Map<String, List<LinkageCondition>> linkageConditionMap;

    /**
     * Holds LinkageFail lists for both condition and output deletions, under success keys and
     * "Fail"-suffixed keys.
     */
    private Map<String, List<LinkageFail>> deleteMap;

    public LinkageBindResult() {
    }

    public List<String> getExitList() {
        return exitList;
    }

    public Linkage getLinkage() {
        return linkage;
    }

    /**
     * When the key is present with a non-null value, the returned list is the map's own list, so
     * changes to it show in the map. Example: with "linkageOutputAddList" absent, a new empty list
     * of capacity 1 is returned.
     */
    public <T> List<T> getLinkageByKey(String key, Map<String, List<T>> map) {
        List<T> ts = null;
        if (!CollectionUtils.isEmpty(map)) {
            if (map.containsKey(key)) {
                ts = map.get(key);
            }
        }
        if (ts == null) {
            ts = new ArrayList<>(1);
        }
        return ts;
    }

    public List<LinkageCondition> getLinkageConditionAddFailList() {
        // Failures are read from the same condition map as successes, under the "Fail"-suffixed
        // key.
        return getLinkageByKey("linkageConditionAddListFail", linkageConditionMap);
    }

    /**
     * 添加的联动输入条件列表
     */
    public List<LinkageCondition> getLinkageConditionAddList() {
        return getLinkageByKey("linkageConditionAddList", linkageConditionMap);
    }

    /**
     * Delete results come from deleteMap as LinkageFail entries, not as conditions or outputs.
     */
    public List<LinkageFail> getLinkageConditionDeleteFailList() {
        return getLinkageByKey("linkageConditionDeleteListFail", deleteMap);
    }

    /**
     * 删除的输入条件列表
     */
    public List<LinkageFail> getLinkageConditionDeleteList() {
        return getLinkageByKey("linkageConditionDeleteList", deleteMap);
    }

    public Map<String, List<LinkageCondition>> getLinkageConditionMap() {
        return linkageConditionMap;
    }

    public List<LinkageCondition> getLinkageConditionModifyFailList() {
        return getLinkageByKey("linkageConditionModifyListFail", linkageConditionMap);
    }

    /**
     * 修改的输入条件列表
     */
    public List<LinkageCondition> getLinkageConditionModifyList() {
        return getLinkageByKey("linkageConditionModifyList", linkageConditionMap);
    }

    public List<LinkageOutput> getLinkageOutputAddFailList() {
        return getLinkageByKey("linkageOutputAddListFail", linkageOutputMap);
    }

    /**
     * 添加的输出列表
     */
    public List<LinkageOutput> getLinkageOutputAddList() {
        return getLinkageByKey("linkageOutputAddList", linkageOutputMap);
    }

    public List<LinkageFail> getLinkageOutputDeleteFailList() {
        return getLinkageByKey("linkageOutputDeleteListFail", deleteMap);
    }

    /**
     * 删除的输出列表
     */
    public List<LinkageFail> getLinkageOutputDeleteList() {
        return getLinkageByKey("linkageOutputDeleteList", deleteMap);
    }

    public Map<String, List<LinkageOutput>> getLinkageOutputMap() {
        return linkageOutputMap;
    }

    public List<LinkageOutput> getLinkageOutputModifyFailList() {
        return getLinkageByKey("linkageOutputModifyListFail", linkageOutputMap);
    }

    /**
     * 修改的输出列表
     */
    public List<LinkageOutput> getLinkageOutputModifyList() {
        return getLinkageByKey("linkageOutputModifyList", linkageOutputMap);
    }

    public void setDeleteMap(Map<String, List<LinkageFail>> deleteMap) {
        this.deleteMap = deleteMap;
    }

    public void setExitList(List<String> exitList) {
        this.exitList = exitList;
    }

    public void setLinkage(Linkage linkage) {
        this.linkage = linkage;
    }

    public void setLinkageConditionMap(Map<String, List<LinkageCondition>> linkageConditionMap) {
        this.linkageConditionMap = linkageConditionMap;
    }

    public void setLinkageOutputMap(Map<String, List<LinkageOutput>> linkageOutputMap) {
        this.linkageOutputMap = linkageOutputMap;
    }

    /**
     * Stores the three maps as passed, without copying; linkage and exitList stay null until set.
     */
    public LinkageBindResult(Map<String, List<LinkageOutput>> linkageOutputMap,
                             Map<String, List<LinkageCondition>> linkageConditionMap,
                             Map<String, List<LinkageFail>> deleteMap) {
        this.linkageOutputMap = linkageOutputMap;
        this.linkageConditionMap = linkageConditionMap;
        this.deleteMap = deleteMap;
    }
}
