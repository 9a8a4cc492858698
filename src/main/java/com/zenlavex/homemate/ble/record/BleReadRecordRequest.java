/*
 * Reads a BLE lock's records in batches, sending each read command with the latest record time
 * seen so far, and collects them in mAllBleLockRecords. Each batch result either ends the read or
 * adds new records and sends the next command. An empty batch ends with the collected list. Three
 * batches whose newest time is no newer than the collected records end with code 10505 and a null
 * list. An error ends with the collected list as a success when it holds anything.
 */
package com.zenlavex.homemate.ble.record;

import com.zenlavex.homemate.ble.BleRequest;
import com.zenlavex.homemate.ble.utils.BleCommandBuilder;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用于轮询读取记录
 */
public class BleReadRecordRequest extends BleRequest<BleRecordResponse> {
    /**
     * 记录相同的时间个数
     */
    public static final int READ_SAME_RECORD_TIME_NUM = 3;
    private Device mDevice;
    private List<BleLockRecord> mAllBleLockRecords = new ArrayList<>();
    private OnBleLockReadRecordListener mOnBleLockReadRecordListener;
    /**
     * Never lowered during one read; readRecord resets it to 0 before the first command.
     */
    private int mLatestTime = 0;
    /**
     * 最新时间相同的记录数
     */
    private volatile int mSameRecordTimeNum = 0;

    public void readRecord(Device device) {
        // Resetting the list, the latest time and the same-time counter makes each call start a
        // fresh read.
        mDevice = device;
        mAllBleLockRecords.clear();
        mLatestTime = 0;
        mSameRecordTimeNum = 0;
        doRequest();
    }

    private void doRequest() {
        // The command asks from the newest record time collected so far, 0 on the first batch.
        mLatestTime = getLatestTime();
        doRequestAsync(BleReadRecordRequest.this, BleCommandBuilder.buildReadRecordCommand(mLatestTime));
    }

    public void setOnBleLockReadRecordListener(OnBleLockReadRecordListener onBleLockReadRecordListener) {
        mOnBleLockReadRecordListener = onBleLockReadRecordListener;
    }

    private void callback(int result, List<BleLockRecord> bleLockRecords) {
        if (mOnBleLockReadRecordListener != null) {
            mOnBleLockReadRecordListener.onReadRecordResult(result, bleLockRecords);
        }
    }

    @Override
    protected void onMainThreadResult(int result, BleRecordResponse response) {
        MyLogger.kLog().d("result:" + result + ",response:" + response);
        if (result == 0) {
            List<BleLockRecord> bleLockRecords = response.getBleLockRecords();
            if (CollectionUtils.isEmpty(bleLockRecords)) {
                //读取记录完毕
                callback(result, mAllBleLockRecords);
            } else {
                if (isNeedStopRead(bleLockRecords)) {
                    //读取到相同的门锁数据。所以不添加bleLockRecord到mAllBleLockRecords中
                    MyLogger.kLog().e("读取到相同记录的门锁.\nbleLockRecords:" + bleLockRecords + "\nmAllBleLockRecords:" + mAllBleLockRecords);
                    // The collected records are not passed on; the listener receives null with
                    // this code.
                    callback(10505, null);
                } else {
                    addToRecordList(bleLockRecords);
                    doRequest();
                }
            }
        } else {
            // An error after some batches still reports success so the records already read can be
            // uploaded.
            if (CollectionUtils.isEmpty(mAllBleLockRecords)) {
                callback(result, mAllBleLockRecords);
            } else {
                callback(0, mAllBleLockRecords);
            }
        }
    }

    /**
     * @param bleLockRecords
     * @return true: 读取到的最新时间bleLockRecord数组的值小于等于原来mAllBleLockRecord数组的最新时间值, 并且mSameRecordTimeNum >= 3. 假如返回true. 该方法的调用者会停止读取.
     */
    private boolean isNeedStopRead(List<BleLockRecord> bleLockRecords) {
        int currentMaxTime = getMaxRecordTime(mAllBleLockRecords);
        int maxRecordTime = getMaxRecordTime(bleLockRecords);
        // Example: collected records reach time 500 and a batch's newest is 500, so the counter
        // rises; it is not reset by a newer batch, so the third such batch in one read stops
        // reading.
        if (currentMaxTime >= maxRecordTime) {
            mSameRecordTimeNum++;
            if (mSameRecordTimeNum >= READ_SAME_RECORD_TIME_NUM) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records are matched by time alone: a batch record whose time equals a collected one is
     * dropped, even if other fields differ.
     */
    private void addToRecordList(List<BleLockRecord> bleLockRecords) {
        List<BleLockRecord> addRecords = new ArrayList<>();
        for (BleLockRecord bleLockRecord : bleLockRecords) {
            boolean isSame = false;
            for (BleLockRecord addBleLockRecord : mAllBleLockRecords) {
                // Records within one batch are not compared with each other, only with those
                // collected before it.
                if (addBleLockRecord.getTime() == bleLockRecord.getTime()) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                addRecords.add(bleLockRecord);
            }
        }
        mAllBleLockRecords.addAll(addRecords);
    }

    private int getLatestTime() {
        for (BleLockRecord bleLockRecord : mAllBleLockRecords) {
            // Folds the collected times into mLatestTime, so the result never drops below its
            // earlier value.
            mLatestTime = Math.max(mLatestTime, bleLockRecord.getTime());
        }
        return mLatestTime;
    }

    /**
     * 获取记录中的最大时间
     *
     * @param bleLockRecords
     * @return
     */
    private int getMaxRecordTime(List<BleLockRecord> bleLockRecords) {
        // An empty list gives 0.
        int time = 0;
        for (BleLockRecord bleLockRecord : bleLockRecords) {
            time = Math.max(time, bleLockRecord.getTime());
        }
        return time;
    }

    public interface OnBleLockReadRecordListener {
        /**
         * 读取记录的回调
         *
         * @param result
         * @param records 假如读取到相同记录, 则传空
         */
        void onReadRecordResult(int result, List<BleLockRecord> records);
    }
}
