/*
 * Adds a user to a door lock in two stages: AddUserRequest first writes the user onto the lock
 * over BLE and returns a slot index and an update time, then BleLockAddUserRequest registers that
 * binding with the server. If the server step fails, the user just created on the lock is deleted
 * again, and the caller gets onFail with FailType.SERVER and the server's code. A failure on the
 * lock reports FailType.BLE with the lock's code instead. The three request fields hold the steps
 * in flight, and request() and stopRequest() clear them through cancel() before anything else
 * happens.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.ble.AddUserRequest;
import com.zenlavex.homemate.ble.DeleteUserRequest;
import com.zenlavex.homemate.ble.utils.DoorUserBindHelper;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockAddUserRequest;
import com.zenlavex.homemate.sharedPreferences.BleCache;

public class BleAddUserRequestX {
    /**
     * Lock-side add step for the current run; null when none is pending or after cancel().
     */
    AddUserRequest bleAddUserRequest;
    DeleteUserRequest bleDeleteUserRequest;
    /**
     * Server-side registration step; only created after the lock step returned result 0.
     */
    BleLockAddUserRequest bleLockAddUserRequest;

    /**
     * Final outcome receiver; while null, onSuccess and onFail do nothing.
     */
    OnBleAddUserListener onBleAddUserListener;

    /**
     * Calls stopProcessResult on both add steps and drops them. The delete step is only
     * dereferenced, so its pending callback later sees a mismatch with bleDeleteUserRequest and
     * returns before onFail.
     */
    private void cancel() {
        if (bleAddUserRequest != null) {
            bleAddUserRequest.stopProcessResult();
            bleAddUserRequest = null;
        }
        if (bleLockAddUserRequest != null) {
            bleLockAddUserRequest.stopProcessResult();
            bleLockAddUserRequest = null;
        }
        bleDeleteUserRequest = null;

    }

    private void requestAddBleUser(String name, String extAddr, String uid, String userId) {
        bleAddUserRequest = new AddUserRequest();
        bleAddUserRequest.setListener(new AddUserRequest.AddUserListener() {
            @Override
            public void onAddUser(int result, int index, long updateTime) {
                // Only 0 counts as success; index is the lock slot, reused below as authorizedId
                // and as the index to delete on rollback.
                if (result == 0) {
                    requestAddBleUserServer(index, name, extAddr, uid, userId, updateTime);
                } else {
                    onFail(FailType.BLE, result);
                }
            }
        });
        bleAddUserRequest.send();
    }

    /**
     * 添加门锁用户到服务器
     */
    private void requestAddBleUserServer(int authorizedId, String name, String extAddr, String uid, String userId, long timeStamp) {
        DoorUserBind doorUserBind = DoorUserBindHelper.getDoorUserBind(authorizedId, extAddr, uid, userId);
        doorUserBind.setName(name);
        bleLockAddUserRequest = new BleLockAddUserRequest();
        bleLockAddUserRequest.setOnBleLockAddUserListener(new BleLockAddUserRequest.OnBleLockAddUserListener() {
            @Override
            public void onAddResult(int result) {
                // A non-zero server result rolls the user back off the lock. The server code is
                // passed through so the final onFail reports it, not the delete result.
                if (result != 0) {
                    MyLogger.hlog().e("创建用户失败");
                    //删除门锁用户
                    requestDeleteBleUser(authorizedId, extAddr, result);
                } else {
                    // The device is looked up by extAddr, but the time is cached under its
                    // blueExtAddr. With no matching device the cache is skipped and success is
                    // still reported.
                    Device device = DeviceDao.getInstance().getDeviceByColumn("extAddr", extAddr);
                    if (device != null) {
                        BleCache.saveUpdateTime(device.getBlueExtAddr(), timeStamp);
                    }
                    onSuccess(authorizedId);
                }
            }
        });
        bleLockAddUserRequest.request(doorUserBind, timeStamp);
    }

    /**
     * 删除用户
     */
    private void requestDeleteBleUser(int index, String extAddr, int serverResult) {
        final DeleteUserRequest deleteUserRequest = new DeleteUserRequest();
        // Kept in a local so the callback can tell whether this request has since been replaced or
        // cancelled.
        bleDeleteUserRequest = deleteUserRequest;
        bleDeleteUserRequest.setListener(new DeleteUserRequest.DeleteUserListener() {
            @Override
            public void onDeleteUser(int result, long updateTime) {
                MyLogger.hlog().d("the ble delete result is:" + result);
                // The update time is stored even when this deletion has been superseded.
                DeviceSettingRequest.setT1UserUpdateTime(extAddr, updateTime);
                if (bleDeleteUserRequest != deleteUserRequest) {
                    return;
                }
                // Reported as FailType.SERVER with the original server code, whatever the deletion
                // itself returned.
                onFail(FailType.SERVER, serverResult);
            }
        });
        bleDeleteUserRequest.deleteUser(index);
    }

    public void onFail(FailType failType, int result) {
        if (onBleAddUserListener != null) {
            onBleAddUserListener.onFail(failType, result);
        }
    }

    public void onSuccess(int index) {
        if (onBleAddUserListener != null) {
            onBleAddUserListener.onSuccess(index);
        }
    }

    /**
     * Cancelling first stops result processing of any earlier run's add steps before a new
     * AddUserRequest replaces them.
     */
    public void request(String name, String extAddr, String uid, String userId) {
        cancel();
        requestAddBleUser(name, extAddr, uid, userId);
    }

    public void setOnBleAddUserListener(OnBleAddUserListener onBleAddUserListener) {
        this.onBleAddUserListener = onBleAddUserListener;
    }

    /**
     * Also clears the listener, so nothing from this or earlier runs is reported afterwards.
     */
    public void stopRequest() {
        cancel();
        onBleAddUserListener = null;
    }


    public interface OnBleAddUserListener {
        void onSuccess(int index);

        void onFail(FailType failType, int result);
    }
}
