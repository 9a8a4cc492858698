// Stand-in for DongSDK (com.ddclient, not served by any registry): the intercom calls. It behaves as one account with
// one door station that is there and online: login authenticates the account, the platform list holds the
// station, live view / sound / mic state is kept per device, and opening the door answers on the setting
// callbacks. The station's side: it rings the logged-in account (onCall) and may hang up before or during the
// call (play error 2 to whoever views it); stopping the device ends its call. Callbacks are delivered on the main
// thread.
package com.ddclient.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.ddclient.jnisdk.InfoUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对讲接口：一个账号、一台在线的门口机，回调在主线程。
 */
public class DongSDKProxy {

    private static final int DOOR_STATION_ID = 1;
    private static final String DOOR_STATION_NAME = "门口机";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<AbstractDongCallbackProxy.DongAccountCallbackImp> ACCOUNT_CALLBACKS = new CopyOnWriteArrayList<>();
    private static final List<AbstractDongCallbackProxy.DongDeviceCallbackImp> DEVICE_CALLBACKS = new CopyOnWriteArrayList<>();
    private static final List<AbstractDongCallbackProxy.DongDeviceSettingCallbackImp> SETTING_CALLBACKS = new CopyOnWriteArrayList<>();

    private static boolean accountInited;
    private static String userName;
    private static final ArrayList<DeviceInfo> cache = new ArrayList<>();
    /** 正在进行的流，元素为 "设备id:通道"。 */
    private static final Set<String> streams = new HashSet<>();
    private static final Set<Integer> soundOpen = new HashSet<>();
    private static final Set<Integer> micOpen = new HashSet<>();
    private static final Set<String> pushTokens = new HashSet<>();
    private static DeviceInfo currentDevice;
    /** 门口机正在呼叫本账号（尚未挂断）。 */
    private static boolean ringing;
    private static int doorOpenings;

    // ---------------- 账号 ----------------

