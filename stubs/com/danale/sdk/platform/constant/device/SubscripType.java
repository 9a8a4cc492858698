// Stand-in for the Danale camera SDK (not served by any registry): subscription kinds when adding a device.
package com.danale.sdk.platform.constant.device;

public enum SubscripType {
    NOT_SUPPORT_SUBSCRIPTION
}
