/*
 * Queue item of type WRITECHACT that cuts its data into packets once at construction; getPerdatas
 * hands them out in order and moves a cursor that never resets.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.tools.MTTools;

import java.util.List;

/**
 * 写一个特征值。数据按 20 字节分包，BLEBase 每次写一包，取完(getPerdatas 为 null)即成功
 */
public class WriteCharactAction extends BLEBaseAction {

    // 默认 MTU 下一次写入的最大长度
    private static final int PACKET_LENGTH = 20;

    private final BluetoothGattCharacteristic charact;
    private final List<byte[]> packets;
    private int index = 0;

    public WriteCharactAction(BluetoothGattCharacteristic charact, byte[] datas, Option option) {
        super(ActionType.WRITECHACT, option);
        this.charact = charact;
        this.packets = MTTools.cutLongDatasToShort(datas, PACKET_LENGTH);
    }

    public BluetoothGattCharacteristic getCharact() {
        return charact;
    }

    /**
     * 取下一包数据，全部取完返回 null
     */
    public byte[] getPerdatas() {
        if (index >= packets.size()) {
            return null;
        }
        // The cursor advances on every call, so a packet that is taken but not written is not
        // offered again.
        return packets.get(index++);
    }

    public void onSendDatas(byte[] datas) {
    }

    public void onSuccess() {
    }
}
