/*
 * Runs Danale device discovery and passes the results to a DanaleSearchDeviceResult listener.
 * startSearchDevice registers this object for SDK local-search callbacks, starts a ten-second poll
 * that fills in details for the ids in DevInfoEntityCache and pushes the sorted list to the
 * listener, and registers a local broadcast receiver. Ids arrive three ways: local search, search
 * callbacks by id string, and a two-second poll of devices in the target Wi-Fi that starts when a
 * check code is broadcast. Each path adds only ids not yet in the shared cache. stopSearchDevice
 * reverses the start steps and clears the cache; the Wi-Fi poll is stopped separately, by
 * stopQueryDeviceIdInTargetWifi or by the stop broadcast.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.danale.entity.DeviceInfoEntity;
import com.danale.sdk.Danale;
import com.danale.sdk.device.SdkManager;
import com.danale.sdk.device.bean.LocalDevice;
import com.danale.sdk.device.callback.OnLocalSearchCallback;
import com.danale.sdk.platform.cache.UserCache;
import com.danale.sdk.platform.result.v5.airlink.GetWifiDevicesResult;
import com.danale.sdk.utils.LogUtil;
import com.danale.search.DanaleSearchDeviceResult;
import com.danale.search.ISearchDevPresenter;
import com.danale.smartlink.IQueryDevInfoModel;
import com.danale.smartlink.QueryDevModelImpl;
import com.danale.util.DevInfoEntityCache;
import com.danale.video.jni.DanaSmartLink;
import com.zenlavex.homemate.application.ViHomeApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 搜索设备 Presenter
 */

public class SearchDevPresenterImpl implements ISearchDevPresenter, OnLocalSearchCallback, DanaSmartLink.SearchCallbackListener {
    /**
     * Listener for search start and stop and for the polled device-info list; when it is null,
     * these updates are skipped.
     */
    private DanaleSearchDeviceResult danaleSearchDeviceResult;
    /**
     * Set by start and stop; volatile so that a read from another thread sees the latest value.
     */
    private volatile boolean mIsSearching = false;
    /**
     * Holds either the current ten-second info poll or the timer that restarts it after an error,
     * and stopSearchDevice cancels whichever one is held.
     */
    private Subscription mOnSearchDeviceInfoResultBack;
    private IQueryDevInfoModel mQueryModel;
    private final static String TAG = "SearchDevPresenterImpl";
    /**
     * Handle of the two-second target-Wi-Fi poll, replaced each time a new check code arrives.
     */
    private Subscription mSearchInTargetWifi;
    /**
     * Non-null exactly while the receiver is registered, which keeps startSearchDevice from
     * registering it twice.
     */
    private CheckCodeQueryBroadcastReceiver mCheckCodeQueryReceiver;

    public SearchDevPresenterImpl(DanaleSearchDeviceResult danaleSearchDeviceResult) {
        this.danaleSearchDeviceResult = danaleSearchDeviceResult;
        mQueryModel = new QueryDevModelImpl();
    }

    private boolean isIsSearching() {
        return mIsSearching;
    }

    private void queryDeviceInfo() {
        LogUtil.d(TAG, "queryDeviceInfo");
        // The interval fires immediately and then every 10000 ms. Each tick asks the query model
        // for details of all cached entries, and the results are merged into the cache, sorted,
        // and delivered on the main thread.
        mOnSearchDeviceInfoResultBack = Observable.interval(0, 10000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<List<DeviceInfoEntity>>>() {
                    @Override
                    public Observable<List<DeviceInfoEntity>> call(Long aLong) {
                        LogUtil.d(TAG, "onSearchDeviceInfoResultBack flatMap");
                        return mQueryModel.obtainDeviceInfos(DevInfoEntityCache.getInstance().getDeviceInfoEntityList());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceInfoEntity>>() {
                    @Override
                    public void call(List<DeviceInfoEntity> deviceInfos) {
                        if (danaleSearchDeviceResult != null) {
                            LogUtil.d(TAG, "onSearchDeviceInfoResultBack");
                            // The listener receives the whole cached list after the merge and
                            // sort, not only the entries in this reply.
                            DevInfoEntityCache.getInstance().updateSearchDevList(deviceInfos);
                            List<DeviceInfoEntity> list = DevInfoEntityCache.getInstance().getDeviceInfoEntityList();
                            DevInfoEntityCache.getInstance().sortList(list);
                            danaleSearchDeviceResult.onSearchDeviceInfoResultBack(list);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d(TAG, "onSearchDeviceInfoResultBack throwable");
                        // An error ends the interval stream, so polling restarts with a new
                        // subscription after one period. The field is reassigned, so
                        // stopSearchDevice can still cancel it.
                        mOnSearchDeviceInfoResultBack = Observable.timer(10000, TimeUnit.MILLISECONDS)
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        queryDeviceInfo();
                                    }
                                });
                    }
                });
    }

    private void setIsSearching(boolean isSearching) {
        mIsSearching = isSearching;
    }

    @Override
    public void onDeviceSearched(int i, LocalDevice localDevice) {
        // Skips null devices and empty ids, and adds only ids not already cached, so repeated hits
        // never pass a bare entry over one the info poll has filled in.
        if (localDevice != null
                && !TextUtils.isEmpty(localDevice.getDevice_id()) && DevInfoEntityCache.getInstance().getDeviceInfoEntity(localDevice.getDevice_id()) == null) {
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setDeviceId(localDevice.getDevice_id());
            DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
        }
        Log.e(TAG, "onDeviceSearched: deviceId = " + (localDevice != null ? localDevice.getDevice_id() : null));
    }

