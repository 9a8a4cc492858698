/*
 * Writes one field of a lock user to the server: request() stops any edit still pending, reads the
 * user's local DoorUserBind and sends a single edit whose result goes to the listener. Result 0
 * becomes onSuccess with the user id; any other code becomes onFail with FailType.HTTP.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.model.lock.ble.BleLockEditUserRequest;

public class BleEditUserRequestX {

    BleLockEditUserRequest bleLockEditUserRequest;
    OnBleEditUserListener onBleEditUserListener;

    private void cancel() {
        if (bleLockEditUserRequest != null) {
            bleLockEditUserRequest.stopProcessResult();
            bleLockEditUserRequest = null;
        }
    }

    /**
     * 蓝牙数据和服务器同步
     *
     * @param authorizedId
     * @param value
     */
    private void requestEditBleUserServer(final String extAddr, final int authorizedId, final String value, String key) {
        // The bind may be null when no local record exists; it is handed to the edit request
        // unchanged.
        DoorUserBind doorUserBind = DoorUserBindDao.getInstance().getDoorUser(extAddr, authorizedId);
        bleLockEditUserRequest = new BleLockEditUserRequest();
        bleLockEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
            @Override
            public void onEditResult(int resultCode) {
                if (resultCode == 0) {
                    onSuccess(authorizedId);
                } else {
                    onFail(FailType.HTTP, resultCode);
                }
            }
        });
        // Field name goes first and the new value second, the same order the other edit calls in
        // this package use.
        bleLockEditUserRequest.request(doorUserBind, value, key, 0);
    }

    public void onFail(FailType failType, int errorCode) {
        if (onBleEditUserListener != null) {
            onBleEditUserListener.onFail(failType, errorCode);
        }
    }

    public void onSuccess(int authorizedId) {
        if (onBleEditUserListener != null) {
            onBleEditUserListener.onSuccess(authorizedId);
        }
    }

    /**
     * @param authorizedId
     * @param value        字段
     * @param key          字段更新的值
     */
    public void request(final String extAddr, final int authorizedId, String value, String key) {
        // Cancelling first keeps an earlier edit's callback from reaching the listener after a
        // newer request.
        cancel();
        requestEditBleUserServer(extAddr, authorizedId, value, key);
    }

    public void setOnBleEditUserListener(OnBleEditUserListener onBleEditUserListener) {
        this.onBleEditUserListener = onBleEditUserListener;
    }

    /**
     * Also drops the listener so later results are not reported.
     */
    public void stopRequest() {
        cancel();
        onBleEditUserListener = null;
    }

    public interface OnBleEditUserListener {
        public void onSuccess(int authorizedId);

        public void onFail(FailType failType, int errorCode);
    }
}
