/*
 * Extends PropertyReport to describe one scanned Wi-Fi network: its sequence number, SSID, signal
 * strength and encryption code. It has plain accessors and a toString that prints these four
 * fields.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 上报扫描wifi数据
 *
 */
public class ScanSsidReport extends PropertyReport {
    /**
     * These codes are the expected values of enc. Because setEnc takes any int, nothing limits enc
     * to these four.
     */
    public static final int OPEN = 1;   //打开
    public static final int WPA1 = 2;   //wpa1
    public static final int WPA2 = 3;   //wpa2
    public static final int WEP = 4;   //wep

    private int seq;//序列号
    private String ssid;//wifi名称
    private int rssi;//wifi信号强度
    private int enc;//加密方式：1-open；2-wpa1；3-wpa2；4-wep

    public int getEnc() {
        return enc;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSeq() {
        return seq;
    }

    public String getSsid() {
        return ssid;
    }

    public void setEnc(int enc) {
        this.enc = enc;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Prints only the four fields declared here, not any fields inherited from PropertyReport.
     */
    @Override
    public String toString() {
        return "ScanSsidReport{" +
                "seq=" + seq +
                ", ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", enc=" + enc +
                '}';
    }
}
