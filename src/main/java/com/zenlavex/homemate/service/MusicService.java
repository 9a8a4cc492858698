/*
 * Runs a started and bound Android service that captures audio and turns it into music-driven
 * brightness for colorful light devices. onStartCommand marks a device active in the static
 * deviceStates map and starts capture. Each captured buffer arrives in onData, which derives a
 * smoothed level, forwards brightness to the PlaybackCallbacks keyed by device ID, and sends LAN
 * light commands through controlDevice. A property report with value1 equal to 1 marks a light
 * inactive and switches it off, and capture stops once no device is active. Network changes and
 * stop requests become handler messages that carry the affected callback.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.audio.record.AudioCapture;
import app.audio.record.FftUtil;
import app.audio.record.MediaLevelRecorder;

import com.zenlavex.homemate.api.listener.OnNewPropertyReportListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.PayloadData;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetChangeHelper;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.PropertyReport;
import com.zenlavex.homemate.model.control.ControlDevice;
import com.zenlavex.homemate.model.device.SearchColorfulLight;
import com.zenlavex.homemate.util.NetUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MusicService extends Service implements MediaLevelRecorder.AmplitudeListener,
        AudioCapture.AudioCallback, NetChangeHelper.NetChangeListener,
        OnNewPropertyReportListener {

    public static boolean sIsPaused = false;
    /**
     * 为 true 时不下发灯带亮度控制
     */
    public static boolean sIsMuted = false;
    /**
     * 亮度映射区间的上限
     */
    private final double maxLevel = 90;
    /**
     * 亮度映射区间的下限，低于此值按此值计算
     */
    private final double minLevel = 35;

    /**
     * Upper cap on the level sent to a light in onData, so a smoothedLevel above 120 is sent as
     * 120.
     */
    private final int maxBrightnessValue = 120;

    /**
     * Brightness threshold: onData sends LAN light commands and sets the exceed flag only when
     * toBrightness is above 60. It is also the offset and span of the toBrightness mapping, which
     * is why that mapping starts at 60.
     */
    private final int brightnessHigh = 60;
    private final int brightnessMid = 50;
    private final int brightnessLow = 40;

    /**
     * Base smoothing step: onData limits each change of smoothedLevel to four steps, that is 40.
     */
    private final int levelStep = 10;
    /**
     * Last level after rate limiting; it starts at 0, so the first buffer can raise it to at most
     * 40.
     */
    private int smoothedLevel;
    /**
     * Passed unchanged to each LAN light command in onData.
     */
    private int colorMode;
    /**
     * Handler message codes; each message carries its target PlaybackCallback in obj, which lets
     * onNetChanged cancel the pending check for one callback only.
     */
    private final int msgCheckNet = 1;

    private final int msgSendOn = 2;
    private final int msgSendOff = 3;

    /**
     * Static map from device ID to active flag, shared by every instance. It becomes true in
     * onStartCommand and false after an off report, and onData uses it to choose callbacks and
     * lights and to decide when capture stops.
     */
    public static ConcurrentHashMap<String, Boolean> deviceStates = new ConcurrentHashMap<>();


    private MusicBinder binder = new MusicBinder();
    private AudioCapture recorder;
    private ControlDevice controlDevice;
    private Device device;
    // 多设备回调
    ConcurrentHashMap<String, PlaybackCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Created on the first search and reused afterwards; a new listener is attached on each
     * search.
     */
    private SearchColorfulLight colorfulLightSearcher;
    /**
     * Created in onCreate with MusicHandlerCallback, so posted messages run on the looper of the
     * service's main thread.
     */
    private Handler handler;


    /**
     * Per-device receiver of playback events. onLevel gets the buffer's default dominant frequency
     * and the mapped brightness, and unregisterCallback sends onLevel(0, 0) to clear it.
     */
    public interface PlaybackCallback {
        void onStart();

        void onStop();

        void onActiveChanged(boolean active);

        void onLevel(int dominantFrequency, int brightness);
    }

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    private void initControlDevice() {
        controlDevice = new MusicControlListener(this);
    }

    private void initHandler() {
        handler = new Handler(new MusicHandlerCallback(this));
    }


    private void initRecorder() {
        recorder = new AudioCapture();
        recorder.setCallback(this);
    }

    /**
     * Reached only from onNetChanged, when the network status is neither 0 nor 2.
     */
    private void startColorfulLightSearch() {
        if (colorfulLightSearcher == null) {
            colorfulLightSearcher = new SearchColorfulLight(this);
        }
        colorfulLightSearcher.setOnSearchColorfulLightListener(new MusicSearchListener(this));
        colorfulLightSearcher.startsSearchColorfulLight();
    }

    /**
     * Stops capture but keeps the instance, so startRecorder can use it again; releaseRecorder
     * drops it instead.
     */
    private void stopRecorder() {
        if (null != recorder) {
            recorder.stop();
        }
    }

    // 通知所有回调关闭，然后停止服务
    @Override
    public void onStop() {
        // Queues one off message per registered callback before stopSelf. Because the messages are
        // posted and not called inline, MusicHandlerCallback handles them after this method
        // returns.
        for (Map.Entry<String, PlaybackCallback> stringPlaybackCallbackEntry : callbacks.entrySet()) {
            MyLogger.sLog().d("Key: " + stringPlaybackCallbackEntry.getKey() + " Value: " + stringPlaybackCallbackEntry.getValue());
            PlaybackCallback callback = stringPlaybackCallbackEntry.getValue();
            Message message = Message.obtain();
            message.what = msgSendOff;
            message.obj = callback;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
        stopSelf();
    }


    /**
     * Does nothing while capture is running or after releaseRecorder has set recorder to null; the
     * callback is reattached before each start.
     */
    public void startRecorder() {
        if (recorder != null && !recorder.isCapturing()) {
            recorder.setCallback(this);
            recorder.startCapture();
        }
    }


    /**
     * Afterwards recorder stays null, because the shown code creates it only in onCreate.
     */
    public void releaseRecorder() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
            MyLogger.sLog().d();
        }
    }


    /**
     * Stops the service when no device is marked active, which includes an empty deviceStates.
     */
    public void stopIfAllInactive() {
        boolean allInactive = true;
        for (Map.Entry<String, Boolean> stringBooleanEntry : deviceStates.entrySet()) {
            MyLogger.sLog().d("Key: " + stringBooleanEntry.getKey() + " Value: " + stringBooleanEntry.getValue());
            if (stringBooleanEntry.getValue()) {
                allInactive = false;
            }
        }
        if (allInactive) {
            MusicService.this.stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.commLog().d("");
        // Recorder, control and handler are built before the listeners are registered, because
        // network and property callbacks use controlDevice and handler.
        initRecorder();
        initControlDevice();
        initHandler();
        NetChangeHelper.getInstance(this).addListener(this);
        PropertyReport.getInstance(this).registerNewPropertyReport(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRecorder();
        MyLogger.commLog().d("服务停止");
        NetChangeHelper.getInstance(this).removeListener(this);
        PropertyReport.getInstance(this).unregisterNewPropertyReport(this);
    }

    @Override
    public void onNewPropertyReport(Device device, DeviceStatus deviceStatus, PayloadData payloadData) {
        MyLogger.sLog().d("deviceStatus:" + deviceStatus);
        // Only reports whose value1 is 1 have an effect; a null status or any other value is
        // ignored.
        if (deviceStatus == null) {
            return;
        }
        if (deviceStatus.getValue1() != 1) {
            return;
        }
        // The device parameter shadows the field. Marking it inactive first means onData stops
        // sending it levels and may stop capture once nothing is active.
        if (device != null && ProductManager.getInstance().isColorfulLight(device)) {
            deviceStates.put(device.getDeviceId(), false);
            MyLogger.sLog().e("发送关闭灯带指令");
            // value2 to value4 from the report are passed through to the off command.
            controlDevice.controlRgbw(device.getUid(), device.getDeviceId(), "off",
                    1, deviceStatus.getValue2(), deviceStatus.getValue3(), deviceStatus.getValue4(),
                    0, 1);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.commLog().d("intent:" + intent);
        // Each start replaces the field with this intent's device and marks it active; devices
        // from earlier starts stay in deviceStates.
        device = (Device) intent.getSerializableExtra("device");
        if (device != null) {
            deviceStates.put(device.getDeviceId(), true);
        }
        MyLogger.sLog().d("mDevice：" + device);
        if (device == null) {
            return START_NOT_STICKY;
        }
        startRecorder();
        return START_REDELIVER_INTENT; // 若服务被杀死，下次启动时传递原始Intent
    }


    /**
     * 所有listener都移除绑定服务才会走这里
     *
     */
    @Override
    public boolean onUnbind(Intent intent) {
        MyLogger.sLog().i("Service is invoke onUnbind"); // 确认方法被调用
        return super.onUnbind(intent);
    }

    // 实现 NetChangeListener 接口
    @Override
    public void onNetChanged() {
        // Status 0 or 2 schedules a check for each callback 5 seconds later; any other status
        // cancels all pending checks and starts a light search.
        int currentNetStatus = NetUtil.judgeNetConnect(this);
        MyLogger.commLog()
                .d("Current net status is " + NetUtil.getNetStateStr(currentNetStatus));
        // 判断当前网络状态
        if (currentNetStatus == 0 ||
                currentNetStatus == 2) {
            for (Map.Entry<String, PlaybackCallback> stringPlaybackCallbackEntry : callbacks.entrySet()) {
                System.out.println("Key: " + stringPlaybackCallbackEntry.getKey() + " Value: " + stringPlaybackCallbackEntry.getValue());
                PlaybackCallback callback1 = stringPlaybackCallbackEntry.getValue();
                if (handler != null) {
                    // Removing first keeps at most one pending check per callback, so repeated
                    // changes restart the 5-second delay instead of stacking.
                    if (handler.hasMessages(msgCheckNet, callback1)) {
                        handler.removeMessages(msgCheckNet, callback1);
                    }
                }
                Message message = Message.obtain();
                message.what = msgCheckNet;
                message.obj = callback1;
                handler.sendMessageDelayed(message, 5 * 1000);
            }
        } else {
            // 搜索灯带
            if (handler != null) {
                if (handler.hasMessages(msgCheckNet)) {
                    handler.removeMessages(msgCheckNet);
                }
            }
            startColorfulLightSearch();
        }
    }

    // 注册回调
    public void registerCallback(PlaybackCallback callback, String deviceId) {
        MyLogger.sLog().d("callback:" + callback);
        // Replaces any callback already registered for this device ID; ConcurrentHashMap rejects a
        // null ID or callback with NullPointerException.
        callbacks.put(deviceId, callback);
    }

    // 注销回调
    public void unregisterCallback(Device device) {
        // Sends a zero level before removal so the receiver clears its light; the device's
        // deviceStates entry is left unchanged.
        PlaybackCallback callback = callbacks.get(device.getDeviceId());
        if (callback != null) {
            // 强制清空灯光状态
            callback.onLevel(0, 0);
        }
        callbacks.remove(device.getDeviceId());
    }

    @Override
    public void onData(byte[] data, double dominantFrequency) {
        // Posts an on message for each inactive device that has a callback, and repeats this on
        // every buffer while the device stays inactive.
        for (Map.Entry<String, Boolean> stringBooleanEntry : deviceStates.entrySet()) {
            Boolean value = stringBooleanEntry.getValue();
            PlaybackCallback musicService = callbacks.get(stringBooleanEntry.getKey());
            if (!value) {
                if (handler != null && musicService != null) {
                    Message message = Message.obtain();
                    message.what = msgSendOn;
                    message.obj = musicService;
                    handler.sendMessage(message);
                }
            }
        }
        // Target level example: dominant 4 gives 12, and dominant 9 with dominantFrequency 90
        // gives 3 * (120 - 18) / 3 + 18 = 120. A result of 0 is raised to 10.
        double dominant = FftUtil.dominantFrequency(data, 0);
        //主频<6：目标值 = 主频 * 3;
        //主频>=6：目标值 = (主频 - 6) * (亮度值 - 18) / 3 + 18
        double targetLevel = 0;
        if (dominant < 6) {
            targetLevel = (dominant) * 3;
        } else {
            targetLevel = (dominant - 6) * (toBrightness(dominantFrequency) - 18) / 3
                    + 18;
        }
        if (targetLevel == 0) {
            targetLevel = 10;
        }

        // Brightness b minus b / 20 with integer division, so b = 120 gives 114. exceedThreshold
        // is set when the target is above that or below 10, and only while brightness is above 60.
        double brightnes = toBrightness(dominantFrequency) - toBrightness(dominantFrequency) / 20;
        boolean exceedThreshold = false;
        if (targetLevel > brightnes || targetLevel < 10) {
            if (toBrightness(dominantFrequency) > brightnessHigh) {
                exceedThreshold = true;
            }
        }
        // Rate limit example: from smoothedLevel 20, a target of 120 becomes 60, while a target of
        // 10 stays 10.
        if (Math.abs(targetLevel - smoothedLevel) > levelStep * 4) {
            if (targetLevel > smoothedLevel) {
                targetLevel = smoothedLevel + levelStep * 4;
            } else {
                targetLevel = smoothedLevel - levelStep * 4;
            }
        }
        smoothedLevel = (int) targetLevel;
        //分发到当前回调

        for (Map.Entry<String, PlaybackCallback> stringPlaybackCallbackEntry : callbacks.entrySet()) {
            String key = stringPlaybackCallbackEntry.getKey();
            // Only callbacks whose device is marked true receive levels, and all of them get the
            // same values for this buffer.
            if (deviceStates.containsKey(key)) {
                Boolean isPlay = deviceStates.get(key);
                if (isPlay) {
                    stringPlaybackCallbackEntry.getValue().onLevel(
                            (int) FftUtil.dominantFrequencyDefault(data),
                            toBrightness(dominantFrequency));
                }
            }
        }
        // Sends a LAN command for each active device found in DeviceDao while brightness is above
        // 60 and sIsMuted is false. It also records whether any device is still active.
        boolean allInactive = true;
        for (Map.Entry<String, Boolean> stringBooleanEntry : deviceStates.entrySet()) {
            Boolean value = stringBooleanEntry.getValue();
            if (value) {
                allInactive = false;
            }
            String key = stringBooleanEntry.getKey();
            Device device1 = DeviceDao.getInstance().getDevice(key);
            if (toBrightness(dominantFrequency) > brightnessHigh
                    && !MusicService.sIsMuted && device1 != null && value) {
                controlDevice.controlLanColorfulLight(
                        device1.getUid(),
                        device1.getDeviceId(),
                        smoothedLevel > maxBrightnessValue ? maxBrightnessValue : smoothedLevel,
                        exceedThreshold ? 1 : 0,
                        colorMode,
                        1
                );
            }
        }
        // Keeps the recorder instance, so startRecorder in a later onStartCommand can use it
        // again.
        if (allInactive) {
            MyLogger.sLog().d("所有设备音乐律动都关闭,则停止声音采集");
            stopRecorder();
        }
    }

    /**
     * Maps dominantFrequency linearly: 35 or less gives 60, 62.5 gives 90 and 90 gives 120. Values
     * above 90 are not clamped, so 145 gives 180, and the int cast truncates.
     */
    private int toBrightness(double dominantFrequency) {
        //小于35时按35计算;
        if (dominantFrequency < minLevel) {
            dominantFrequency = minLevel;
        }
        //将35到90的区间线性映射到60-120之间
        return (int) (((dominantFrequency - minLevel) / (maxLevel - minLevel)) * brightnessHigh
                + brightnessHigh);
    }

    @Override
    public void onAmplitude(double amplitudeDb) {
        int space = amplitudeDb < 1 ? -1 : amplitudeDb == 1 ? 0 : 1;
    }


}
