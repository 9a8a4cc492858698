// Stand-in for the Danale camera SDK (not served by any registry): device side of the SDK: LAN search finds the one camera; commands read and change that camera's settings.
package com.danale.sdk.device;

import com.danale.sdk.Danale;
import com.danale.sdk.device.bean.CmdDeviceInfo;
import com.danale.sdk.device.bean.LocalDevice;
import com.danale.sdk.device.callback.OnLocalSearchCallback;
import com.danale.sdk.device.constant.PowerFrequency;
import com.danale.sdk.device.service.BaseCmdResponse;
import com.danale.sdk.device.service.request.SetPowerFreqRequest;
import com.danale.sdk.device.service.request.SetTimeRequest;
import com.danale.sdk.device.service.response.GetPowerFreqResponse;
import com.danale.sdk.device.service.response.GetTimeResponse;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.entity.device.Device;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 设备端 SDK：局域网搜索与设备命令
 */
public class SdkManager {
    private final CbDispatcher cbDispatcher = new CbDispatcher();
    private final Command command = new Command();

    public CbDispatcher cbDispatcher() {
        return cbDispatcher;
    }

    public Command command() {
        return command;
    }

    public class CbDispatcher {
        private final SearchDispatcher searchDispatcher = new SearchDispatcher();

        public SearchDispatcher searchDispatcher() {
            return searchDispatcher;
        }
    }

    public class SearchDispatcher {
        private OnLocalSearchCallback callback;

        public synchronized void register(OnLocalSearchCallback callback) {
            this.callback = callback;
        }

        public synchronized void unregister() {
            this.callback = null;
        }

        synchronized OnLocalSearchCallback callback() {
            return callback;
        }
    }

    /**
     * 设备命令。摄像机的设置保存在这里：设置后读取得到设置的值。
     */
    public class Command {
        private PowerFrequency powerFreq = PowerFrequency.HZ_50;
        /** 摄像机时钟与本机时钟之差（秒） */
        private long clockOffsetSeconds;
        private String timeZone = TimeZone.getDefault().getID();

        /**
         * 开始局域网搜索：在线的摄像机应答一次
         */
        public void startSearchLocalDevice() {
            OnLocalSearchCallback callback = cbDispatcher.searchDispatcher().callback();
            Device camera = Danale.get().getCamera();
            if (callback != null && camera.getOnlineType() == OnlineType.ONLINE) {
                callback.onDeviceSearched(0, new LocalDevice(camera.getDeviceId()));
            }
        }

        /**
         * 停止搜索：摄像机只在开始搜索时应答，这里没有要停的
         */
        public void stopSearchLocalDevice() {
        }

        public Observable<BaseCmdResponse> setPowerFreq(final CmdDeviceInfo info, final SetPowerFreqRequest request) {
            return Observable.fromCallable(new Callable<BaseCmdResponse>() {
                @Override
                public BaseCmdResponse call() throws Exception {
                    checkReachable(info);
                    synchronized (Command.this) {
                        powerFreq = request.getFreq();
                    }
                    return new BaseCmdResponse(request.getCh_no());
                }
            });
        }

        public Observable<GetPowerFreqResponse> getPowerFreq(final CmdDeviceInfo info, final int chNo) {
            return Observable.fromCallable(new Callable<GetPowerFreqResponse>() {
                @Override
                public GetPowerFreqResponse call() throws Exception {
                    checkReachable(info);
                    synchronized (Command.this) {
                        return new GetPowerFreqResponse(chNo, powerFreq);
                    }
                }
            });
        }

        /**
         * now_time 为秒
         */
        public Observable<BaseCmdResponse> setTime(final CmdDeviceInfo info, final SetTimeRequest request) {
            return Observable.fromCallable(new Callable<BaseCmdResponse>() {
                @Override
                public BaseCmdResponse call() throws Exception {
                    checkReachable(info);
                    synchronized (Command.this) {
                        clockOffsetSeconds = request.getNow_time() - System.currentTimeMillis() / 1000;
                        timeZone = request.getTime_zone();
                    }
                    return new BaseCmdResponse(request.getCh_no());
                }
            });
        }

        public Observable<GetTimeResponse> getTime(final CmdDeviceInfo info, final int chNo) {
            return Observable.fromCallable(new Callable<GetTimeResponse>() {
                @Override
                public GetTimeResponse call() throws Exception {
                    checkReachable(info);
                    synchronized (Command.this) {
                        return new GetTimeResponse(chNo, System.currentTimeMillis() / 1000 + clockOffsetSeconds, timeZone);
                    }
                }
            });
        }

        private void checkReachable(CmdDeviceInfo info) throws Exception {
            Device camera = Danale.get().getCamera();
            if (info == null || !camera.getDeviceId().equals(info.getDevice_id())) {
                throw new Exception("设备不存在");
            }
            if (camera.getOnlineType() != OnlineType.ONLINE) {
                throw new Exception("设备不在线");
            }
        }
    }
}
