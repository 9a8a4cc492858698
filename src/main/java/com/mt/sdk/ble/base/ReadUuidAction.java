/*
 * Reads the beacon UUID characteristic and stores it in the model as an upper-case string with
 * dashes between groups; a failed read disconnects and reports readuuiderro.
 */
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.ReadCharactAction;
import com.mt.sdk.tools.MTTools;

import java.util.Locale;

class ReadUuidAction extends ReadCharactAction {

    final ReadInfCallBack parent;

    ReadUuidAction(ReadInfCallBack parent, BluetoothGattCharacteristic characteristic, BLEBaseAction.Option opt) {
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
            parent.callback.onFail(ErroCode.ERROMAP.get("readuuiderro"));
    }

    @Override
    public void onReadDatas(BluetoothGattCharacteristic c, byte[] datas) {
        super.onReadDatas(c, datas);
        if (datas != null) {
            // Fewer than 16 bytes leaves the model unchanged, and bytes past the 16th are ignored.
            if (datas.length >= 16) {
                // Each byte becomes one convertByteToString piece, grouped 4-2-2-2-6 bytes with
                // dashes between the groups, the usual UUID layout. Upper-casing uses
                // Locale.getDefault(), so the result follows the device locale's case rules.
                String uuid = new StringBuilder()
                        .append(MTTools.convertByteToString(datas[0]))
                        .append(MTTools.convertByteToString(datas[1]))
                        .append(MTTools.convertByteToString(datas[2]))
                        .append(MTTools.convertByteToString(datas[3]))
                        .append("-")
                        .append(MTTools.convertByteToString(datas[4]))
                        .append(MTTools.convertByteToString(datas[5]))
                        .append("-")
                        .append(MTTools.convertByteToString(datas[6]))
                        .append(MTTools.convertByteToString(datas[7]))
                        .append("-")
                        .append(MTTools.convertByteToString(datas[8]))
                        .append(MTTools.convertByteToString(datas[9]))
                        .append("-")
                        .append(MTTools.convertByteToString(datas[10]))
                        .append(MTTools.convertByteToString(datas[11]))
                        .append(MTTools.convertByteToString(datas[12]))
                        .append(MTTools.convertByteToString(datas[13]))
                        .append(MTTools.convertByteToString(datas[14]))
                        .append(MTTools.convertByteToString(datas[15])).toString().toUpperCase(Locale.getDefault());
                parent.model.setBeaconUUID(uuid);
            }
        }
    }
}
