/*
 * Requests the lock's user list using the update time cached for a mac. It reduces each returned
 * user to an authorisation entry holding its id and identify, then hands the status, the response
 * timestamp and those entries to a UserSyncListener on the main thread.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.lock.request.BleUserSync;
import com.zenlavex.homemate.bo.lock.response.BleUserSyncResponse;
import com.zenlavex.homemate.sharedPreferences.BleCache;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户同步请求
 */
public class BleUserSyncRequest extends BleRequest<BleUserSyncResponse> {
    private UserSyncListener listener;

    public void sendRequest(String mac) {
        // The cached update time for this mac is built into the command; this class never writes a
        // new time back to BleCache.
        doRequestAsync(this, BleCommandBuilder.buildUserSyncCmd(BleCache.getUpdateTime(mac)));
    }

    public void setListener(UserSyncListener listener) {
        this.listener = listener;
    }

    /**
     * The listener always gets a non-null list: it is empty when the response or its data is null
     * or empty, and the timestamp is 0 when the response is null. For example, two users with ids
     * 5 and 7 give two auth entries with authorizedId 5 and 7.
     */
    @Override
    protected void onMainThreadResult(int status, BleUserSyncResponse t) {
        List<BleUserSync.BleUser> mBleUsers = new ArrayList<>();
        List<BleUserSync.BleUserAuth> authList = new ArrayList<>();
        if (t != null && !CollectionUtils.isEmpty(t.getData())) {
            mBleUsers.addAll(t.getData());
        }
        if (!CollectionUtils.isEmpty(mBleUsers)) {
            for (BleUserSync.BleUser bleUser : mBleUsers) {
                BleUserSync.BleUserAuth auth = new BleUserSync.BleUserAuth();
                auth.setAuthorizedId(bleUser.getId());
                auth.setIdentify(bleUser.getIdentify());
                authList.add(auth);
            }
        }
        long time = 0;
        if (t != null) {
            time = t.getTimestamp();
        }
        if (listener != null) {
            listener.onUserSync(status, time, authList);
        }
    }

    /**
     * BLE通用协议结果监听，主要用于获取同步用户结果
     */
    public interface UserSyncListener {
        void onUserSync(int status, long timestamp, List<BleUserSync.BleUserAuth> authList);
    }

}