    public static void registerAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        if (callback != null && !ACCOUNT_CALLBACKS.contains(callback)) {
            ACCOUNT_CALLBACKS.add(callback);
        }
    }

    public static void unRegisterAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        ACCOUNT_CALLBACKS.remove(callback);
    }

    public static synchronized boolean initCompleteDongAccount() {
        return accountInited;
    }

    public static synchronized boolean initDongAccount(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        registerAccountCallback(callback);
        accountInited = true;
        return true;
    }

    /**
     * 登录：账号名为空时回调 onUserError，否则回调 onAuthenticate。
     */
    public static synchronized int login(String name, String password) {
        if (!accountInited) {
            return -1;
        }
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            MAIN.post(() -> {
                for (AbstractDongCallbackProxy.DongAccountCallbackImp callback : ACCOUNT_CALLBACKS) {
                    callback.onUserError(1);
                }
            });
            return -1;
        }
        userName = name;
        final InfoUser user = new InfoUser(Math.abs(name.hashCode()), name);
        MAIN.post(() -> {
            for (AbstractDongCallbackProxy.DongAccountCallbackImp callback : ACCOUNT_CALLBACKS) {
                callback.onAuthenticate(user);
            }
        });
        return 0;
    }

    /**
     * 从平台取设备列表，取到后回调 onNewListInfo，列表在 requestGetDeviceListFromCache 里。
     */
    public static synchronized int requestGetDeviceListFromPlatform() {
        if (userName == null) {
            return -1;
        }
        cache.clear();
        cache.add(new DeviceInfo(DOOR_STATION_ID, DOOR_STATION_NAME, true, 0));
        MAIN.post(() -> {
            for (AbstractDongCallbackProxy.DongAccountCallbackImp callback : ACCOUNT_CALLBACKS) {
                callback.onNewListInfo();
            }
        });
        return 0;
    }

    public static synchronized ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
        return new ArrayList<>(cache);
    }

    /**
     * @param action 1 注册，0 注销
     */
    public static synchronized int requestSetPushInfo(int action, int type, String token) {
        if (token == null) {
            return -1;
        }
        if (action == 1) {
            pushTokens.add(type + ":" + token);
        } else {
            pushTokens.remove(type + ":" + token);
        }
        return 0;
    }

    // ---------------- 设备 ----------------

    public static void registerDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp callback) {
        if (callback != null && !DEVICE_CALLBACKS.contains(callback)) {
            DEVICE_CALLBACKS.add(callback);
        }
    }

    public static void unRegisterDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp callback) {
        DEVICE_CALLBACKS.remove(callback);
    }

    public static void registerDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp callback) {
        if (callback != null && !SETTING_CALLBACKS.contains(callback)) {
            SETTING_CALLBACKS.add(callback);
        }
    }

    public static void unRegisterDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp callback) {
        SETTING_CALLBACKS.remove(callback);
    }

    /**
     * 连接设备，画面显示在 surfaceView 上；连上后回调 onConnect、onAuthenticate。
     */
    public static synchronized boolean createDongDeviceAndSetting(DeviceInfo deviceInfo, SurfaceView surfaceView,
                                                                  boolean talk) {
        // surfaceView and talk are ignored here, so nothing is ever drawn on the view; the DongSDK
        // call shows the device's live picture on it.
        if (deviceInfo == null || findDevice(deviceInfo.dwDeviceID) == null) {
            return false;
        }
        currentDevice = deviceInfo;
        final boolean online = findDevice(deviceInfo.dwDeviceID).isOnline;
        MAIN.post(() -> {
            for (AbstractDongCallbackProxy.DongDeviceCallbackImp callback : DEVICE_CALLBACKS) {
                if (online) {
                    callback.onConnect(0);
                    callback.onAuthenticate(0);
                } else {
                    callback.onViewError(1);
                }
            }
        });
        return online;
    }

    /**
     * 开始一路实时流：通道 1 声音，2 视频，4 对讲。视频通道开始后回调 onVideoSuccess。
     */
    public static synchronized int requestRealtimePlayWithChannelId(int deviceId, int channel, int index) {
        final DeviceInfo device = findDevice(deviceId);
        if (device == null || currentDevice == null || currentDevice.dwDeviceID != deviceId) {
            MAIN.post(() -> {
                for (AbstractDongCallbackProxy.DongDeviceCallbackImp callback : DEVICE_CALLBACKS) {
                    callback.onPlayError(2, userName);
                }
            });
            return -1;
        }
        streams.add(deviceId + ":" + channel);
        if (channel == 2) {
            MAIN.post(() -> {
                for (AbstractDongCallbackProxy.DongDeviceCallbackImp callback : DEVICE_CALLBACKS) {
                    callback.onVideoSuccess();
                }
            });
        }
        return 0;
    }

    public static synchronized int requestStop(int deviceId, int channel) {
        return streams.remove(deviceId + ":" + channel) ? 0 : -1;
    }

    /**
     * 断开设备：停止该设备的全部流。
     */
    public static synchronized int requestStopDeice(int deviceId) {
        streams.removeIf(s -> s.startsWith(deviceId + ":"));
        if (deviceId == DOOR_STATION_ID) {
            ringing = false;
        }
        soundOpen.remove(deviceId);
        micOpen.remove(deviceId);
        if (currentDevice != null && currentDevice.dwDeviceID == deviceId) {
            currentDevice = null;
        }
        return 0;
    }

    public static synchronized int requestOpenPhoneSound(int deviceId) {
        soundOpen.add(deviceId);
        return 0;
    }

    public static synchronized int requestClosePhoneSound(int deviceId) {
        soundOpen.remove(deviceId);
        return 0;
    }

    public static synchronized int requestOpenPhoneMic(int deviceId) {
        micOpen.add(deviceId);
        return 0;
    }

    public static synchronized int requestClosePhoneMic(int deviceId) {
        micOpen.remove(deviceId);
        return 0;
    }

    /**
     * 开门：结果（0 成功）回调到设置回调的 onOpenDoor。
     */
    public static synchronized int requestDOControl(int deviceId) {
        DeviceInfo device = findDevice(deviceId);
        final int result = device != null && device.isOnline ? 0 : -1;
        if (result == 0) {
            doorOpenings++;
        }
        MAIN.post(() -> {
            for (AbstractDongCallbackProxy.DongDeviceSettingCallbackImp callback : SETTING_CALLBACKS) {
                callback.onOpenDoor(result);
            }
        });
        return result;
    }

    /** 声音采样大小（字节）。 */
    public static synchronized int requestGetAudioQuality(int deviceId) {
        return soundOpen.contains(deviceId) ? 320 : 0;
    }

    /** 是否为中文设备（1 是）。 */
    public static synchronized int requestGetBCHS(int deviceId) {
        return findDevice(deviceId) != null ? 1 : 0;
    }

    /** 视频质量档位，没有视频流时为 0。 */
    public static synchronized int requestGetQuality(int deviceId) {
        return streams.contains(deviceId + ":" + 2) ? 1 : 0;
    }

    // ---------------- 门口机一侧 ----------------

    /**
     * 门口机呼叫本账号：登录了的账号在账号回调 onCall 里收到呼叫的设备。账号未登录时没有人听到，返回 -1。
     */
    public static synchronized int ringFromDoorStation() {
        if (userName == null) {
            return -1;
        }
        ringing = true;
        final ArrayList<DeviceInfo> caller = new ArrayList<>();
        caller.add(new DeviceInfo(DOOR_STATION_ID, DOOR_STATION_NAME, true, 0));
        MAIN.post(() -> {
            for (AbstractDongCallbackProxy.DongAccountCallbackImp callback : ACCOUNT_CALLBACKS) {
                callback.onCall(caller);
            }
        });
        return 0;
    }

    /**
     * 门口机挂断呼叫（接听前或通话中）：它的流全部停止，正在看它的一方收到播放异常 2。
     */
    public static synchronized int hangUpFromDoorStation() {
        if (!ringing) {
            return -1;
        }
        ringing = false;
        streams.removeIf(s -> s.startsWith(DOOR_STATION_ID + ":"));
        MAIN.post(() -> {
            for (AbstractDongCallbackProxy.DongDeviceCallbackImp callback : DEVICE_CALLBACKS) {
                callback.onPlayError(2, userName);
            }
        });
        return 0;
    }

    /** 门口机是否还在呼叫（未被任何一方挂断）。 */
    public static synchronized boolean isRinging() {
        return ringing;
    }

    /** 该设备的该通道（1 声音，2 视频，4 对讲）是否在播放。 */
    public static synchronized boolean isStreaming(int deviceId, int channel) {
        return streams.contains(deviceId + ":" + channel);
    }

    public static synchronized boolean isPhoneSoundOpen(int deviceId) {
        return soundOpen.contains(deviceId);
    }

    public static synchronized boolean isPhoneMicOpen(int deviceId) {
        return micOpen.contains(deviceId);
    }

    /** 门被打开过的次数。 */
    public static synchronized int doorOpenings() {
        return doorOpenings;
    }

    static synchronized void reset() {
        userName = null;
        cache.clear();
        streams.clear();
        soundOpen.clear();
        micOpen.clear();
        currentDevice = null;
    }

    private static DeviceInfo findDevice(int deviceId) {
        for (DeviceInfo info : cache) {
            if (info.dwDeviceID == deviceId) {
                return info;
            }
        }
        return null;
    }
}
