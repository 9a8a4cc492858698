package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

/**
 * 情景绑定修改完成上报监听，由 SceneBindReport 分发。
 */
public interface OnSceneBindModifyListener {

    /**
     * @param uid             主机uid
     * @param result          结果，0为成功
     * @param successBindList 修改成功的列表
     * @param failBindList    修改失败的列表
     * @param exitList        已退出的成员
     */
    void onSceneBindModifyReport(String uid, int result, List<SceneBind> successBindList, List<BindFail> failBindList,
                                 List<String> exitList);
}
