package com.zenlavex.homemate.ble.listener;

/**
 * 蓝牙数据分包发送进度回调
 */
public interface OnDataSendCallBack {

    /**
     * 整条数据发送完成
     */
    void onFinish();

    /**
     * @param bleAddress 设备蓝牙mac
     * @param size       已发送字节数
     * @param totalSize  总字节数
     */
    void onProgress(String bleAddress, long size, long totalSize);
}
