/*
 * Static helpers shared by the SDK's packet and app-state code. Outgoing commands take a
 * process-wide increasing serial and a CRC32 hex digest, and the helpers decide whether a packet
 * uses the fixed pk key by its packet type or its command. Other helpers compare Constant.SOURCE
 * against the app sources, read package versions, and ask ActivityManager whether the app is in
 * the foreground or a service is running. The background-duration checks subtract the time stored
 * in AppTimeCache from the current time in seconds and compare it against the relogin and
 * heartbeat thresholds. Notifications go out as an EventBus MainEvent or as a broadcast to
 * ViCenterService.
 */
package com.zenlavex.homemate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.image.ImageManager;
import com.zenlavex.homemate.model.heartbeat.HeartbeatTimer;
import com.zenlavex.homemate.model.main.MainEvent;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.sharedPreferences.AppTimeCache;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

import de.greenrobot.event.EventBus;

/**
 * app相关工具：序列号、crc32、包类型、app来源、版本、前后台和服务状态
 */
public class AppTool {

    /**
     * 主app的来源
     */
    private static final String SOURCE_HOMEMATE = "HomeMate";
    /**
     * 运行在MixPad上的app的来源
     */
    private static final String SOURCE_MIXPAD = "MixPad";

    /**
     * app在后台停留超过30分钟（秒），回到前台时重新读取数据
     */
    private static final long LOGIN_BACKGROUND_TIME = 30 * 60;

    /**
     * 序列号，从当前时间的后6位开始递增，保证同一时刻发出的指令序列号也不同
     */
    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis() % 1000000);

    public static long getSerial() {
        // The increment is atomic, so concurrent senders never get the same serial; if the start
        // was 123456, the first call returns 123457.
        return SERIAL.incrementAndGet();
    }

    /**
     * CRC32，按大端4字节输出8位十六进制字符串（小写），如"0a1b2c3d"，与StringUtil.bytesToHexString的格式一致
     */
    public static String getCrc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // getValue holds the unsigned 32-bit checksum in a long; %08x left-pads with zeros, so a
        // value of 0x1a2b gives "00001a2b".
        return String.format("%08x", crc32.getValue());
    }

    /**
     * 包类型是否pk（用固定密钥加密）
     */
    public static boolean isPk(String packetType) {
        // The literal comes first, so a null packetType gives false, which selects the session
        // key.
        return "pk".equals(packetType);
    }

    /**
     * 用固定密钥（pk）加密的指令：0 申请通信密钥（还没有会话），86 局域网搜索主机
     */
    public static boolean isPkByCmd(int cmd) {
        return cmd == Cmd.VIHOME_CMD_RK || cmd == Cmd.VIHOME_CMD_UDP;
    }

    public static String getSource(Context context) {
        // The context is not consulted; because Constant.SOURCE is public and not final, the
        // result is whatever value it holds at call time.
        return Constant.SOURCE;
    }

    public static boolean isHomeMateBySource() {
        return SOURCE_HOMEMATE.equals(Constant.SOURCE);
    }

    public static boolean isMixPadBySource() {
        return SOURCE_MIXPAD.equals(Constant.SOURCE);
    }

    public static int getAppVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        // A null context gives -1, the same value as an uninstalled package, so callers cannot
        // tell the two apart.
        return getAppVersionCode(context, context.getPackageName());
    }

    /**
     * @return 未安装时返回-1
     */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    public static String getAppVersionName(Context context) {
        if (context == null) {
            return null;
        }
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        return packageInfo == null ? null : packageInfo.versionName;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            // Flags 0 ask only for the basic package fields, which include versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged as a warning and any other failure as an error; both
            // fall through to null, which the callers turn into -1 or null.
            MyLogger.commLog().w(packageName + " not found.");
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        return null;
    }

    public static String getPhoneCompany() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * app是否在前台运行
     */
    public static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly after the package at IMPORTANCE_FOREGROUND counts; a
            // visible but not foreground importance, or a process with a suffixed name, gives
            // false.
            if (packageName.equals(process.processName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 服务是否在运行
     *
     * @param className 服务的类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        if (context == null || className == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Integer.MAX_VALUE requests every running service, and the match is on the full class
        // name, so className must be fully qualified.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 服务是否是有意停止的：用户已退出登录时不再重启服务
     */
    public static boolean isStopService(Context context) {
        // Being logged out is the only test, so the service is treated as deliberately stopped
        // until the user logs in again.
        return !UserManager.getInstance(context).isLogined();
    }

    /**
     * 后台停留时间（秒）
     */
    private static long getBackgroundDuration() {
        Context context = ViHomeApplication.getAppContext();
        // The stored time is subtracted from the current seconds, so it must be stored in seconds
        // for the duration to mean anything.
        return System.currentTimeMillis() / 1000 - AppTimeCache.getBackgroundTime(context);
    }

    /**
     * 后台停留太久，回到前台时需要重新读取数据
     */
    public static boolean isLoginWhenAppToForeground() {
        // The threshold is 1800 seconds, so 1799 seconds in the background gives false and 1800
        // gives true.
        return getBackgroundDuration() >= LOGIN_BACKGROUND_TIME;
    }

    /**
     * 后台停留超过一个心跳周期，回到前台时需要做一次心跳
     */
    public static boolean isHeartbeatWhenAppToForeground() {
        // The interval is divided by 1000 with integer division before the comparison, so it is
        // compared in whole seconds.
        return getBackgroundDuration() >= HeartbeatTimer.TIME_HEARTBEAT_INTERVAL / 1000;
    }

    /**
     * 通知主界面跳到登录页面
     */
    public static void notifyMainToGoToLoginActivity() {
        MyLogger.commLog().w("Go to login activity.");
        EventBus.getDefault().post(new MainEvent(true));
    }

    /**
     * 通知ViCenterService重新查询当前用户的家庭信息
     */
    public static void getUserFamilyInfo(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ViCenterService.ACTION_VI_CENTER);
        // The request travels as a boolean extra under this key on the ViCenterService action.
        intent.putExtra("getUserFamilyInfo", true);
        BroadcastUtil.sendBroadcast(context, intent);
    }

    /**
     * 初始化app组件
     */
    public static void initApp(Context context) {
        ImageManager.getInstance().init(context);
    }
}
