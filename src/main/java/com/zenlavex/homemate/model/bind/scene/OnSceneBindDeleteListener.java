package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

/**
 * 情景绑定删除结果上报监听，由 SceneBindReport 分发。
 */
public interface OnSceneBindDeleteListener {

    /**
     * @param uid          主机uid
     * @param result       结果，0为成功
     * @param sceneBindIds 删除成功的绑定ID
     * @param failBindList 删除失败的绑定
     */
    void onDeleteSceneBindDeleteReport(String uid, int result, List<String> sceneBindIds, List<BindFail> failBindList);
}
