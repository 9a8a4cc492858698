// Stand-in for the Danale camera SDK (not served by any registry): product types of devices.
package com.danale.sdk.platform.constant.device;

public enum ProductType {
    IPC, DV, DOORBELL, VISUAL_GARAGE_DOOR
}
