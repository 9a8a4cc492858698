// Stand-in for HiFlying SmartLink (com.hiflying.smartlink, not served by any registry): the Wi-Fi module that joined the network.
package com.hiflying.smartlink;

/**
 * 配网成功的模块：MAC 与 IP。
 */
public class SmartLinkedModule {

    private final String mac;
    private final String moduleIP;

    public SmartLinkedModule(String mac, String moduleIP) {
        this.mac = mac;
        this.moduleIP = moduleIP;
    }

    public String getMac() {
        return mac;
    }

    public String getModuleIP() {
        return moduleIP;
    }
}
