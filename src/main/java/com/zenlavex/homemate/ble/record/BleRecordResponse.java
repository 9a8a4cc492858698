/*
 * Carries one page of lock records from a BLE read; toString prints only the record list.
 */
package com.zenlavex.homemate.ble.record;

import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

import java.util.List;

/**
 * 读取门锁记录的回包，一页记录；空页表示已读完
 */
public class BleRecordResponse extends BaseBleResponse {

    private List<BleLockRecord> bleLockRecords;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<BleLockRecord> getBleLockRecords() {
        return bleLockRecords;
    }

    @Override
    public String toString() {
        return "BleRecordResponse{" +
                "bleLockRecords=" + bleLockRecords +
                '}';
    }
}
