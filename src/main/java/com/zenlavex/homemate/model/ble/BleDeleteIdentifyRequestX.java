/*
 * Deletes one fingerprint or card entry of a lock user in two stages. request() saves the entry's
 * current value from the local DoorUserBind. requestDeleteItemServer() then blanks the entry on
 * the server, and only on result 0 does requestDeleteIdentifyInfo() delete it over Bluetooth. If
 * the Bluetooth step fails, resetItemServer() writes the saved value back to the server and then
 * reports a BLE failure with the Bluetooth status. For fingerprints, success waits for a separate
 * property report that follows the delete reply, while the pending requests of each kind are held
 * in fields so cancel() and stopRequest() can stop them.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.ble.DeleteIdentifyInfoRequest;
import com.zenlavex.homemate.ble.utils.DoorUserBindHelper;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockEditUserRequest;

public class BleDeleteIdentifyRequestX {

    OnBleDeleteIdentifyListener onBleDeleteIdentifyListener;
    /**
     * Id stored by request(); the Bluetooth failure callbacks pass this field, not their own
     * captured argument, to resetItemServer().
     */
    private int authorizedId;
    /**
     * 删除前该项的值，删除失败时用于恢复
     */
    private String value;
    /**
     * Edit request that writes the old value back after a Bluetooth failure; it is kept in a field
     * so cancel() can stop it.
     */
    private BleLockEditUserRequest resetEditUserRequest;

    /**
     * Stops all pending requests and drops them, so a new request() starts without requests left
     * over from an earlier call.
     */
    private void cancel() {
        if (bleLockEditUserRequest != null) {
            bleLockEditUserRequest.stopProcessResult();
            bleLockEditUserRequest = null;
        }
        if (bleDeleteIdentifyInfoRequest != null) {
            bleDeleteIdentifyInfoRequest.stopProcessResult();
            bleDeleteIdentifyInfoRequest = null;
        }
        if (resetEditUserRequest != null) {
            resetEditUserRequest.stopProcessResult();
            resetEditUserRequest = null;
        }
    }

    /**
     * Server edit that blanks the entry; its result decides whether the Bluetooth delete runs at
     * all.
     */
    private BleLockEditUserRequest bleLockEditUserRequest;

    /**
     * 先在服务器清空该项,再删除蓝牙上的
     *
     * @param authorizedId
     * @param item
     * @param extAddr
     */
    private void requestDeleteItemServer(final int authorizedId, final String item, final String extAddr) {
        // The bind is read again here, after request() already read it for the saved value; it may
        // be null when no local record exists and is passed on unchanged.
        DoorUserBind doorUserBind = DoorUserBindDao.getInstance().getDoorUser(extAddr, authorizedId);
        bleLockEditUserRequest = new BleLockEditUserRequest();
        bleLockEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
            @Override
            public void onEditResult(int resultCode) {
                if (resultCode == 0) {
                    requestDeleteIdentifyInfo(authorizedId, item);
                } else {
                    onFail(FailType.SERVER, resultCode);
                }
            }
        });
        // Sends an empty new value for the item, which is how this step clears the entry on the
        // server before the lock is touched.
        bleLockEditUserRequest.request(doorUserBind, item, "", 0);
    }

    /**
     * Device address from the latest request(); the Bluetooth callbacks read it when storing the
     * update time.
     */
    private String extAddr;

    /**
     * 删除蓝牙上的指纹或者卡数据
     *
     * @param authorizedId
     * @param item
     */
    private void requestDeleteIdentifyInfo(final int authorizedId, final String item) {
        bleDeleteIdentifyInfoRequest = new DeleteIdentifyInfoRequest();
        bleDeleteIdentifyInfoRequest.setListener(new DeleteIdentifyInfoRequest.DeleteIdentifyInfoListener() {
            @Override
            public void onDeleteIdentifyInfo(int status, long dateTime) {
                if (status == 0) {
                    // For a fingerprint the delete reply does not finish the job: its time is kept
                    // in deleteFingerTime and success is reported later from onPropertyReport,
                    // while other items finish here.
                    if (DoorUserBindHelper.isFinger(item)) {
                        deleteFingerTime = dateTime;
                        MyLogger.hlog().d("等待主动上报的消息");
                    } else {
                        DeviceSettingRequest.setT1UserUpdateTime(extAddr, dateTime);
                        onSuccess(authorizedId, item);
                    }
                } else {
                    // Any nonzero status rolls the server back to the value saved by request();
                    // the listener hears onFail only after that restore answers.
                    resetItemServer(BleDeleteIdentifyRequestX.this.authorizedId, item, value, status);
                }
            }

            @Override
            public void onPropertyReport(int status, String item, long dateTime) {
                if (status == 0) {
                    // Stores the time kept from the earlier delete reply, not the report's own
                    // dateTime.
                    DeviceSettingRequest.setT1UserUpdateTime(extAddr, deleteFingerTime);
                    onSuccess(authorizedId, item);
                } else {
                    resetItemServer(BleDeleteIdentifyRequestX.this.authorizedId, item, value, status);
                }
            }
        });
        bleDeleteIdentifyInfoRequest.deleteIdentifyInfo(authorizedId, item);
    }

    /**
     * 恢复名字
     *
     * @param authorizedId
     * @param item
     * @param value
     */
    private void resetItemServer(int authorizedId, final String item, String value, final int bleStatus) {
        DoorUserBind doorUserBind = DoorUserBindDao.getInstance().getDoorUser(extAddr, authorizedId);
        resetEditUserRequest = new BleLockEditUserRequest();
        resetEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
            @Override
            public void onEditResult(int resultCode) {
                MyLogger.hlog().d("删除失败，恢复" + item + "名字结果为:" + resultCode);
                // The restore result is only logged; the caller gets FailType.BLE with the
                // original Bluetooth status whatever the restore returned.
                onFail(FailType.BLE, bleStatus);
            }
        });
        resetEditUserRequest.request(doorUserBind, item, value, 0);
    }

    private DeleteIdentifyInfoRequest bleDeleteIdentifyInfoRequest;
    /**
     * Time from a successful fingerprint delete reply, held until the property report arrives.
     */
    private long deleteFingerTime;

    /**
     * Forwards only while a listener is set; after stopRequest() the listener is null and late
     * results are dropped.
     */
    public void onFail(FailType failType, int errorCode) {
        if (onBleDeleteIdentifyListener != null) {
            onBleDeleteIdentifyListener.onFail(failType, errorCode);
        }
    }

    public void onSuccess(int authorizedId, String item) {
        if (onBleDeleteIdentifyListener != null) {
            onBleDeleteIdentifyListener.onSuccess(authorizedId, item);
        }
    }

    public void request(final int authorizedId, final String item, String extAddr) {
        this.authorizedId = authorizedId;
        this.extAddr = extAddr;
        // The value is read before cancel() and the server clear, so it reflects the entry before
        // deletion; with no local bind, value keeps what an earlier call left.
        DoorUserBind doorUserBind = DoorUserBindDao.getInstance().getDoorUser(extAddr, authorizedId);
        if (doorUserBind != null) {
            value = DoorUserBindHelper.getvalue(doorUserBind, item);
        }
        // Stops requests from an earlier call before the fields are overwritten, so their
        // callbacks cannot drive this new chain.
        cancel();
        requestDeleteItemServer(authorizedId, item, extAddr);
    }

    public void setOnBleDeleteIdentifyListener(OnBleDeleteIdentifyListener onBleDeleteIdentifyListener) {
        this.onBleDeleteIdentifyListener = onBleDeleteIdentifyListener;
    }

    /**
     * Besides stopping pending requests, drops the listener so nothing more is reported.
     */
    public void stopRequest() {
        cancel();
        onBleDeleteIdentifyListener = null;
    }

    public interface OnBleDeleteIdentifyListener {
        public void onSuccess(int authorizedId, String item);

        public void onFail(FailType failType, int errorCode);
    }
}
