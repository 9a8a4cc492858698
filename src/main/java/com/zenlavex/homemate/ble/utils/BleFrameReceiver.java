/*
 * Reassembles BLE chunks into frames for a BleMessageReceiver and queues outgoing lock commands.
 * receiveData appends each chunk to a ReceiveBuffer; processBuffer drops bytes before a 0x55 0xAA
 * header, reads the 4-byte little-endian length after it, and once that many bytes are buffered
 * hands the frame to parseFrame with the current mode, then recurses. The single shared instance
 * keeps the buffer, last receive time, mode and queue across calls.
 */
package com.zenlavex.homemate.ble.utils;

import com.zenlavex.homemate.ble.constant.BleMode;
import com.zenlavex.homemate.ble.core.BleMessageReceiver;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.uart.CommandQueue;
import com.zenlavex.homemate.uart.HexUtils;
import com.zenlavex.homemate.uart.UartManager;

public class BleFrameReceiver {

    private static final int PACKET_SIZE = 20; // 蓝牙数据包大小
    private static final int RECEIVE_TIMEOUT_MS = 15000;

    private static BleFrameReceiver instance = new BleFrameReceiver();
    private BleMode mode = BleMode.NORMAL;
    private BleMessageReceiver bleAnalyser;
    /**
     * Starts at 0, but is read only when the buffer already holds data, so the first chunk is
     * never treated as late.
     */
    private long lastReceiveTime;

    private BleFrameReceiver() {
        receiveBuffer = new ReceiveBuffer();
        uart = new CommandQueue();
    }

    public static BleFrameReceiver getInstance() {
        return instance;
    }

    private ReceiveBuffer receiveBuffer;

    private CommandQueue uart;

    private boolean isReceiveTimeout() {
        return System.currentTimeMillis() - lastReceiveTime > RECEIVE_TIMEOUT_MS;
    }

    public void sendLockCommand(BleCommand command) {
        uart.add(command);
        UartManager.getInstance().processNextCommand();
    }



    public BleMode getMode() {
        return mode;
    }

    public CommandQueue getUart() {
        return uart;
    }

    public void clearCommands() {
        MyLogger.hlog().i("清空所有命令");
        uart.clear();
    }

    private void sendData(String mac, byte[] data) {
        // Created on the first complete frame and reused for every later one.
        if (bleAnalyser == null) {
            bleAnalyser = new BleMessageReceiver();
        }
        bleAnalyser.parseFrame(mode, mac, data);
    }

    public void sendNextCommand() {
        MyLogger.hlog().i("发送下一条命令");
        UartManager.getInstance().abortCurrent();
    }

    private boolean hasHeader(byte[] byteArray) {
        return isHeadAt(byteArray, 0);
    }

    public void setMode(BleMode mode) {
        this.mode = mode;

    }

    //处理接收到的命令
    public boolean receiveData(String mac, byte[] data) throws Exception {
        MyLogger.hlog().d("receiveData address:" + mac + ", byte:" + HexUtils.bytesToString(data));
        //当前包距离上个包接收超时，清空之前的数据，不处理。
        if (receiveBuffer.getSize() > 0 && isReceiveTimeout()) {
            MyLogger.hlog().w("与上次数据包间隔超时，丢弃：" + HexUtils.bytesToString(receiveBuffer.readAll()));
            receiveBuffer.clear();
        }
        lastReceiveTime = System.currentTimeMillis();
        receiveBuffer.append(data);
        processBuffer(mac, receiveBuffer);
        return true;
    }

    /**
     * 4字节，小端模式，length。
     */
    private int parseExpectedLength(byte[] data) {
        int lengthInt = BleByteUtil.readIntLittleEndian(data, 2, 4);
        MyLogger.hlog().i("receive data desired length:" + lengthInt);
        return lengthInt;
    }

    private boolean isHeadAt(byte[] buffer, int tag) {
        if (buffer != null && buffer.length > 0) {
            // A header needs two bytes, so an offset at the last index or beyond returns false
            // instead of reading past the end.
            if (tag >= buffer.length - 1) {
                MyLogger.hlog().e("[isHead] offset导致数组越界, offset:" + tag + ",head:" + buffer.length);
                return false;
            }
            int head1 = buffer[tag] & 0xff;
            int head2 = buffer[tag + 1] & 0xff;
            // 判断数据头是否为 55 AA
            return head1 == 0x55 && head2 == 0xAA;
        }
        return false;
    }

    private void processBuffer(String mac, ReceiveBuffer buffer) {
        if (buffer == null || buffer.getSize() <= 0) {
            return;
        }
        // 6 bytes are the two header bytes plus the four length bytes at offsets 2–5.
        if (buffer.getSize() >= 6) {//包长度不小于数据头的情况下


            byte[] data = buffer.readAll();
            if (!hasHeader(data)) {
                //并且数据中没有数据头，
                //找出数据中是否有55 AA ，有的话，丢弃其前面的字节
                while (true) {
                    // On the first header found, the bytes before it are discarded. With none, a
                    // trailing 0x55 is kept as a possible header half split across chunks and the
                    // rest dropped; otherwise all is dropped. The while loop runs once, and the
                    // recursive call re-parses from the new start.
                    for (int offset = 0; offset < data.length - 1; offset++) {
                        if (isHeadAt(data, offset)) {
                            relocationAfterTail(buffer, data, offset, "丢弃数据头之前的数据");
                            break;
                        } else {
                            if (offset == data.length - 2) {
                                if (data[offset + 1] == 0x55) {
                                    disposeBeforeFourPackets(buffer, data, data.length - 1, "此数据包中没有数据头，但是最后一位为55，最后一位之前的全部丢弃");
                                } else {
                                    disposeBeforeFourPackets(buffer, data, data.length, "此数据包中没有数据头，全部丢弃");
                                }
                            }
                        }
                    }
                    processBuffer(mac, buffer);
                    return;
                }
            }
            int expectLength = parseExpectedLength(data);
            // The length counts the whole frame from the header on, since that many bytes are
            // peeked from the buffer start; zero, negative or not-yet-buffered lengths leave
            // everything in place.
            if(expectLength<=0||expectLength>buffer.getSize()){
                MyLogger.hlog().i("期望长度："+expectLength+",当前接收长度："+buffer.getSize()+",继续等待");
            }else{
                byte[] effectiveBytes = buffer.peekBytes(expectLength);
                MyLogger.hlog().i("拆分出一个完整包");
                // 按整包（20字节）对齐丢弃已处理的数据
                int offset = expectLength % 20 == 0 ? expectLength / PACKET_SIZE : expectLength / PACKET_SIZE + 1;
                buffer.discard(offset * 20);
                sendData(mac, effectiveBytes);
                processBuffer(mac, buffer);
            }


        }
        else{
            MyLogger.hlog().i("当前数据包长度少于头数据长度，不处理");
        }




    }


    //丢弃数据头之前的数据，并打印被丢弃的内容
    private void relocationAfterTail(ReceiveBuffer buffer, byte[] data, int offset, String info) {
        int discardNum;
        MyLogger.hlog().i(info + "：" + HexUtils.bytesToString(buffer.peekBytes(offset)));
        discardNum = offset;
        buffer.discard(discardNum);
    }

    private void disposeBeforeFourPackets(ReceiveBuffer buffer, byte[] data, int offset, String info) {
        int discardNum;
        MyLogger.hlog().i(info);
        discardNum = offset;
        buffer.discard(discardNum);
    }



}
