// Stand-in for HiFlying SmartLink (com.hiflying.smartlink, not served by any registry): the Wi-Fi module that joined the network.
package com.hiflying.smartlink;

/**
 * 配网成功的模块。
 */
public class SmartLinkedModule {
}
