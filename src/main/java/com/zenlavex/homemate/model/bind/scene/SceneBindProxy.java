/*
 * Tracks scene bind requests by keeping the inherited pending add, modify and delete lists
 * alongside their success lists. When the server replies, successful binds move from a pending
 * list to its success list. Binds still pending are stamped with the failure code the server sent
 * or with the overall result code. getSuccessCount sums the success lists and getFailCount sums
 * whatever is still pending. reset empties all six lists, and setSceneBinds replaces the current
 * bind list.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  场景绑定代理
 */

public class SceneBindProxy extends BindProxy<SceneBind> {

    /**
     * Reports a change only when an existing bind has the same device id and the same bind id but
     * a different action. Unlike the presenter, this comparison also includes the uid.
     */
    @Override
    protected boolean isBindChanged(SceneBind checkBind, List<SceneBind> existBinds) {
        String deviceId = checkBind.getDeviceId();
        String bindSceneId = checkBind.getSceneBindId();
        for (SceneBind existBind : existBinds) {
            if (existBind.getDeviceId().equals(deviceId)
                    && existBind.getSceneBindId().equals(bindSceneId)
                    && !Action.isActionEqual(checkBind, existBind)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCurrentCount(List<SceneBind> existBinds, boolean includeVideo) {
        CollectionUtils.isEmpty(existBinds);
        return 0;
    }

    /**
     * 重置绑定列表
     */
    public void reset() {
        MyLogger.commLog().w("reset()");
        mAddBinds.clear();
        mAddSuccessBinds.clear();

        mModifyBinds.clear();
        mModifySuccessBinds.clear();

        mDeleteBinds.clear();
        mDeleteSuccessBinds.clear();
    }

    /**
     * 添加绑定成功
     */
    public void addSceneBindSuccess(int result, List<SceneBind> successBindList, List<BindFail> failBindList) {
        // Every pending add first has its bind id cleared. Binds the server reports as successful
        // are then removed from pending, using equals. The remaining binds get their failure
        // codes. Binds already in the success list are removed from the incoming list, which is
        // the caller's own list, so no bind is recorded twice.
        if (successBindList != null && !successBindList.isEmpty()) {
            if (!CollectionUtils.isEmpty(mAddBinds)) {
                for (SceneBind sceneBind : mAddBinds) {
                    //清空添加中场景绑定ID
                    sceneBind.setSceneBindId("");
                }
            }
            mAddBinds.removeAll(successBindList);
            resetBindFailStatus(mAddBinds, failBindList);
            if (!mAddSuccessBinds.isEmpty()) {
                successBindList.removeAll(mAddSuccessBinds);
            }
            mAddSuccessBinds.addAll(successBindList);
            MyLogger.commLog().d("addSceneBindSuccess()-successBindList:" + successBindList + ",\nmAddSceneBinds:" + mAddBinds);
        } else {

            //重置剩余设置中的绑定状态
            if (result == 1 && CollectionUtils.isEmpty(failBindList)) {
                resetStatusByResult(mAddBinds, result);
            } else {
                resetBindFailStatus(mAddBinds, failBindList);
            }
        }
    }

    /**
     * 设置绑定成功
     */
    public void modifySceneBindSuccess(int result, List<SceneBind> successBindList, List<BindFail> failBindList) {
        if (successBindList != null && !successBindList.isEmpty()) {
            mModifyBinds.removeAll(successBindList);
            resetBindFailStatus(mModifyBinds, failBindList);
            if (!mModifySuccessBinds.isEmpty()) {
                successBindList.removeAll(mModifySuccessBinds);
            }
            mModifySuccessBinds.addAll(successBindList);
        } else {

            //重置剩余设置中的绑定状态
            if (result == 1 && CollectionUtils.isEmpty(failBindList)) {
                resetStatusByResult(mModifyBinds, result);
            } else {
                resetBindFailStatus(mModifyBinds, failBindList);
            }
        }
    }

    /**
     * 删除绑定成功
     */
    public void deleteSceneBindSuccess(int result, List<String> successBindIdList, List<BindFail> failBindList) {
        // Successful ids are first mapped back to pending delete objects. Ids with no pending
        // match are ignored.
        if (successBindIdList != null && !successBindIdList.isEmpty()) {
            List<SceneBind> mDeleteSceneBinds = getDeleteScenceBindsById(successBindIdList);
            mDeleteBinds.removeAll(mDeleteSceneBinds);
            resetBindFailStatus(mDeleteBinds, failBindList);
            if (!mDeleteSuccessBinds.isEmpty()) {
                mDeleteSceneBinds.removeAll(mDeleteSuccessBinds);
            }
            mDeleteSuccessBinds.addAll(mDeleteSceneBinds);
        } else {
            //重置剩余删除中的绑定状态
            if (result == 1 && CollectionUtils.isEmpty(failBindList)) {
                resetStatusByResult(mDeleteBinds, result);
            } else {
                resetBindFailStatus(mDeleteBinds, failBindList);
            }
        }
    }

    /**
     * Finds the first pending delete whose id matches, ignoring case. Each id yields at most one
     * bind.
     */
    private List<SceneBind> getDeleteScenceBindsById(List<String> deleteSceneBindIdList) {
        List<SceneBind> deleteSceneBinds = new ArrayList<>();
        for (String sceneBindId : deleteSceneBindIdList) {
            for (SceneBind deleteSceneBind : mDeleteBinds) {
                if (deleteSceneBind.getSceneBindId().equalsIgnoreCase(sceneBindId)) {
                    deleteSceneBinds.add(deleteSceneBind);
                    break;
                }
            }
        }
        return deleteSceneBinds;
    }

    /**
     * Holds the same SceneBind objects as the argument, not copies. A null or empty argument
     * leaves the list empty.
     */
    public void setSceneBinds(List<SceneBind> sceneBinds) {
        mBindLists.clear();
        if (!CollectionUtils.isEmpty(sceneBinds)) {
            mBindLists.addAll(sceneBinds);
        }
    }

    @Override
    public int getSuccessCount() {
        return mAddSuccessBinds.size() + mModifySuccessBinds.size()
                + mDeleteSuccessBinds.size();
    }

    /**
     * Counts every bind still pending, including those the server never answered.
     */
    @Override
    public int getFailCount() {
        return mAddBinds.size() + mModifyBinds.size() + mDeleteBinds.size();
    }

    /**
     * 重置本地未返回或解析出错的绑定
     *
     * @param result 操作结果
     */
    private void resetStatusByResult(List<SceneBind> mAddBinds, int result) {
        if (!CollectionUtils.isEmpty(mAddBinds)) {
            for (SceneBind mAddSceneBind : mAddBinds) {
                MyLogger.hlog().i("本地未收到服务器消息，手动设置的状态：" + result);
                mAddSceneBind.setStatus(result);
            }
        }
    }

    /**
     * 重置绑定结果
     */
    private void resetBindFailStatus(List<SceneBind> addSceneBindList, List<BindFail> failBindList) {
        // For each pending bind, the first matching failure sets its status. A failure with no
        // SceneBind matches by bind id, and one with a SceneBind matches by action equality.
        // Nothing changes when either list is empty.
        if (!CollectionUtils.isEmpty(addSceneBindList) && !CollectionUtils.isEmpty(failBindList)) {
            for (SceneBind addBind : addSceneBindList) {
                for (BindFail bindFail : failBindList) {
                    SceneBind failSceneBind = bindFail.getSceneBind();

                    if (failSceneBind == null) {
                        if (StringUtil.isTextEqual(addBind.getSceneBindId(), bindFail.getBindId())) {
                            MyLogger.hlog().i("设置失败状态码：" + bindFail.getResult());
                            addBind.setStatus(bindFail.getResult());
                            break;
                        }
                    } else {
                        if (Action.isActionEqual(addBind, failSceneBind)) {
                            MyLogger.hlog().i("设置失败状态码：" + bindFail.getResult());
                            addBind.setStatus(bindFail.getResult());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the inherited list itself, so changes the caller makes are visible here.
     */
    public List<SceneBind> getLastModify() {
        return mLastModifyBinds;
    }
}
