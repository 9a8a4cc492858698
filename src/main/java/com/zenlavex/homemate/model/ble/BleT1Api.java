/*
 * Static one-shot wrappers for single Bluetooth commands to the lock: cancelling fingerprint
 * entry, querying device info, starting device join, and starting or stopping a firmware upgrade.
 * Each method builds a new request object, installs a listener that passes the result on to the
 * caller's listener when that is not null, and sends the command. Nothing is kept between calls
 * and no request object is returned, so a command once sent cannot be stopped through this class.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.ble.CancelFingerInputRequest;
import com.zenlavex.homemate.ble.DeviceJoinRequest;
import com.zenlavex.homemate.ble.OtaStartRequest;
import com.zenlavex.homemate.ble.OtaStopRequest;
import com.zenlavex.homemate.ble.QueryDeviceInfoRequest;
import com.zenlavex.homemate.bo.lock.response.BleQueryDeviceInfoResponse;

public class BleT1Api {

    /**
     * 取消指纹录入
     *
     * @param type
     * @param onCancelFingerInputListener
     */
    public static void cancelFingerInput(int type, final OnCancelFingerInputListener onCancelFingerInputListener) {
        // The callback's own type argument shadows the method parameter, and it is that callback
        // value which reaches the caller.
        CancelFingerInputRequest request = new CancelFingerInputRequest();
        request.setListener(new CancelFingerInputRequest.CancelFingerInputListener() {
            @Override
            public void onCancelFingerInput(int status, int type) {
                // A null caller listener is allowed: the command is still sent and its result is
                // dropped.
                if (onCancelFingerInputListener != null) {
                    onCancelFingerInputListener.onCancel(status, type);
                }
            }
        });
        request.send(type);
    }

    public static void queryDeviceInfo(final OnQueryDeviceInfoListener onQueryDeviceInfoListener) {
        // Status and response object are passed on together exactly as the callback receives them.
        QueryDeviceInfoRequest request = new QueryDeviceInfoRequest();
        request.setListener(new QueryDeviceInfoRequest.QueryDeviceInfoListener() {
            @Override
            public void onQueryResult(int status, BleQueryDeviceInfoResponse result) {
                if (onQueryDeviceInfoListener != null) {
                    onQueryDeviceInfoListener.onQueryResult(status, result);
                }
            }
        });
        request.queryDeviceInfo();
    }


    public static void startDeviceJoin(final int type, final OnDeviceJoinListener onDeviceJoinListener) {
        // The type selects the join command sent; only the status comes back through the listener.
        DeviceJoinRequest request = new DeviceJoinRequest();
        request.setListener(new DeviceJoinRequest.DeviceJoinListener() {
            @Override
            public void onDeviceJoin(int status) {
                if (onDeviceJoinListener != null) {
                    onDeviceJoinListener.onDeviceJoin(status);
                }
            }
        });
        request.deviceJoin(type);
    }

    /**
     * 蓝牙模块的升级
     *
     * @param md5
     * @param version
     * @param size
     * @param index   升级的模块值
     * @param onOTAStartListener
     */

    public static void startOTAUpdate(String md5, long version, long size, int index, int batch, final OnOTAStartListener onOTAStartListener) {
        // The md5, version, size, index and batch arguments all go to the start command unchanged.
        OtaStartRequest request = new OtaStartRequest();
        request.setListener(new OtaStartRequest.OtaStartListener() {
            @Override
            public void onOTAStart(int status, int index, String md5, long size) {
                if (onOTAStartListener != null) {
                    // Passes on the index, md5 and size from the reply, which OnOTAStartListener
                    // calls uploadedSize.
                    onOTAStartListener.onOTAStart(status, index, md5, size);
                }
            }
        });
        request.startOta(md5, version, size, index, batch);
    }

    /**
     * 停止蓝牙模块的升级
     *
     * @param onOTAStopListener
     */

    public static void stopOTAUpdate(final OnOTAStopListener onOTAStopListener) {
        // The stop command takes no arguments; only its status is reported.
        OtaStopRequest request = new OtaStopRequest();
        request.setListener(new OtaStopRequest.OtaStopListener() {
            @Override
            public void onOTAStop(int status) {
                if (onOTAStopListener != null) {
                    onOTAStopListener.onOTAStop(status);
                }
            }
        });
        request.requestOtaStop();
    }


    public interface OnCancelFingerInputListener {
        public void onCancel(int status, int type);
    }

    public interface OnDeviceJoinListener {
        public void onDeviceJoin(int status);
    }

    public interface OnQueryDeviceInfoListener {
        public void onQueryResult(int status, BleQueryDeviceInfoResponse result);
    }

    /**
     * The fourth value is the size carried by the start reply, not the size the caller sent.
     */
    public interface OnOTAStartListener {

        public void onOTAStart(int status, int index, String md5, long uploadedSize);
    }

    public interface OnOTAStopListener {
        public void onOTAStop(int status);
    }
}
