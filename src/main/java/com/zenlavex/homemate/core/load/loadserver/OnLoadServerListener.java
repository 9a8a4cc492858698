package com.zenlavex.homemate.core.load.loadserver;

import java.util.List;

/**
 * 读取服务器数据结果回调
 */
public interface OnLoadServerListener {

    /**
     * @param familyId   家庭id
     * @param tableNames 读取的表
     * @param result     结果
     */
    void onLoadServerFinish(String familyId, List<String> tableNames, int result);
}
