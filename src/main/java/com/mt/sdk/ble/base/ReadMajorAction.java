/*
 * Reads the major characteristic into the shared model; a failed read disconnects and reports
 * readmajorerro.
 */
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.ReadCharactAction;
import com.mt.sdk.tools.MTTools;

class ReadMajorAction extends ReadCharactAction {

    final ReadInfCallBack parent;

    ReadMajorAction(ReadInfCallBack parent, BluetoothGattCharacteristic characteristic, BLEBaseAction.Option opt) {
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
            parent.callback.onFail(ErroCode.ERROMAP.get("readmajorerro"));
    }

    @Override
    public void onReadDatas(BluetoothGattCharacteristic c, byte[] datas) {
        super.onReadDatas(c, datas);
        if (datas != null) {
            if (datas.length == 2) {
                // Only an exactly two-byte value is accepted; any other length leaves the model
                // unchanged. datas[1] is passed first, mirroring setAllParamters, which writes the
                // converLoUint16 byte at index 0.
                int major = MTTools.convertUint16(datas[1], datas[0]);
                parent.model.setMajor(major);
            }
        }
    }
}
