// Stand-in for the Danale camera SDK (not served by any registry): entry point; holds the one camera that is on the LAN and the SDK parts.
package com.danale.sdk;

import android.app.ActivityThread;
import android.content.Context;

import com.danale.sdk.device.SdkManager;
import com.danale.sdk.device.constant.DeviceType;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.device.ProductType;
import com.danale.sdk.platform.entity.device.Device;
import com.danale.sdk.platform.service.DeviceInfoService;
import com.danale.sdk.platform.service.PlatformDeviceInfoService;
import com.danale.sdk.platform.service.v5.AirlinkService;

/**
 * SDK 入口。这里只有一台摄像机：它在局域网里、在线，添加到账号后进入 DeviceCache。
 */
public class Danale {
    /** 这台摄像机的设备 id */
    private static final String CAMERA_ID = "DA0000000000000001";

    private static final Danale INSTANCE = new Danale();

    private final Builder builder = new Builder();
    private final Device camera = new Device(CAMERA_ID, DeviceType.IPC, ProductType.IPC, OnlineType.ONLINE);
    private final SdkManager deviceSdk = new SdkManager();
    private final PlatformDeviceInfoService platformDeviceInfoService = new PlatformDeviceInfoService();
    private final DeviceInfoService deviceInfoService = new DeviceInfoService();

    public static Danale get() {
        return INSTANCE;
    }

    public Builder getBuilder() {
        return builder;
    }

    public SdkManager getDeviceSdk() {
        return deviceSdk;
    }

    public PlatformDeviceInfoService getPlatformDeviceInfoService() {
        return platformDeviceInfoService;
    }

    public DeviceInfoService getDeviceInfoService() {
        return deviceInfoService;
    }

    public AirlinkService getAirlinkService() {
        return AirlinkService.getService();
    }

    /**
     * 局域网里的那台摄像机
     */
    public Device getCamera() {
        return camera;
    }

    public static class Builder {
        private Context context;

        /**
         * SDK 使用的应用 Context
         */
        public synchronized Context getContext() {
            if (context == null) {
                context = ActivityThread.currentApplication();
            }
            return context;
        }
    }
}
