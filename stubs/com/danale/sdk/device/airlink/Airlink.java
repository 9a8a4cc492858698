// Stand-in for the Danale camera SDK (not served by any registry): sends Wi-Fi info to the camera; the camera takes the last info sent while started.
package com.danale.sdk.device.airlink;

/**
 * 声波/组播配网发送器
 */
public class Airlink {
    private static final Airlink INSTANCE = new Airlink();

    private boolean prepared;
    private int interval;
    private String sentInfo;

    public static Airlink getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPrepared() {
        return prepared;
    }

    public synchronized void prepare() {
        prepared = true;
    }

    /**
     * 发送间隔（毫秒）
     */
    public synchronized void setInterval(int interval) {
        this.interval = interval;
    }

    public synchronized void start(String serialWifiInfo) {
        if (!prepared) {
            prepare();
        }
        sentInfo = serialWifiInfo;
    }

    public synchronized void stop() {
        prepared = false;
    }

    /**
     * 摄像机收到的最后一份 Wi-Fi 信息
     */
    public synchronized String getSentInfo() {
        return sentInfo;
    }
}
