// Stand-in for EZOpenSDK (com.videogo, not served by any registry): the SDK entry. It answers for the cameras that
// the camera cloud holds (standin.camera.CameraCloud, shared with the cloud's HTTP stand-in): each camera keeps
// whether it is online, its firmware version, video levels, its SD card and the recordings on it, which grow while
// live view runs (see EZPlayer).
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
import java.util.List;

import standin.camera.CameraCloud;

/**
 * SDK 入口：摄像机的状态（在线、固件版本、清晰度、存储卡与卡上的录像）在摄像机云端（CameraCloud）。
 */
public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private static final String STORAGE_NAME = "SD卡";
    /** 设备不存在 */
    private static final int ERROR_NO_DEVICE = 120002;
    /** 设备不在线 */
    private static final int ERROR_OFFLINE = 120007;
    /** 没有存储卡 */
    private static final int ERROR_NO_STORAGE = 120024;

    private String accessToken;
    private String appKey;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public static void initLib(Application application, String appKey) {
        // The Application argument is ignored and no native library is set up; only the app key is
        // stored, and nothing here reads it.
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

    /** 设备信息：status 1 在线，0 离线（调用方以 0 判断离线）。 */
    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        // Only the online status is filled in, from the camera cloud; EZOpenSDK fetches the full
        // device record from its server.
        return new EZDeviceInfo(camera(deviceSerial).online ? 1 : 0);
    }

    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        CameraCloud.Camera camera = online(deviceSerial);
        synchronized (camera) {
            camera.videoLevels.put(cameraNo, videoLevel);
        }
    }

    /** 存储卡状态；没有存储卡时列表为空。 */
    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        int status = online(deviceSerial).storageStatus();
        List<EZStorageStatus> list = new ArrayList<>();
        if (status >= 0) {
            list.add(new EZStorageStatus(STORAGE_NAME, status));
        }
        return list;
    }

    /**
     * 格式化存储卡：卡上的录像全部清除，格式化要用一段时间（期间状态为 3）。
     */
    public boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
        CameraCloud.Camera camera = online(deviceSerial);
        if (partitionIndex != 0 || !camera.format()) {
            throw new BaseException("存储卡不存在", ERROR_NO_STORAGE);
        }
        return true;
    }

    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        CameraCloud.Camera camera = camera(deviceSerial);
        synchronized (camera) {
            int needUpgrade = camera.version.equals(CameraCloud.NEWEST_VERSION) ? 0 : 1;
            return new EZDeviceVersion(camera.version, CameraCloud.NEWEST_VERSION, "修复已知问题", needUpgrade);
        }
    }

    public void upgradeDevice(String deviceSerial) throws BaseException {
        CameraCloud.Camera camera = online(deviceSerial);
        synchronized (camera) {
            if (camera.version.equals(CameraCloud.NEWEST_VERSION)) {
                throw new BaseException("设备已是最新版本", 400);
            }
            // The version changes at once; on EZOpenSDK the call only starts an upgrade that the
            // device carries out over time.
            camera.version = CameraCloud.NEWEST_VERSION;
        }
    }

    /**
     * 查找存储卡上与 [startTime, endTime] 有交集的录像。
     */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime)
            throws BaseException {
        CameraCloud.Camera camera = online(deviceSerial);
        int status = camera.storageStatus();
        if (status < 0) {
            throw new BaseException("存储卡不存在", ERROR_NO_STORAGE);
        }
        List<EZDeviceRecordFile> result = new ArrayList<>();
        if (status != 0) {
            // 未格式化或正在格式化的卡上读不到录像
            return result;
        }
        for (CameraCloud.Recording recording : camera.recordings(cameraNo, startTime, endTime)) {
            result.add(new EZDeviceRecordFile((Calendar) recording.start.clone(), (Calendar) recording.stop.clone()));
        }
        return result;
    }

    /**
     * 告警信息：这些摄像机不做移动侦测，不产生告警。
     */
    public List<EZAlarmInfo> getAlarmList(String deviceSerial, int pageIndex, int pageSize,
                                          Calendar startTime, Calendar endTime) throws BaseException {
        camera(deviceSerial);
        return new ArrayList<>();
    }

    /** 直播期间设备录下的一段，直播停止时写入存储卡（卡正常时）。 */
    void addRecord(String deviceSerial, int cameraNo, Calendar start, Calendar stop) {
        CameraCloud.Camera camera = CameraCloud.get().camera(deviceSerial);
        if (camera != null && camera.storageStatus() == 0 && stop.after(start)) {
            camera.record(cameraNo, start, stop);
        }
    }

    /** 回放时间段内是否有录像。 */
    boolean hasRecord(String deviceSerial, int cameraNo, Calendar start, Calendar stop) {
        CameraCloud.Camera camera = CameraCloud.get().camera(deviceSerial);
        return camera != null && camera.online && !camera.recordings(cameraNo, start, stop).isEmpty();
    }

    /** 直播能否开始：设备在、在线、验证码对。 */
    String playError(String deviceSerial, String verifyCode) {
        CameraCloud.Camera camera = CameraCloud.get().camera(deviceSerial);
        if (camera == null) {
            return "设备不存在";
        }
        if (!camera.online) {
            return "设备不在线";
        }
        if (verifyCode != null && !verifyCode.equals(camera.validateCode)) {
            return "验证码错误";
        }
        return null;
    }

    private CameraCloud.Camera camera(String deviceSerial) throws BaseException {
        if (deviceSerial == null || deviceSerial.isEmpty()) {
            throw new BaseException("设备序列号为空", 400);
        }
        synchronized (this) {
            if (!CameraCloud.get().isGranted(accessToken)) {
                throw new BaseException("accessToken 无效", 10002);
            }
        }
        CameraCloud.Camera camera = CameraCloud.get().camera(deviceSerial);
        if (camera == null) {
            throw new BaseException("设备不存在", ERROR_NO_DEVICE);
        }
        return camera;
    }

    private CameraCloud.Camera online(String deviceSerial) throws BaseException {
        CameraCloud.Camera camera = camera(deviceSerial);
        if (!camera.online) {
            throw new BaseException("设备不在线", ERROR_OFFLINE);
        }
        return camera;
    }
}
