/*
 * Queue item of type SENDBIGDATAS that splits its data into 18-byte blocks at construction and
 * hands them out one at a time, each with a 2-byte index prefix, through getDatas.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.tools.MTTools;

import java.util.List;

/**
 * 分块发送大数据。每块为 2 字节块序号(高字节在前)加最多 18 字节数据，
 * 设备在 reviceCharact 上以 2 字节块序号应答，BLEBase 据此发下一块
 */
public class SendBigDatasAction extends BLEBaseAction {

    private static final int BLOCK_DATA_LENGTH = 18;

    private final BluetoothGattCharacteristic sendCharact;
    private final BluetoothGattCharacteristic reviceCharact;
    private final List<byte[]> blocks;
    // 下一块的序号
    private int sendingIndex = 0;

    public SendBigDatasAction(BluetoothGattCharacteristic sendCharact, BluetoothGattCharacteristic reviceCharact, byte[] datas, Option option) {
        super(ActionType.SENDBIGDATAS, option);
        this.sendCharact = sendCharact;
        this.reviceCharact = reviceCharact;
        this.blocks = MTTools.cutLongDatasToShort(datas, BLOCK_DATA_LENGTH);
    }

    public BluetoothGattCharacteristic getSendCharact() {
        return sendCharact;
    }

    public BluetoothGattCharacteristic getReviceCharact() {
        return reviceCharact;
    }

    public int getSendingIndex() {
        // Counts the blocks already taken, so right after block 0 is handed out it returns 1.
        return sendingIndex;
    }

    /**
     * 取下一块(带序号)，全部发完返回 null
     */
    public byte[] getDatas() {
        if (sendingIndex >= blocks.size()) {
            return null;
        }
        byte[] block = blocks.get(sendingIndex);
        // If the blocks are 18, 18 and 4 bytes, getDatas returns 20, 20 and 6 bytes with indexes
        // 0, 1 and 2, then null.
        byte[] datas = new byte[block.length + 2];
        datas[0] = MTTools.converHiUint16(sendingIndex);
        datas[1] = MTTools.converLoUint16(sendingIndex);
        System.arraycopy(block, 0, datas, 2, block.length);
        sendingIndex++;
        return datas;
    }

    /**
     * 正在发送第 index 块
     */
    public void onSendProcess(int index) {
    }

    public void onSuccess() {
    }
}
