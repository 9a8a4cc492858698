/*
 * Adds the device's user list, typed with the request package's BleUserSync.BleUser, so requests
 * and responses share one user type.
 */
package com.zenlavex.homemate.bo.lock.response;

import com.zenlavex.homemate.bo.lock.request.BleUserSync;

import java.util.List;

/**
 * 同步用户的返回数据
 */
public class BleUserSyncResponse extends BaseBleResponse {
    List<BleUserSync.BleUser> data;//设备上的用户列表

    public List<BleUserSync.BleUser> getData() {
        return data;
    }

    public void setData(List<BleUserSync.BleUser> data) {
        this.data = data;
    }

}
