// Stand-in for the Danale camera SDK (not served by any registry): camera device types.
package com.danale.sdk.device.constant;

/**
 * 设备类型
 */
public enum DeviceType {
    IPC, DV, NVR, NVR_SPLIT, DVR_SPLIT, IPC_HUB, RING, FISH_EYE_IPC, GARAGE_DOOR_OPENER_WITH_CAMERA
}
