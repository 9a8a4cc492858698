/*
 * Reads the single-byte measured power into the model as a positive number; a failed read
 * disconnects and reports readmeasurederro.
 */
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.ReadCharactAction;

class ReadMeasuredPowerAction extends ReadCharactAction {

    final ReadInfCallBack parent;

    ReadMeasuredPowerAction(ReadInfCallBack parent, BluetoothGattCharacteristic characteristic, BLEBaseAction.Option opt) {
        super(characteristic, opt);
        this.parent = parent;
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onFail(ErroCode error) {
        super.onFail(error);
        parent.base.disConnect();
        if (parent.callback != null)
            parent.callback.onFail(ErroCode.ERROMAP.get("readmeasurederro"));
    }

    @Override
    public void onReadDatas(BluetoothGattCharacteristic c, byte[] datas) {
        super.onReadDatas(c, datas);
        if (datas != null) {
            if (datas.length == 1) {
                // The byte is signed, so Math.abs undoes the negative value written by
                // setAllParamters: -59 reads back as 59 and -128 as 128. Any length other than one
                // leaves the model unchanged.
                int measure = Math.abs(datas[0]);
                parent.model.setMeasuedPower(measure);
            }
        }
    }
}
