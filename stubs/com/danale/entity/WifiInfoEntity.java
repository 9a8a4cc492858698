// Stand-in for the Danale camera SDK (not served by any registry): Wi-Fi name and password for provisioning.
package com.danale.entity;

/**
 * 配网用的 Wi-Fi 信息
 */
public class WifiInfoEntity {
    private String ssid;
    private String password;

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
