/*
 * Tracks one batch of scene-bind changes: the SceneBinds requested for adding and for modifying,
 * the ones that succeeded, and BindFail records for the ones that failed. The setters for the
 * failure lists merge new records into the held list instead of replacing it. getFailedSceneBinds
 * maps failure records back to the requested SceneBinds: add failures match by item id and modify
 * failures by bind id. The count methods and clearAll work on whatever lists are currently held,
 * and they treat null as empty.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景关联的操作统计
 */
public class SceneBindActionStatistics {
    private static final String TAG = "d";
    // 新增的SceneBind信息
    private List<SceneBind> addSceneBinds;

    // 新增成功的SceneBind信息
    private List<SceneBind> addSuccessSceneBinds;

    // 新增失败的SceneBind信息
    private List<BindFail> addFailSceneBinds;

    // 修改的新SceneBind信息
    private List<SceneBind> modifySceneBinds;

    // 修改成功的新SceneBind信息
    private List<SceneBind> modifySuccessSceneBinds;

    // 修改失败的新SceneBind信息
    private List<BindFail> modifyFailSceneBinds;

    public SceneBindActionStatistics() {
    }

    /**
     * Empties the list in place without replacing it. The setters keep the caller's list by
     * reference, so clearAll also empties lists the caller still holds. A null list is skipped.
     */
    private void clearList(List list) {
        if (list != null && !list.isEmpty()) {
            list.clear();
        }
    }

    public List<BindFail> getAddFailSceneBinds() {
        return addFailSceneBinds;
    }

    public List<SceneBind> getAddSceneBinds() {
        return addSceneBinds;
    }

    public List<SceneBind> getAddSuccessSceneBinds() {
        return addSuccessSceneBinds;
    }

    /**
     * If no failures are held yet, the given list is stored by reference. Otherwise, only incoming
     * records whose getBindId matches no held record are appended. For example, held [1] plus
     * incoming [1, 2] gives [1, 2]. Duplicates within the incoming list are not checked against
     * each other, so they are all kept.
     */
    public void setModifyFailSceneBinds(List<BindFail> modifyFailSceneBinds) {
        if (!isListEmpty(this.modifyFailSceneBinds)) {
            List<BindFail> temp = new ArrayList<BindFail>();
            for (BindFail item : modifyFailSceneBinds) {
                boolean isExisted = false;
                for (BindFail bindFail : this.modifyFailSceneBinds) {
                    if (item.getBindId() == bindFail.getBindId()) {
                        isExisted = true;
                        break;
                    }
                }
                if (!isExisted) {
                    temp.add(item);
                }
            }
            // Appends to the list stored earlier, which can be a list another caller passed in.
            this.modifyFailSceneBinds.addAll(temp);
        } else {
            this.modifyFailSceneBinds = modifyFailSceneBinds;
        }
    }

    public void setModifySceneBinds(List<SceneBind> modifySceneBinds) {
        this.modifySceneBinds = modifySceneBinds;
    }

    public void setModifySuccessSceneBinds(List<SceneBind> modifySuccessSceneBinds) {
        this.modifySuccessSceneBinds = modifySuccessSceneBinds;
    }

    public List<SceneBind> getModifySuccessSceneBinds() {
        return modifySuccessSceneBinds;
    }

    /**
     * 获取成功的(新增或修改)的场景关联信息数
     */
    public int getSuccessCount() {
        // A null success list adds nothing, so the result is zero when neither list is set.
        int total = 0;
        if (addSuccessSceneBinds != null) {
            total += addSuccessSceneBinds.size();
        }
        if (modifySuccessSceneBinds != null) {
            total += modifySuccessSceneBinds.size();
        }

        return total;
    }

    /**
     * 是否场联信息为空
     */
    public boolean isSceneBindEmpty() {
        // Checks only the two request lists. Success and failure lists do not affect the result.
        return (addSceneBinds == null || addSceneBinds.isEmpty()) && (modifySceneBinds == null ||
                modifySceneBinds.isEmpty());
    }

