/*
 * Sends AT+VERS and stores the raw reply as the version. As the last action ReadInfCallBack
 * queues, it also hands the filled model to the ReadInfsCallBack and disconnects.
 */
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.MTBeaconInfModel;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;

class ReadVersionAction extends WriteCharactWithAckAction {

    final ReadInfCallBack parent;

    ReadVersionAction(ReadInfCallBack parent, BluetoothGattCharacteristic chart_init, BluetoothGattCharacteristic chart_ack, byte[] datas, BLEBaseAction.Option opt) {
        super(chart_init, chart_ack, datas, opt);
        this.parent = parent;
    }

    @Override
    public void onFail(ErroCode error) {
        super.onFail(error);
        parent.base.disConnect();
        System.out.println("onFail->" + error.toString());
        if (parent.callback != null)
            parent.callback.onFail(ErroCode.ERROMAP.get("readversionderro"));
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        System.out.println("onSuccess");
    }

    @Override
    public void onReciveDatas(BluetoothGattCharacteristic charactert, byte[] datas) {
        super.onReciveDatas(charactert, datas);
        setStatues(BLEBaseAction.ActionStatues.DONE);
        // A null reply still reports success, with the version left unset by this action.
        if (datas != null) {
            String s_ack = new String(datas);
            parent.model.setVersion(s_ack);
        }

        // The result is delivered even when earlier reads skipped a field because of a bad length,
        // so such a field keeps whatever the new model held.
        if (parent.callback != null)
            parent.callback.onSuccess(new MTBeaconInfModel[]{parent.model});
        parent.base.disConnect();
    }


}
