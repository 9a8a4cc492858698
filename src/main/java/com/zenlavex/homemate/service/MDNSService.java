/*
 * Bound service that reacts to network changes by starting a colorful-light search or posting
 * message 1 to its handler. onCreate builds the handler and registers with NetChangeHelper, and
 * onDestroy unregisters it. Clients reach the instance through LocalBinder and can set a
 * ServiceNetListener.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetChangeHelper;
import com.zenlavex.homemate.model.device.SearchColorfulLight;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.NetUtil;

public class MDNSService extends Service implements NetChangeHelper.NetChangeListener {
    private final int mode = 1;
    private SearchColorfulLight colorfulLightSearcher;
    Device device;
    private Handler handler;
    private LocalBinder binder = new LocalBinder();
    ServiceNetListener netChangeListener;

    public class LocalBinder extends Binder {

        public MDNSService getService() {
            return MDNSService.this;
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
        initHandler();
        NetChangeHelper.getInstance(this).addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.commLog().d("服务停止");
        NetChangeHelper.getInstance(this).removeListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.commLog().d("intent:" + intent);
        device = (Device) intent.getSerializableExtra("device");
        MyLogger.sLog().d("mDevice：" + device);
        // With no device, START_NOT_STICKY lets the system drop the service after a kill; with
        // one, START_REDELIVER_INTENT delivers the same intent, and so the same device, again on
        // restart.
        if (device == null) return START_NOT_STICKY;
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MyLogger.sLog().i("Service is invoke onUnbind");
        return super.onUnbind(intent);
    }

    private void initHandler() {
        handler = new Handler(new MDNSHandlerCallback(this));
    }

    private void startColorfulLightSearch() {
        // The searcher is created once and reused across network changes, and a new
        // MDNSSearchListener is set before each start.
        if (colorfulLightSearcher == null) {
            colorfulLightSearcher = new SearchColorfulLight(this);
        }
        colorfulLightSearcher.setOnSearchColorfulLightListener(new MDNSSearchListener(this));
        colorfulLightSearcher.startsSearchColorfulLight();
    }

    public void setNetChangeListener(ServiceNetListener netChangeListener) {
        this.netChangeListener = netChangeListener;
    }

    @Override
    public void onNetChanged() {
        int netWorkState = NetUtil.judgeNetConnect(this);
        MyLogger.commLog().d("Current net status is " + NetUtil.getNetStateStr(netWorkState));
        // States 0 and 2 from NetUtil.judgeNetConnect take the handler branch; every other state
        // goes on to the search.
        if (netWorkState != 0 && netWorkState != 2) {
            // Removing a queued message 1 keeps it from being delivered once the network state has
            // changed.
            if (handler != null && handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            if (!AppTool.isServiceRunning(this, MusicService.class.getName())) {
                startColorfulLightSearch();
            }
        } else {
            if (handler != null && handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            // A delay of 0 posts message 1 at once; MDNSHandlerCallback handles it on the looper
            // of the thread that ran onCreate.
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    public interface ServiceNetListener {
        void onNetworkAvailable(boolean isAvailable);
        void onNetworkLost(boolean isLost);

        /**
         * 局域网检测结果
         *
         * @param isSameLan 是否与设备在同一个局域网
         */
        void onLanCheckResult(boolean isSameLan);
    }
}
