/*
 * Deletes a whole lock user, first on the server and then, once that succeeds, on the lock over
 * Bluetooth. request() first reads the local DoorUserBind, which is the copy used to restore the
 * user on the server when the Bluetooth delete fails. On full success the local record is removed
 * before the listener hears onSuccess. Pending requests live in fields so cancel() can stop or
 * discard them between calls.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.ble.DeleteUserRequest;
import com.zenlavex.homemate.ble.utils.DoorUserBindHelper;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockDeleteUserRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockEditUserRequest;

public class BleDeleteUserRequestX {

    OnBleDeleteUserListener onBleDeleteUserListener;
    private int authorizedId;

    private void cancel() {
        // The server delete request is only dropped, not stopped; its callback then ignores itself
        // because this field no longer points to it.
        bleLockDeleteUserRequest = null;
        if (bleLockEditUserRequest != null) {
            bleLockEditUserRequest.stopProcessResult();
            bleLockEditUserRequest = null;
        }
        if (bleDeleteUserRequest != null) {
            bleDeleteUserRequest.stopProcessResult();
            bleDeleteUserRequest = null;
        }
    }

    /**
     * 向服务器请求删除用户,再删除蓝牙的
     *
     * @param authorizedId
     * @param extAddr
     */
    private void requestDeleteBleUserServer(final int authorizedId, final String extAddr, final String value, final String textValue) {
        // This bind is built by the helper from the id, address, value and textValue, separate
        // from the local copy that request() keeps for restoring.
        DoorUserBind doorUserBind = DoorUserBindHelper.getDoorUserBind(authorizedId, extAddr, value, textValue);
        final BleLockDeleteUserRequest deleteRequest = new BleLockDeleteUserRequest();
        bleLockDeleteUserRequest = deleteRequest;
        bleLockDeleteUserRequest.setOnBleLockDeleteUserListener(new BleLockDeleteUserRequest.OnBleLockDeleteUserListener() {
            @Override
            public void onDeleteResult(int resultCode) {
                // Ignores results from a request that cancel() or a newer request() has replaced.
                if (bleLockDeleteUserRequest != deleteRequest) {
                    return;
                }
                // Result code 26 is handled like success: the local record is deleted and the flow
                // goes on to the Bluetooth delete as for 0.
                if (resultCode == 26) {
                    DoorUserBindDao.getInstance().deleteDoorUser(extAddr, authorizedId);
                    resultCode = 0;
                }
                if (resultCode != 0) {
                    MyLogger.hlog().e("删除用户失败");
                    onFail(FailType.SERVER, resultCode);
                } else {
                    requestDeleteBleUser(authorizedId);
                }
            }
        });
        bleLockDeleteUserRequest.request(doorUserBind, 0);
    }

    /**
     * 删除蓝牙上的用户
     *
     * @param authorizedId
     */

    private void requestDeleteBleUser(final int authorizedId) {
        bleDeleteUserRequest = new DeleteUserRequest();
        bleDeleteUserRequest.setListener(new DeleteUserRequest.DeleteUserListener() {
            @Override
            public void onDeleteUser(int status, long dateTime) {
                if (status == 0) {
                    DeviceSettingRequest.setT1UserUpdateTime(extAddr, dateTime);
                    onSuccess(authorizedId);
                } else {
                    // 蓝牙删除失败，恢复服务器上的用户
                    requestEditBleUserServer(status);
                }
            }

        });

        bleDeleteUserRequest.deleteUser(authorizedId);
    }

    private void requestEditBleUserServer(final int resultCode) {
        // With no local copy there is nothing to restore, so the BLE failure is reported at once.
        if (doorUserBind == null) {
            MyLogger.hlog().d("删除用户失败,本地数据为空，直接返回");
            onFail(FailType.BLE, resultCode);
            return;
        }
        bleLockEditUserRequest = new BleLockEditUserRequest();
        bleLockEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
            @Override
            public void onEditResult(int resultCode2) {

                MyLogger.hlog().d("删除用户失败，服务器恢复结果为:" + resultCode2);
                // Reports the Bluetooth status passed in, not the restore result, which is only
                // logged.
                onFail(FailType.BLE, resultCode);
            }
        });
        // Sets the delFlag field back to 0 on the server from the copy read in request(), putting
        // the user back there after the lock refused the delete.
        bleLockEditUserRequest.request(doorUserBind, "delFlag", 0, 0);
    }

    /**
     * Local record read in request() before anything is deleted; the restore path depends on it.
     */
    private DoorUserBind doorUserBind;

    BleLockDeleteUserRequest bleLockDeleteUserRequest;
    DeleteUserRequest bleDeleteUserRequest;
    BleLockEditUserRequest bleLockEditUserRequest;
    private String extAddr;

    public void onFail(FailType failType, int errorCode) {
        if (onBleDeleteUserListener != null) {
            onBleDeleteUserListener.onFail(failType, errorCode);
        }
    }

    public void onSuccess(int authorizedId) {
        // Removes the local record for the id stored by request() before the listener is told.
        DoorUserBindDao.getInstance().deleteDoorUser(extAddr, this.authorizedId);
        if (onBleDeleteUserListener != null) {
            onBleDeleteUserListener.onSuccess(authorizedId);
        }
    }

    public void request(int authorizedId, final String extAddr, String value, String textValue) {
        this.authorizedId = authorizedId;
        this.extAddr = extAddr;
        doorUserBind = DoorUserBindDao.getInstance().getDoorUser(extAddr, authorizedId);
        // cancel() runs after the local copy is read and before the new chain starts, so callbacks
        // from an earlier call are stopped or ignored.
        cancel();
        requestDeleteBleUserServer(authorizedId, extAddr, value, textValue);
    }

    public void setOnBleDeleteUserListener(OnBleDeleteUserListener onBleDeleteUserListener) {
        this.onBleDeleteUserListener = onBleDeleteUserListener;
    }

    /**
     * Also drops the listener so later results are not reported.
     */
    public void stopRequest() {
        cancel();
        onBleDeleteUserListener = null;
    }

    public interface OnBleDeleteUserListener {
        public void onSuccess(int authorizedId);

        public void onFail(FailType failType, int errorCode);
    }
}
