/*
 * Runs the camera Wi-Fi setup sequence through the Danale Airlink singleton. startSmartAdd saves
 * the Wi-Fi info. After 500 ms it reads the phone's current BSSID, fetches serial Wi-Fi data and a
 * check code from the airlink service, and starts Airlink with that data; 6000 ms later it
 * broadcasts the check code so that SearchDevPresenterImpl begins polling for devices on that
 * network. stopSmartAdd cancels the chain, stops Airlink, and broadcasts the stop action. The
 * mIsAirLinkStarted flag keeps the two calls paired: a second start does nothing until a stop, and
 * a stop without a start does nothing.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.danale.entity.WifiInfoEntity;
import com.danale.sdk.Danale;
import com.danale.sdk.device.airlink.Airlink;
import com.danale.sdk.netstate.util.NetStateDetailUtil;
import com.danale.sdk.platform.cache.UserCache;
import com.danale.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.danale.sdk.platform.service.v5.AirlinkService;
import com.danale.sdk.utils.PhoneUtil;
import com.danale.smartlink.ISmartAddModel;
import com.zenlavex.homemate.application.ViHomeApplication;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 摄像头配网功能 Model
 */
public class SmarAddModelImpl implements ISmartAddModel {
    /**
     * Guards against overlapping runs; it is set at the start of a run and cleared only by
     * stopSmartAdd.
     */
    private volatile boolean mIsAirLinkStarted = false;
    private Subscription mGetSerialWifiInfoSubscription = null;

    private int[] convertBssidToIntArray(String bssid) {
        // Expects a colon-separated MAC such as aa:bb:cc:01:02:03, which becomes {170, 187, 204,
        // 1, 2, 3}. Fewer than six parts, or a part that is not hex, throws; inside the Rx chain
        // that throw reaches the error handler, which calls stopSmartAdd.
        String[] macs = bssid.split(":");
        final int[] bytes = new int[6];
        for (int i = 0; i < 6; i++) {
            bytes[i] = Integer.parseInt(macs[i], 16);
        }
        return bytes;
    }

    private void sendStartCheckCodeBroadcast(String checkCode) {
        Intent intent = new Intent(SearchDevPresenterImpl.CheckCodeQueryBroadcastReceiver.ACTION_OBTAIN_CHECKCODE);
        intent.putExtra(SearchDevPresenterImpl.CheckCodeQueryBroadcastReceiver.EXTRA_CHECK_CODE, checkCode);
        LocalBroadcastManager.getInstance(ViHomeApplication.getAppContext()).sendBroadcast(intent);
    }

    private void sendStopCheckCodeBroadcast() {
        Intent intent = new Intent(SearchDevPresenterImpl.CheckCodeQueryBroadcastReceiver.ACTION_STOP_QUERY_DEV_IN_WIFI);
        LocalBroadcastManager.getInstance(ViHomeApplication.getAppContext()).sendBroadcast(intent);
    }

    public boolean isAirLinkStarted() {
        return mIsAirLinkStarted;
    }

    public void setIsAirLinkStarted(boolean isStarted) {
        mIsAirLinkStarted = isStarted;
    }

    @Override
    public void startSmartAdd(final WifiInfoEntity entity) {
        // The Wi-Fi info is saved even while a run is active, so the newest credentials are
        // cached, but the running chain keeps the entity it captured.
        WifiCache.getInstance().saveWifiInfo(entity);
        if (isAirLinkStarted()) {
            return;
        }
        setIsAirLinkStarted(true);
        // Airlink is prepared only once, and its interval is then changed for each phase of the
        // run.
        if (!Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().setInterval(2);
            Airlink.getInstance().prepare();
        }
        Airlink.getInstance().setInterval(100);
        // Starts the chain after a 500 ms delay, which RxJava runs on its computation scheduler.
        mGetSerialWifiInfoSubscription = Observable.just(null)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Object, Observable<GetSerialWifiInfoResult>>() {
                    @Override
                    public Observable<GetSerialWifiInfoResult> call(Object o) {

                        WifiManager wifi = (WifiManager) Danale.get().getBuilder().
                                getContext().getSystemService(Context.WIFI_SERVICE);
                        wifi.getScanResults();
                        // With no current Wi-Fi info the chain completes empty, so no check code
                        // is broadcast and the started flag stays set until stopSmartAdd is
                        // called.
                        if (NetStateDetailUtil.getCurrentWifiInfo() != null) {
                            String bssid = NetStateDetailUtil.getCurrentWifiInfo().getBssid();
                            final int[] bssidInt = convertBssidToIntArray(bssid);
                            return AirlinkService.getService().getSerialWifiInfo(1,
                                    UserCache.getCache().getUser().getAccountName(),
                                    PhoneUtil.getCurrentLangue(),
                                    entity.getSsid(),
                                    entity.getPassword(),
                                    bssidInt);
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .flatMap(new Func1<GetSerialWifiInfoResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(GetSerialWifiInfoResult serialWifiInfoResult) {
                        Airlink.getInstance().setInterval(2);
                        // Starts Airlink with the serial Wi-Fi data, then holds the check code for
                        // 6000 ms before passing it on.
                        Airlink.getInstance().start(serialWifiInfoResult.getSerialWifiInfo());
                        return Observable.just(serialWifiInfoResult.getCheckCode()).delay(6000, TimeUnit.MILLISECONDS);
                    }
                })
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        Airlink.getInstance().setInterval(21);
                        // Broadcasts the check code to SearchDevPresenterImpl's receiver, which
                        // starts polling the target Wi-Fi for device ids.
                        sendStartCheckCodeBroadcast(s);
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    // An error ends this run as stopSmartAdd does, so the next start runs again.
                    @Override
                    public void call(Throwable throwable) {
                        stopSmartAdd();
                    }
                });
    }

    @Override
    public void stopSmartAdd() {
        // Does nothing unless a run is active, so repeated stops, including the one from the error
        // handler, have no further effect.
        if (!isAirLinkStarted()) {
            return;
        }
        setIsAirLinkStarted(false);
        if (mGetSerialWifiInfoSubscription != null && !mGetSerialWifiInfoSubscription.isUnsubscribed()) {
            // Unsubscribing cancels any pending delay or request in the chain before Airlink is
            // stopped.
            mGetSerialWifiInfoSubscription.unsubscribe();
            mGetSerialWifiInfoSubscription = null;
        }
        Airlink.getInstance().stop();
        // Tells the search presenter to stop its target-Wi-Fi poll.
        sendStopCheckCodeBroadcast();
    }
}
