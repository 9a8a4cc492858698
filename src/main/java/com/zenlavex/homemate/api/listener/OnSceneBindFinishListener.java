package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

/**
 * 情景绑定完成监听（添加、修改、删除）
 */
public interface OnSceneBindFinishListener {

    /**
     * 添加或修改情景绑定完成
     *
     * @param uid           主机uid
     * @param addSceneBind  true为添加，false为修改
     * @param result        结果，0为成功
     * @param successBinds  绑定成功的列表
     * @param fails         绑定失败的列表
     * @param exitList      已退出的成员
     */
    void onSceneBindFinish(String uid, boolean addSceneBind, int result, List<SceneBind> successBinds, List<BindFail> fails, List<String> exitList);

    /**
     * 删除情景绑定完成
     *
     * @param uid     主机uid
     * @param result  结果，0为成功
     * @param bindIds 删除成功的绑定ID
     * @param fails   删除失败的绑定
     */
    void onDeleteSceneBindFinish(String uid, int result, List<String> bindIds, List<BindFail> fails);
}
