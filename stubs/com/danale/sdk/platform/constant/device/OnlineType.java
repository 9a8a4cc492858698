// Stand-in for the Danale camera SDK (not served by any registry): online state of a device.
package com.danale.sdk.platform.constant.device;

public enum OnlineType {
    ONLINE, OFFLINE, OTHER
}