    @Override
    public void onSearchError() {
    }

    @Override
    public void onSearchCallback(String s) {
        // Follows the same rule as onDeviceSearched: a bare entry holding only the id is added
        // only when the id is new.
        if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(s) == null) {
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setDeviceId(s);
            DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
        }
        LogUtil.d("iotDevSearch", "onSearchCallback: deviceId = " + s);
    }

    public void queryDeviceIdInTargetWifi(String checkCode) {
        // Cancels any earlier poll first, so only one check code is polled at a time.
        stopQueryDeviceIdInTargetWifi();
        // Polls the airlink service immediately and then every 2000 ms with the account name and
        // the check code. Each new device id in the reply is added to the cache, where the info
        // poll picks it up.
        mSearchInTargetWifi = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<GetWifiDevicesResult>>() {
                    @Override
                    public Observable<GetWifiDevicesResult> call(Long aLong) {
                        return Danale.get().getAirlinkService().getDevicesInTargetWifi(1,
                                UserCache.getCache().getUser().getAccountName(), checkCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetWifiDevicesResult>() {
                    @Override
                    public void call(GetWifiDevicesResult getWifiDevicesResult) {
                        List<String> list = getWifiDevicesResult.getDeviceIdsInWifi();
                        if (list != null && list.size() > 0) {
                            for (String deviceId : list) {
                                if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId) == null) {
                                    DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
                                    deviceInfoEntity.setDeviceId(deviceId);
                                    DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void startSearchDevice() {
        // The flag is set, the SDK dispatcher registration is made, and then the local search
        // command is sent, so results are dispatched to this object from the start.
        setIsSearching(true);
        SdkManager ds = Danale.get().getDeviceSdk();
        ds.cbDispatcher().searchDispatcher().register(this);
        ds.command().startSearchLocalDevice();
        if (danaleSearchDeviceResult != null) {
            danaleSearchDeviceResult.onStartSearchingDevice();
        }
        queryDeviceInfo();
        // The receiver is registered only once; a second start leaves the existing registration in
        // place.
        if (mCheckCodeQueryReceiver == null) {
            mCheckCodeQueryReceiver = new CheckCodeQueryBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_OBTAIN_CHECKCODE);
            filter.addAction(CheckCodeQueryBroadcastReceiver.ACTION_STOP_QUERY_DEV_IN_WIFI);
            LocalBroadcastManager.getInstance(ViHomeApplication.getInstance()).registerReceiver(mCheckCodeQueryReceiver, filter);
            Log.e("checkCode", "register checkcode qurey");
        }
    }

    public void stopQueryDeviceIdInTargetWifi() {
        // Does nothing when no poll has started or when it has already ended.
        if (mSearchInTargetWifi != null && !mSearchInTargetWifi.isUnsubscribed()) {
            mSearchInTargetWifi.unsubscribe();
        }
    }

    public void stopSearchDevice() {
        setIsSearching(false);
        SdkManager ds = Danale.get().getDeviceSdk();
        // Reverses startSearchDevice: it drops the SDK callback, stops the local search, cancels
        // the info poll, and notifies the listener.
        ds.cbDispatcher().searchDispatcher().unregister();
        ds.command().stopSearchLocalDevice();
        if (mOnSearchDeviceInfoResultBack != null && !mOnSearchDeviceInfoResultBack.isUnsubscribed()) {
            mOnSearchDeviceInfoResultBack.unsubscribe();
        }
        if (danaleSearchDeviceResult != null) {
            danaleSearchDeviceResult.onStopSearchingDevice();
        }
        // Clearing the shared cache means the next search starts from an empty list of ids.
        DevInfoEntityCache.getInstance().clear();
        if (mCheckCodeQueryReceiver != null) {
            LocalBroadcastManager.getInstance(ViHomeApplication.getInstance()).unregisterReceiver(mCheckCodeQueryReceiver);
            mCheckCodeQueryReceiver = null;
        }
    }

    /**
     * This is an inner class so that onReceive can call the outer presenter's poll methods;
     * SmarAddModelImpl sends both actions through the app's LocalBroadcastManager.
     */
    public class CheckCodeQueryBroadcastReceiver extends BroadcastReceiver {
        public static final String EXTRA_CHECK_CODE = "check_code";
        public static final String ACTION_OBTAIN_CHECKCODE = "ACTION_OBTAIN_CHECKCODE";
        public static final String ACTION_STOP_QUERY_DEV_IN_WIFI = "ACTION_STOP_QUERY_DEV_IN_WIFI";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("checkCode", "receive ");
            if (intent != null) {
                String action = intent.getAction();
                Log.e("checkCode", "action =  " + action);
                if (ACTION_OBTAIN_CHECKCODE.equals(action)) {
                    // If the extra is missing, getStringExtra returns null, and that null check
                    // code is still passed on to the poll.
                    String checkCode = intent.getStringExtra(EXTRA_CHECK_CODE);
                    Log.e("checkCode", "receive " + checkCode);
                    queryDeviceIdInTargetWifi(checkCode);
                } else if (ACTION_STOP_QUERY_DEV_IN_WIFI.equals(action)) {
                    stopQueryDeviceIdInTargetWifi();
                }
            }
        }
    }

}
