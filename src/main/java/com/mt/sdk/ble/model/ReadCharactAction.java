/*
 * Queue item of type READCHACT that names the characteristic to read.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 读一个特征值，结果由 onReadDatas 给出
 */
public class ReadCharactAction extends BLEBaseAction {

    private final BluetoothGattCharacteristic charact;

    public ReadCharactAction(BluetoothGattCharacteristic charact, Option option) {
        super(ActionType.READCHACT, option);
        this.charact = charact;
    }

    public BluetoothGattCharacteristic getCharact() {
        return charact;
    }

    /**
     * Empty hook; a subclass overrides it to receive the characteristic and its bytes.
     */
    public void onReadDatas(BluetoothGattCharacteristic charact, byte[] datas) {
    }
}
