/*
 * Reads a BLE lock's unlock records and uploads them to the server in one chain. readBleLockRecord
 * starts a server heartbeat; when it answers 0, a new BleReadRecordRequest reads the lock. A
 * successful, non-empty read is passed to UploadDeviceStatusRecord, and its result goes to the
 * listener as onUploadBleLockRecordResult. A failed heartbeat or read, and an empty read, go to
 * onReadBleLockRecordFail. stop cancels all three stages.
 */
package com.zenlavex.homemate.ble.record;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.heartbeat.Heartbeat;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

/**
 * @Description: 用于读取蓝牙门锁的开锁记录并上传到服务器
 */
public class BleLockRecordModel implements BleReadRecordRequest.OnBleLockReadRecordListener, UploadDeviceStatusRecord.OnUploadStatusRecordListener {

    private Context mContext;
    private Device mDevice;
    private BleReadRecordRequest mBleReadRecordRequest;
    private UploadDeviceStatusRecord mUploadDeviceStatusRecord;
    private OnUploadBleLockRecordListener mOnUploadBleLockRecordListener;
    private Heartbeat mHeartbeat;


    public BleLockRecordModel(Context context, Device device) {
        mContext = context;
        mDevice = device;
        // The heartbeat is created once and reused by every readBleLockRecord call.
        mHeartbeat = new Heartbeat(mContext) {
            @Override
            public void onServerHeartbeatResult(int result) {
                super.onServerHeartbeatResult(result);
                MyLogger.kLog().d("result:" + result);
                // Result handling on the heartbeat is stopped as soon as one result arrives,
                // before the read starts.
                stopProcessResult();
                if (result == 0) {
                    // A new read request is built on every successful heartbeat, so an earlier
                    // request's state is not reused.
                    mBleReadRecordRequest = new BleReadRecordRequest();
                    mBleReadRecordRequest.setOnBleLockReadRecordListener(BleLockRecordModel.this);
                    mBleReadRecordRequest.readRecord(mDevice);
                } else {
                    callbackReadResult(result);
                }
            }
        };
    }

    private void callbackReadResult(int result) {
        if (mOnUploadBleLockRecordListener != null) {
            mOnUploadBleLockRecordListener.onReadBleLockRecordFail(result);
        }
    }

    private void callbackUploadResult(int result) {
        if (mOnUploadBleLockRecordListener != null) {
            mOnUploadBleLockRecordListener.onUploadBleLockRecordResult(result);
        }
    }

    private void stopRead() {
        if (mBleReadRecordRequest != null) {
            mBleReadRecordRequest.stopProcessResult();
        }
    }

    private void stopUpload() {
        if (mUploadDeviceStatusRecord != null) {
            mUploadDeviceStatusRecord.stopProcessResult();
        }
    }

    @Override
    public void onReadRecordResult(int result, List<BleLockRecord> bleLockRecords) {
        MyLogger.kLog().d("result:" + result + ",bleLockRecords:" + bleLockRecords);
        if (result == 0) {
            if (CollectionUtils.isNotEmpty(bleLockRecords)) {
                // Any upload still in flight stops processing results before the uploader is
                // reused for the new records.
                stopUpload();
                if (mUploadDeviceStatusRecord == null) {
                    mUploadDeviceStatusRecord = new UploadDeviceStatusRecord();
                    mUploadDeviceStatusRecord.setOnUploadStatusRecordListener(this);
                }
                mUploadDeviceStatusRecord.uploadRecord(mDevice, bleLockRecords);
            } else {
                // An empty read reaches the fail callback with result 0, so the listener must
                // treat 0 there as nothing to upload.
                callbackReadResult(0);
            }
        } else {
            callbackReadResult(result);
        }
    }

    @Override
    public void onUploadStatusRecordResult(int result) {
        // Both the read and the upload stop processing results once the upload reports, before the
        // listener is told.
        stopRead();
        stopUpload();
        callbackUploadResult(result);
    }

    /**
     * 读取蓝牙门锁记录
     */
    public void readBleLockRecord() {
        // A read from an earlier call stops processing results before a new heartbeat begins.
        stopRead();
        RequestConfig config = RequestConfig.getOnlyRemoteConfig();
        config.state = 2;
        config.type = 2;
        config.target = 1;
        mHeartbeat.startServerHeartbeat(config);
    }

    public void setOnUploadBleLockRecordListener(OnUploadBleLockRecordListener onUploadBleLockRecordListener) {
        mOnUploadBleLockRecordListener = onUploadBleLockRecordListener;
    }

    public void stop() {
        mHeartbeat.stopProcessResult();
        stopRead();
        stopUpload();
    }

    public interface OnUploadBleLockRecordListener {

        /**
         * 从蓝牙门锁上读取记录失败
         *
         * @param result
         */
        void onReadBleLockRecordFail(int result);

        void onUploadBleLockRecordResult(int result);
    }
}
