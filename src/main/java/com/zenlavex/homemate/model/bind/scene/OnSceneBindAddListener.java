package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

/**
 * 情景绑定添加完成上报（cmd 39）监听，由 SceneBindReport 分发。
 */
public interface OnSceneBindAddListener {

    /**
     * @param uid          主机uid
     * @param code         结果，0为成功
     * @param successBinds 绑定成功的列表
     * @param failBindList 绑定失败的列表
     * @param exitUserList 已退出的成员
     */
    void onSceneBindAddReport(String uid, int code, List<SceneBind> successBinds, List<BindFail> failBindList,
                              List<String> exitUserList);
}
