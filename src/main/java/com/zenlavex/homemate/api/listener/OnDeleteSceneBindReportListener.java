package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

/**
 * 删除情景绑定的上报监听
 */
public interface OnDeleteSceneBindReportListener {

    /**
     * @param uid          主机uid
     * @param result       结果，0为成功
     * @param sceneBindIds 删除成功的情景绑定ID
     * @param failBinds    删除失败的绑定
     */
    void onSceneBindFinish(String uid, int result, List<String> sceneBindIds, List<BindFail> failBinds);
}
