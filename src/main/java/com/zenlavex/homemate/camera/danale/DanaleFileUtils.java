/*
 * Builds file paths for camera recordings, their thumbnails and snapshots under a per-account
 * folder, creating that folder on demand. Every path goes through getAccountDir, and record and
 * snapshot names end with a second-resolution time stamp from getTimeText.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;

import com.danale.sdk.platform.entity.device.Device;
import com.zenlavex.homemate.application.ViHomeApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 摄像头录像、录像缩略图和截图的保存路径：应用文件目录/danale/账号/record|thumb|snapshot/
 */
public class DanaleFileUtils {

    private static final String ROOT_DIR = "danale";
    private static final String RECORD_DIR = "record";
    private static final String THUMB_DIR = "thumb";
    private static final String SNAPSHOT_DIR = "snapshot";
    private static final String THUMB_SUFFIX = ".jpg";

    /**
     * Prefers the app's external files folder and falls back to internal storage when
     * getExternalFilesDir returns null, such as when external storage is unavailable; the folder
     * is created if missing.
     */
    private static String getAccountDir(String account, String child) {
        Context context = ViHomeApplication.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, ROOT_DIR + File.separator + account + File.separator + child);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static String getTimeText() {
        // Locale.US keeps the digits ASCII whatever the device language; files with the same name
        // parts made within one second get the same path.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * 普通摄像头录像文件：别名_通道_时间+后缀
     */
    public static String getRecordFilePath(String account, String alias, int channelNum, String suffix) {
        // For alias "cam", channel 1 and suffix ".mp4", this gives <account
        // dir>/record/cam_1_<time>.mp4.
        return getAccountDir(account, RECORD_DIR) + File.separator + alias + "_" + channelNum + "_" + getTimeText() + suffix;
    }

    /**
     * 门铃竖屏录像文件
     */
    public static String getRecordFilePathPortraitBell(String account, String alias, int channelNum, String suffix) {
        return getAccountDir(account, RECORD_DIR) + File.separator + alias + "_" + channelNum + "_portrait_" + getTimeText() + suffix;
    }

    /**
     * 鱼眼摄像头录像文件，带当前的鱼眼显示模式
     */
    public static String getRecordFilePathPortraitFisher(String account, String deviceId, int channelNum, String configText, String suffix) {
        return getAccountDir(account, RECORD_DIR) + File.separator + deviceId + "_" + channelNum + "_" + configText + "_" + getTimeText() + suffix;
    }

    /**
     * 录像文件对应的缩略图：缩略图目录下同名的jpg
     */
    public static String getRecordFileThumbPath(String account, String recordFilePath, String suffix) {
        // Only the file name of the record path is used, so the thumbnail lands in this account's
        // thumb folder: "cam_1_T.mp4" with suffix ".mp4" becomes "cam_1_T.jpg"; if the suffix does
        // not match, the full name is kept and ".jpg" appended.
        String name = new File(recordFilePath).getName();
        if (name.endsWith(suffix)) {
            name = name.substring(0, name.length() - suffix.length());
        }
        return getAccountDir(account, THUMB_DIR) + File.separator + name + THUMB_SUFFIX;
    }

    public static String getSnapshotDir(String account) {
        return getAccountDir(account, SNAPSHOT_DIR);
    }

    /**
     * 截图文件：设备id_时间.jpg
     */
    public static String getSavedScreenShotPath(String dir, Device device) {
        // Does not create the folder; getSnapshotDir does, so pass its result as dir.
        return dir + File.separator + device.getDeviceId() + "_" + getTimeText() + THUMB_SUFFIX;
    }
}
