/*
 * Parses the reply to the AT+ADVI? query into the model's send interval; a failed exchange
 * disconnects and reports readsendhzderro.
 */
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;

class ReadSendHzAction extends WriteCharactWithAckAction {

    final ReadInfCallBack parent;

    ReadSendHzAction(ReadInfCallBack parent, BluetoothGattCharacteristic chart_init, BluetoothGattCharacteristic chart_ack, byte[] datas, BLEBaseAction.Option opt) {
        super(chart_init, chart_ack, datas, opt);
        this.parent = parent;
    }

    @Override
    public void onFail(ErroCode error) {
        super.onFail(error);
        parent.base.disConnect();
        if (parent.callback != null)
            parent.callback.onFail(ErroCode.ERROMAP.get("readsendhzderro"));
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
        if (datas == null) {
            return;
        }
        String s_ack = new String(datas);
        // Replies shorter than nine characters are ignored, so the slice below always has a valid
        // range.
        if (s_ack.length() < 9) {
            return;
        }
        // Drops the first seven characters and the last two. In a 12-character reply the three
        // characters at positions 7 to 9 are parsed; a 9-character reply yields an empty string.
        String s_hz = s_ack.substring(7, s_ack.length() - 2);
        try {
            int sendhz = Integer.parseInt(s_hz);
            parent.model.setSendhz(sendhz);
        } catch (NumberFormatException e) {
            System.out.println("AT+ADVI?->" + s_ack);
        }
    }


}
