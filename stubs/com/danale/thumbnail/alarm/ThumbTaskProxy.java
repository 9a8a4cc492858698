// Stand-in for the Danale camera SDK (not served by any registry): description of an alarm thumbnail job in one of four forms.
package com.danale.thumbnail.alarm;

/**
 * 告警缩略图任务描述，按版本带不同参数
 */
public class ThumbTaskProxy {
    private ThumbTaskVer ver;
    private String taskId;
    private long taskPriority;
    private Ver1Param ver1Param;
    private Ver2Param ver2Param;
    private Ver3Param ver3Param;
    private Ver4Param ver4Param;

    public ThumbTaskVer getVer() {
        return ver;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTaskPriority() {
        return taskPriority;
    }

    public Ver1Param getVer1Param() {
        return ver1Param;
    }

    public Ver2Param getVer2Param() {
        return ver2Param;
    }

    public Ver3Param getVer3Param() {
        return ver3Param;
    }

    public Ver4Param getVer4Param() {
        return ver4Param;
    }

    public enum ThumbTaskVer {
        Ver1, Ver2, Ver3, Ver4
    }

    /** 按告警时间取云录像 */
    public static class Ver1Param {
        public long timestamp;
        public String deviceId;
        public int chanNo;
    }

    /** 按存储路径与偏移取云录像 */
    public static class Ver2Param {
        public String recordPath;
        public long offset;
    }

    /** 取告警消息的截图附件 */
    public static class Ver3Param {
        public long alarmTime;
        public String deviceId;
    }

    /** 按存储路径与偏移取某设备的云录像 */
    public static class Ver4Param {
        public String recordPath;
        public long offset;
        public String deviceId;
    }
}
