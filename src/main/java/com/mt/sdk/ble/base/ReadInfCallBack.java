/*
 * Bridges a readAllInf connection to the read actions. On a successful connect it queues seven
 * actions on base, each writing into the shared model, and the last one, ReadVersionAction,
 * delivers the model and disconnects. A failed connect is passed straight to the ReadInfsCallBack.
 */
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.MTBeaconInfModel;

class ReadInfCallBack implements MTBeacon123Base.CallBack {

    /**
     * The Read*Action classes read these fields directly through their parent reference.
     */
    final MTBeacon123Base base;
    final MTBeacon123Base.ReadInfsCallBack callback;
    final MTBeaconInfModel model;

    ReadInfCallBack(MTBeacon123Base base, MTBeacon123Base.ReadInfsCallBack callback, MTBeaconInfModel model) {
        this.base = base;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onConnect(ErroCode error) {
        if (error.getCode() == 0) {

            // ReadVersionAction is queued last because its reply handler reports the model and
            // disconnects.
            base.addNewAction(new ReadUuidAction(this, base.uuid_charact, new BLEBaseAction.Option(1000)));
            base.addNewAction(new ReadMajorAction(this, base.major_charact, new BLEBaseAction.Option(1000)));
            base.addNewAction(new ReadMinorAction(this, base.minor_charact, new BLEBaseAction.Option(1000)));
            base.addNewAction(new ReadMeasuredPowerAction(this, base.measured_charact, new BLEBaseAction.Option(1000)));
            // Transmit power, interval and version are read by writing an AT query to
            // atcmd_charact and parsing the reply that arrives on the same characteristic.
            base.addNewAction(new ReadSendPowerAction(this, base.atcmd_charact, base.atcmd_charact, "AT+POWE?".getBytes(), new BLEBaseAction.Option(1000)));

            base.addNewAction(new ReadSendHzAction(this, base.atcmd_charact, base.atcmd_charact, "AT+ADVI?".getBytes(), new BLEBaseAction.Option(1000)));

            base.addNewAction(new ReadVersionAction(this, base.atcmd_charact, base.atcmd_charact, "AT+VERS".getBytes(), new BLEBaseAction.Option(1000)));

        } else {
            if (callback != null)
                callback.onFail(error);
        }

    }

    @Override
    public void onDisConnect(ErroCode error) {

    }

    @Override
    public void reTryConnect(int count) {

    }

    @Override
    public void onManualDisConnect(ErroCode error) {

    }

    @Override
    public void onDatasRecive(BluetoothGattCharacteristic charactert) {

    }
}
