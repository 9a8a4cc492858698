/*
 * Callback for a device search that receives the list of found DeviceInfoEntity objects on
 * success, or a failure signal.
 */
package com.zenlavex.homemate.camera.danale;

import com.danale.entity.DeviceInfoEntity;

import java.util.List;

public interface OnXiaoOuSearchCallBack {
    /**
     * 搜索反回
     *
     * @param data
     */
    void searchSuccess(List<DeviceInfoEntity> data);

    /**
     * 搜索失败
     */
    void searchFail();
}
