/*
 * Queue item of type WRITECHACTWITHACK: packets are cut at construction and handed out in order by
 * getPerdatas, and the reply on reviceCharact arrives through onReciveDatas.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.tools.MTTools;

import java.util.List;

/**
 * 向 sendCharact 写数据(20 字节分包)，写完后等 reviceCharact 上的通知作为应答。
 * 收到应答时 BLEBase 调 onReciveDatas，由子类判断内容并置 DONE
 */
public class WriteCharactWithAckAction extends BLEBaseAction {

    private static final int PACKET_LENGTH = 20;

    private final BluetoothGattCharacteristic sendCharact;
    private final BluetoothGattCharacteristic reviceCharact;
    private final List<byte[]> packets;
    /**
     * Cursor into packets; it never resets, so each packet is handed out once.
     */
    private int index = 0;

    public WriteCharactWithAckAction(BluetoothGattCharacteristic sendCharact, BluetoothGattCharacteristic reviceCharact, byte[] datas, Option option) {
        super(ActionType.WRITECHACTWITHACK, option);
        this.sendCharact = sendCharact;
        this.reviceCharact = reviceCharact;
        this.packets = MTTools.cutLongDatasToShort(datas, PACKET_LENGTH);
    }

    public BluetoothGattCharacteristic getSendCharact() {
        return sendCharact;
    }

    public BluetoothGattCharacteristic getReviceCharact() {
        return reviceCharact;
    }

    /**
     * 取下一包数据，全部取完返回 null
     */
    public byte[] getPerdatas() {
        if (index >= packets.size()) {
            return null;
        }
        return packets.get(index++);
    }

    public void onSendDatas(byte[] datas) {
    }

    /**
     * 收到应答
     */
    public void onReciveDatas(BluetoothGattCharacteristic charactert, byte[] datas) {
        // By default any reply counts as success without looking at the bytes; override this to
        // check the content.
        onSuccess();
    }

    /**
     * Empty hook, reached from onReciveDatas unless that method is overridden.
     */
    public void onSuccess() {
    }
}
