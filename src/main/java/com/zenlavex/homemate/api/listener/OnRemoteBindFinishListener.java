package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;

import java.util.List;

/**
 * 遥控器绑定（添加、修改）完成监听
 */
public interface OnRemoteBindFinishListener {

    /**
     * @param uid              主机uid
     * @param isAddRemoteBinds true为添加绑定，false为修改绑定
     * @param result           结果，0为成功
     * @param successBindList  绑定成功的列表
     * @param failBindList     绑定失败的列表
     */
    void onRemoteBindFinish(String uid, boolean isAddRemoteBinds, int result, List<RemoteBind> successBindList, List<BindFail> failBindList);
}
