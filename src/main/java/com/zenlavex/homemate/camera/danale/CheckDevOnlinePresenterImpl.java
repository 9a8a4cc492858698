/*
 * Waits for a newly added device to come online while showing a timed progress count.
 * startCheckOnlineStatus polls the device state on a fixed interval and stops polling once it
 * reports ONLINE. startProgress counts from 0 to 100 at about one step per second and, on reaching
 * 100, stops polling and reports failure. Both paths end polling through stopCheckOnlineStatus.
 * The view gets results on the main thread and may be null, in which case results are dropped.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;

import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.danale.sdk.utils.LogUtil;
import com.danale.smartlink.CheckDevStatusModelImpl;
import com.danale.smartlink.ICheckDevStatusModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CheckDevOnlinePresenterImpl implements ICheckDevOnlinePresenter {

    private Context mContext;
    private ICheckDevOnlineView mView;
    /**
     * Replaced on each start call, so only the latest polling stream can be stopped through it.
     */
    private Subscription mCheckSubscrip;
    /**
     * The device checked and reported to the view, fixed at construction.
     */
    private final String mDeviceId;
    private ICheckDevStatusModel mCheckStatusModel;
    private Subscription mProcessSubscrip;
    private static final String TAG = "CheckDevOnlinePresenterImpl";


    public CheckDevOnlinePresenterImpl(Context context, ICheckDevOnlineView view, String deviceId) {
        mContext = context;
        mView = view;
        mDeviceId = deviceId;
        mCheckStatusModel = new CheckDevStatusModelImpl();
    }

    @Override
    public void startCheckOnlineStatus(String deviceId) {

        // The first check fires 2000 ms after subscribing, then every 6000 ms on RxJava's
        // computation scheduler. flatMap does not wait for a check to finish, so a check slower
        // than 6 s can overlap the next one.
        mCheckSubscrip = Observable
                .interval(2000, 6000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<DeviceAddedOnlineInfoV4>>() {
                    @Override
                    public Observable<DeviceAddedOnlineInfoV4> call(Long aLong) {

                        return mCheckStatusModel.checkDeviceState(mDeviceId)
                                .onErrorResumeNext(Observable.<DeviceAddedOnlineInfoV4>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
                    @Override
                    public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                        // 已经上线了
                        if (deviceAddedOnlineInfoV4.getOnlineType() == OnlineType.ONLINE) {
                            if (mView != null) {
                                mView.onDevIsOnline(mDeviceId);
                            }
                            // This ends polling but leaves the progress stream from startProgress
                            // running; that stream needs stopProgress.
                            stopCheckOnlineStatus();
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed check is skipped in flatMap, so polling goes on until the progress
                    // timeout.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void startProgress() {

        // range(0,101) yields 101 values, 0 through 100. concatMap sleeps 1000 ms before each
        // value, one after another on an io thread, so 100 arrives after about 101 seconds.
        mProcessSubscrip=Observable
                .range(0,101)
                .concatMap(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Integer integer) {
                        try {
                            // An interrupt during the sleep is only printed, and the value is
                            // still emitted.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return  Observable.just(integer);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // 100 is the timeout, so it is never shown as progress, and polling stops
                        // before the view hears of the failure. Values 0 to 99 go to
                        // onDevOnlineProgress.
                        if (integer == 100) {
                            stopCheckOnlineStatus();
                            if (mView != null) {
                                mView.onDevOnlineFailed(mDeviceId);
                            }
                        } else {
                            if (mView != null) {
                                mView.onDevOnlineProgress(integer);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs once after the range completes. Unsubscribing through stopProgress
                        // does not call it.
                        LogUtil.d(TAG,"stop progress");
                    }
                });

    }

    @Override
    public void stopCheckOnlineStatus() {
        // Does nothing if polling was never started or has already been stopped.
        if (mCheckSubscrip != null && !mCheckSubscrip.isUnsubscribed()) {
            mCheckSubscrip.unsubscribe();
        }
    }

    @Override
    public void stopProgress() {
        if (mProcessSubscrip != null && !mProcessSubscrip.isUnsubscribed()) {
            mProcessSubscrip.unsubscribe();
        }
    }
}