    public void clearAll() {
        clearList(addSceneBinds);
        clearList(addSuccessSceneBinds);
        clearList(addFailSceneBinds);
        clearList(modifySceneBinds);
        clearList(modifySuccessSceneBinds);
        clearList(modifyFailSceneBinds);
    }

    @Override
    public String toString() {
        return "SceneBindActionStatistics{" +
                "mAddSceneBinds=" + addSceneBinds +
                ", mAddSuccessSceneBinds=" + addSuccessSceneBinds +
                ", mAddFailSceneBinds=" + addFailSceneBinds +
                ", mModifySceneBinds=" + modifySceneBinds +
                ", mModifySuccessSceneBinds=" + modifySuccessSceneBinds +
                ", mModifyFailSceneBinds=" + modifyFailSceneBinds +
                '}';
    }

    private boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Unlike the modify version, a null or empty argument is ignored and the held list stays as it
     * is. When the held list is nonempty, records are de-duplicated by getItemId instead of by
     * bind id. For example, held items [A] plus incoming [A, B] gives [A, B].
     */
    public void setAddFailSceneBinds(List<BindFail> addFailSceneBinds) {
        MyLogger.commLog().d("setAddFailSceneBinds()-addFailSceneBinds:" + addFailSceneBinds);
        if (addFailSceneBinds != null && !addFailSceneBinds.isEmpty()) {
            if (!isListEmpty(this.addFailSceneBinds)) {
                List<BindFail> temp = new ArrayList<BindFail>();
                for (BindFail item : addFailSceneBinds) {
                    boolean isExisted = false;
                    for (BindFail bindFail : this.addFailSceneBinds) {
                        if (item.getItemId() == bindFail.getItemId()) {
                            isExisted = true;
                            break;
                        }
                    }
                    if (!isExisted) {
                        temp.add(item);
                    }
                }
                this.addFailSceneBinds.addAll(temp);
            } else {
                this.addFailSceneBinds = addFailSceneBinds;
            }
        }
    }

    public void setAddSceneBinds(List<SceneBind> addSceneBinds) {
        this.addSceneBinds = addSceneBinds;
    }

    public void setAddSuccessSceneBinds(List<SceneBind> addSuccessSceneBinds) {
        this.addSuccessSceneBinds = addSuccessSceneBinds;
    }

    /**
     * Returns a new list. Add requests come first and modify requests after them, each in request
     * order. Each request appears at most once, because the inner loop stops at its first matching
     * failure. For example, add requests for items X and Y with one failure for Y give [Y].
     */
    public List<SceneBind> getFailedSceneBinds() {
        List<SceneBind> failedSceneBinds = new ArrayList<SceneBind>();
        if (!isListEmpty(addSceneBinds) && !isListEmpty(addFailSceneBinds)) {
            for (SceneBind item : addSceneBinds) {
                for (BindFail bindFail : addFailSceneBinds) {
                    // 这里根据itemId判断出失败的产品
                    if (bindFail.getItemId() == item.getItemId()) {
                        failedSceneBinds.add(item);
                        break;
                    }
                }
            }
        }
        // Modify failures are matched by bind id against each request's getSceneBindId, not by
        // item id as with add failures above.
        if (!isListEmpty(modifySceneBinds) && !isListEmpty(modifyFailSceneBinds)) {
            for (SceneBind item : modifySceneBinds) {
                for (BindFail bindFail : modifyFailSceneBinds) {
                    if (bindFail.getBindId() == item.getSceneBindId()) {
                        failedSceneBinds.add(item);
                        break;
                    }
                }
            }
        }
        return failedSceneBinds;
    }

    public List<BindFail> getModifyFailSceneBinds() {
        return modifyFailSceneBinds;
    }

    public List<SceneBind> getModifySceneBinds() {
        return modifySceneBinds;
    }

    /**
     * Counts failure records, not matched requests, so the result can differ from
     * getFailedSceneBinds().size(), for example when a failure's id matches no request.
     */
    public int getFailCount() {
        int total = 0;
        if (addFailSceneBinds != null) {
            total += addFailSceneBinds.size();
        }

        if (modifyFailSceneBinds != null) {
            total += modifyFailSceneBinds.size();
        }
        return total;
    }
}
