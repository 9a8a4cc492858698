/*
 * Turns a command's cmd code into a send strategy: how many times to send it, the gap between
 * sends, and the timeout. A null command leaves all three public fields at 0.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.bo.lock.BleCommand;

/** 根据cmd生成不同的请求策略
 */
public class BleRequestConfig {
    private static final int DEFAULT_TOTAL_COUNT = 3;//默认发包3次
    private static final int BASE_INTERVAL_MS = 1000;// 基础间隔1000毫秒
    public int totalCount;//命令发包次数
    public int intervalTime;//命令发包执行间隔
    public int timeout;// 超时时间

    public BleRequestConfig(BleCommand command){
        if(null == command){
            return;
        }
        int cmd = command.getCmd();
        switch (cmd){
            // Cmds 241 and 242 are sent once, with a 15000 ms interval and timeout.
            case 242:
            case 241:
                totalCount = 1;
                intervalTime = BASE_INTERVAL_MS * 15;
                timeout = BASE_INTERVAL_MS * 15;
                break;
            // Cmd 243 is sent once, with 7000 ms for both the interval and the timeout.
            case 243:
                totalCount = 1;
                intervalTime = BASE_INTERVAL_MS * 7;
                timeout = BASE_INTERVAL_MS * 7;
                break;
            // Any other cmd is sent 3 times, 5000 ms apart, with a 5000 ms timeout.
            default:
                totalCount = DEFAULT_TOTAL_COUNT;
                intervalTime = BASE_INTERVAL_MS * 5;
                timeout = BASE_INTERVAL_MS * 5;
        }
    }
    /**
     * The timeout is not included in this text.
     */
    @Override
    public String toString() {
        return "RequestConf{" +
                "totalCount=" + totalCount +
                ", intervalTime=" + intervalTime +
                '}';
    }
}
