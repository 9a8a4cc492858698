package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

/**
 * 删除遥控器绑定的上报监听
 */
public interface OnDeleteRemoteBindReportListener {

    /**
     * @param uid         主机uid
     * @param result      结果，0为成功
     * @param bindIds     删除成功的绑定ID
     * @param failBindIds 删除失败的绑定
     */
    void onRemoteBindFinish(String uid, int result, List<String> bindIds, List<BindFail> failBindIds);
}
