// Stand-in for EZOpenSDK (com.videogo, not served by any registry): the SDK entry. It behaves as the cameras of the
// account being there: each camera (by serial) keeps its firmware version, video levels, and the recordings on
// its SD card, which grow while live view runs (see EZPlayer).
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 入口：按序列号保存每台摄像机的状态（固件版本、清晰度、存储卡上的录像）。
 */
public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private static final String FIRMWARE_VERSION = "V1.0.0";
    private static final String STORAGE_NAME = "SD卡";

    private final Map<String, Camera> cameras = new HashMap<>();
    private String accessToken;
    private String appKey;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public static void initLib(Application application, String appKey) {
        INSTANCE.appKey = appKey;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public synchronized void logout() {
        accessToken = null;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public synchronized EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        camera(deviceSerial);
        return new EZDeviceInfo(1);
    }

    public synchronized void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        camera(deviceSerial).videoLevels.put(cameraNo, videoLevel);
    }

    public synchronized List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        Camera camera = camera(deviceSerial);
        List<EZStorageStatus> list = new ArrayList<>();
        list.add(new EZStorageStatus(STORAGE_NAME, camera.formatted ? 0 : 2));
        return list;
    }

    /**
     * 格式化存储卡：卡上的录像全部清除。
     */
    public synchronized boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
        Camera camera = camera(deviceSerial);
        if (partitionIndex != 0) {
            throw new BaseException("存储分区不存在", 400);
        }
        camera.records.clear();
        camera.formatted = true;
        return true;
    }

    public synchronized EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        Camera camera = camera(deviceSerial);
        int needUpgrade = camera.version.equals(FIRMWARE_VERSION) ? 0 : 1;
        return new EZDeviceVersion(camera.version, FIRMWARE_VERSION, "", needUpgrade);
    }

    public synchronized void upgradeDevice(String deviceSerial) throws BaseException {
        Camera camera = camera(deviceSerial);
        if (camera.version.equals(FIRMWARE_VERSION)) {
            throw new BaseException("设备已是最新版本", 400);
        }
        camera.version = FIRMWARE_VERSION;
    }

    /**
     * 查找存储卡上与 [startTime, endTime] 有交集的录像。
     */
    public synchronized List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                                           Calendar startTime, Calendar endTime)
            throws BaseException {
        Camera camera = camera(deviceSerial);
        List<EZDeviceRecordFile> result = new ArrayList<>();
        for (Record record : camera.records) {
            if (record.cameraNo == cameraNo && record.file.getStopTime().after(startTime)
                    && record.file.getStartTime().before(endTime)) {
                result.add(record.file);
            }
        }
        return result;
    }

    /**
     * 告警信息：这些摄像机不做移动侦测，不产生告警。
     */
    public synchronized List<EZAlarmInfo> getAlarmList(String deviceSerial, int pageIndex, int pageSize,
                                                       Calendar startTime, Calendar endTime) throws BaseException {
        camera(deviceSerial);
        return new ArrayList<>();
    }

    /** 直播期间设备录下的一段，直播停止时写入存储卡。 */
    synchronized void addRecord(String deviceSerial, int cameraNo, Calendar start, Calendar stop) {
        Camera camera = cameras.get(deviceSerial);
        if (camera != null && camera.formatted && stop.after(start)) {
            camera.records.add(new Record(cameraNo, new EZDeviceRecordFile(start, stop)));
        }
    }

    /** 回放时间段内是否有录像。 */
    synchronized boolean hasRecord(String deviceSerial, int cameraNo, Calendar start, Calendar stop) {
        Camera camera = cameras.get(deviceSerial);
        if (camera == null) {
            return false;
        }
        for (Record record : camera.records) {
            if (record.cameraNo == cameraNo && record.file.getStopTime().after(start)
                    && record.file.getStartTime().before(stop)) {
                return true;
            }
        }
        return false;
    }

    synchronized void touch(String deviceSerial) {
        cameras.computeIfAbsent(deviceSerial, k -> new Camera());
    }

    private Camera camera(String deviceSerial) throws BaseException {
        if (deviceSerial == null || deviceSerial.isEmpty()) {
            throw new BaseException("设备序列号为空", 400);
        }
        if (accessToken == null) {
            throw new BaseException("accessToken 为空", 401);
        }
        return cameras.computeIfAbsent(deviceSerial, k -> new Camera());
    }

    private static final class Camera {
        String version = FIRMWARE_VERSION;
        boolean formatted = true;
        final Map<Integer, Integer> videoLevels = new HashMap<>();
        final List<Record> records = new ArrayList<>();
    }

    private static final class Record {
        final int cameraNo;
        final EZDeviceRecordFile file;

        Record(int cameraNo, EZDeviceRecordFile file) {
            this.cameraNo = cameraNo;
            this.file = file;
        }
    }
}
