// Stand-in for the Danale camera SDK (not served by any registry): kinds of video a player shows.
package com.danale.control;

/**
 * 播放的视频类型
 */
public enum VideoDataType {
    ONLINE_IPC, ONLINE_NVR, DOORBELL, GARAGE, IPC_HUB, CLOUD, CLOUD_SINGLE, DISK, RECORD
}
