// Stand-in for the Danale camera SDK (not served by any registry): ids of the streams a player plays (device, channels, cloud, SD card, local file).
package com.danale.player.content;

import java.util.Arrays;

/**
 * 播放流的标识，类型与值相同即为同一路流
 */
public abstract class UniqueId {

    public abstract String getUniqueId();

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && getUniqueId().equals(((UniqueId) o).getUniqueId());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + getUniqueId().hashCode();
    }

    /** 按设备播放 */
    public static class DeviceId extends UniqueId {
        private final String deviceId;

        public DeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String getUniqueId() {
            return String.valueOf(deviceId);
        }
    }

    /** 按通道播放 */
    public static class ChannelNumber extends UniqueId {
        private final int[] channels;

        public ChannelNumber(int[] channels) {
            this.channels = channels;
        }

        @Override
        public String getUniqueId() {
            return Arrays.toString(channels);
        }
    }

    /** 按通道矩阵播放（拼接设备） */
    public static class MultiChannelNumber extends UniqueId {
        private final int[][] matrix;

        public MultiChannelNumber(int[][] matrix) {
            this.matrix = matrix;
        }

        @Override
        public String getUniqueId() {
            return Arrays.deepToString(matrix);
        }
    }

    /** 云录像 */
    public static class CloudId extends UniqueId {
        private final String id;

        public CloudId(String id) {
            this.id = id;
        }

        @Override
        public String getUniqueId() {
            return String.valueOf(id);
        }
    }

    /** SD 卡录像 */
    public static class SdId extends UniqueId {
        private final String id;

        public SdId(String id) {
            this.id = id;
        }

        @Override
        public String getUniqueId() {
            return String.valueOf(id);
        }
    }

    /** 本地录像文件 */
    public static class LocalRecordId extends UniqueId {
        private final String id;

        public LocalRecordId(String id) {
            this.id = id;
        }

        @Override
        public String getUniqueId() {
            return String.valueOf(id);
        }
    }
}
