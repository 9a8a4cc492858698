/*
 * Turns the reply to the AT+POWE? query into a power index in the model, the reverse of the
 * AT+POWE[..] letters sent by setAllParamters; a failure disconnects and reports
 * readsendpowerderro.
 */
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;

class ReadSendPowerAction extends WriteCharactWithAckAction {

    final ReadInfCallBack parent;

    ReadSendPowerAction(ReadInfCallBack parent, BluetoothGattCharacteristic chart_init, BluetoothGattCharacteristic chart_ack, byte[] datas, BLEBaseAction.Option opt) {
        super(chart_init, chart_ack, datas, opt);
        this.parent = parent;
    }

    @Override
    public void onFail(ErroCode error) {
        super.onFail(error);
        parent.base.disConnect();
        if (parent.callback != null)
            parent.callback.onFail(ErroCode.ERROMAP.get("readsendpowerderro"));
    }

    @Override
    public void onReciveDatas(BluetoothGattCharacteristic charactert, byte[] datas) {
        super.onReciveDatas(charactert, datas);
        setStatues(BLEBaseAction.ActionStatues.DONE);

        // 应答第8个字节为功率等级字母 'A'..'C'
        if (datas != null && datas.length > 7) {
            // If byte 7 is 'C' the index is 2. Bytes below 'A' give a negative number and bytes
            // past 'C' give 3 or more; both are rejected below and leave the model unchanged.
            int sendpower = datas[7] - 'A';
            System.out.println("AT+POWE?->" + new String(datas) + ", sendpower->" + sendpower);

            if (sendpower >= 0 && sendpower < MTBeacon123Base.SENDPOWERNAME.length) {
                parent.model.setSendpower(sendpower);
            }
        }
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
    }

}
