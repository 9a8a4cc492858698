/*
 * Wraps one AMap GeoFenceClient as a process-wide singleton that creates a circular fence per
 * family, receives fence-trigger broadcasts and passes them to registered listeners.
 * createGeofences registers the broadcast receiver, arms a five-second watchdog and adds one fence
 * per family, recording when each was created. The first trigger broadcast after creation cancels
 * the watchdog, pauses the client and starts a five-minute timer. If the watchdog fires first,
 * handleMessage does the same pause and start. From then on, each timer tick resumes the fences
 * and reschedules itself. removeAllGeofences and stop tear down the fences, the receiver and every
 * pending message.
 */
package com.zenlavex.homemate.model.location.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.automation.QueryUserGeofence;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地理围栏
 */

public class HMGeofence implements GeoFenceListener, Handler.Callback {
    /**
     * 创建地理围栏到触发地理围栏的最小时间，小于此值不触发回调，单位ms
     */
    private static final int NOT_HANDLE_GEOFENCE_TIME = 1;
    /**
     * Message codes for mHandler: WHAT_CHECK_GEOFENCE drives the repeating resume timer, and
     * WHAT_CREATE_GEOFENCE is the watchdog armed by createGeofences.
     */
    private static final int WHAT_CHECK_GEOFENCE = 1;
    private static final int WHAT_CREATE_GEOFENCE = 2;

    /**
     * 定时重新激活地理围栏的间隔时间
     */
    private static final int EXECUTE_GEOFENCE_TIME = 1000 * 60 * 5;
    //半径
    public static final int CIRCLE_RADIUS = 200;
    //地理围栏的广播action
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    /**
     * Created on the first call to getHMGeofence with no locking, and never cleared afterwards.
     */
    private static HMGeofence sHMGeofence;

    private GeoFenceClient mGeoFenceClient;

    /**
     * 创建地理围栏的时间，用于判断创建到触发的时间是否小于最小时间。key：familyId，value：创建时间（毫秒）
     */
    private Map<String, Long> mCreateGeoFenceTimes = new HashMap<>();
    /**
     * Registered in createGeofences for both CONNECTIVITY_ACTION and the fence action.
     * Connectivity intents fail the action check below and are ignored.
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收广播
            if (intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                // getAction logs 1 as arriving home and 2 as leaving home; any other value is
                // logged as the bare number.
                int status = bundle.getInt("event");
                String customId = bundle.getString("customId");
                // customId是当前地理围栏所在的家庭，fenceId是地理围栏的id
                String fenceId = bundle.getString("fenceid");
                GeoFence fence = bundle.getParcelable("fence");

                MyLogger.kLog().i("地理围栏触发：status:" + getAction(status) + ",customId(familyId):" + customId
                        + ",fenceId:" + fenceId + ",fence:" + fence
                        + ",mGeoFenceReceiver:" + mGeoFenceReceiver + ",HMGeofence:" + HMGeofence.this);
                // isLessMinTime removes the family's creation time, so only the first broadcast
                // after creation can be dropped this way.
                if (isLessMinTime(customId)) {
                    MyLogger.kLog().d("地理围栏创建到触发时间小于"+NOT_HANDLE_GEOFENCE_TIME+" ms，不处理此结果。");
                    return;
                }
                if (CollectionUtils.isNotEmpty(mOnHMGeofenceListeners)) {
                    MyLogger.kLog().d("mOnHMGeofenceListeners:" + mOnHMGeofenceListeners);
                    for (OnHMGeofenceListener onGeofenceChangedListener : mOnHMGeofenceListeners) {
                        if (onGeofenceChangedListener != null) {
                            onGeofenceChangedListener.onGeofenceChanged(customId, fenceId, status, fence);
                        }
                    }
                } else {
                    MyLogger.kLog().w("没有监听接口，无法回调结果。mOnHMGeofenceListeners:" + mOnHMGeofenceListeners);
                }

                // Only the first broadcast after createGeofences still finds the watchdog pending.
                // Later broadcasts skip the pause and leave the running timer alone.
                if (mHandler.hasMessages(WHAT_CREATE_GEOFENCE)) {
                    mHandler.removeMessages(WHAT_CREATE_GEOFENCE);
                    //成功接收到其中一个地理围栏的上报数据，暂停地理围栏执行
                    pauseGeofence();
                    //启动定时任务
                    checkGeofenceDelayTime();
                }
            }
        }
    };
    private List<OnHMGeofenceListener> mOnHMGeofenceListeners = new ArrayList<>();
    private Context mContext;
    private Handler mHandler;


    /**
     * Handler(Callback) binds to the calling thread's Looper, so the first getHMGeofence call must
     * run on a thread that has one.
     */
    private HMGeofence() {
        mContext = ViHomeApplication.getContext();
        mGeoFenceClient = new GeoFenceClient(mContext);
        mHandler = new Handler(this);
    }

    /**
     * 检查地理围栏时间
     */
    private void checkGeofenceDelayTime() {
        // Removing first keeps a single pending tick, so each call restarts the five-minute
        // countdown rather than stacking timers.
        mHandler.removeMessages(WHAT_CHECK_GEOFENCE);
        mHandler.sendEmptyMessageDelayed(WHAT_CHECK_GEOFENCE, EXECUTE_GEOFENCE_TIME);
    }

    private String getAction(int status) {
        String action;
        if (status == 1) {
            action = "回家(" + status + ")";
        } else if (status == 2) {
            action = "离家(" + status + ")";
        } else {
            action = "" + status;
        }
        return action;
    }

    public static HMGeofence getHMGeofence() {
        if (null == sHMGeofence) {
            sHMGeofence = new HMGeofence();
        }
        return sHMGeofence;
    }

    /**
     * Returns true only for a positive recorded time at most 1 ms old. For example, a fence
     * created at 1000 and triggered at 1001 gives 1 <= 1 and is dropped, while one triggered at
     * 1002 is handled.
     */
    private boolean isLessMinTime(String customId) {
        if (mCreateGeoFenceTimes.containsKey(customId)) {
            long time = mCreateGeoFenceTimes.remove(customId);
            return 0 < time && System.currentTimeMillis() - time <= NOT_HANDLE_GEOFENCE_TIME;
        }
        return false;
    }

    public void addHMGeofenceListener(OnHMGeofenceListener listener) {
        if (listener != null && !mOnHMGeofenceListeners.contains(listener)) {
            mOnHMGeofenceListeners.add(listener);
        }
    }

    /**
     * 初始化地理围栏信息，建立监听
     */
    public void createGeofences(List<QueryUserGeofence.FamilyGeofence> geofences) {
        // Setup failures are only logged; the watchdog and fence creation below still run.
        try {
            /**
             * 设置希望侦测的围栏触发行为：进入和退出地理围栏
             */
            mGeoFenceClient
                    .setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT);

            mGeoFenceClient.setGeoFenceListener(this); // 设置围栏的监听器
            /**
             *  创建一个PendingIntent
             *  注册一个广播Action，当地理围栏触发时发出该广播
             */
            mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

            /** 注册广播接收者，用于接收触发地理围栏后的广播*/
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(GEOFENCE_BROADCAST_ACTION);

            // From API 33 the flag overload marks the receiver as not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mGeoFenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mGeoFenceReceiver, filter);
            }

        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        // Restarts the five-second watchdog, so calling this again replaces any earlier pending
        // watchdog.
        mHandler.removeMessages(WHAT_CREATE_GEOFENCE);
        //超时时间内没有收到上报数据则暂停地理围栏
        mHandler.sendEmptyMessageDelayed(WHAT_CREATE_GEOFENCE, 5000);

        //恢复地理围栏监听运行状态，创建地理围栏，customId为familyId
        mGeoFenceClient.resumeGeoFence();
        // All families in one call share this timestamp. A repeated familyId overwrites its
        // earlier entry, and familyId becomes the customId that the broadcast carries back.
        long currenTime = System.currentTimeMillis();
        for (QueryUserGeofence.FamilyGeofence geofence : geofences) {
            mCreateGeoFenceTimes.put(geofence.familyId, currenTime);
            mGeoFenceClient.addGeoFence(geofence.getDPoint(), geofence.getRadius(), geofence.familyId);
        }
    }

    /**
     * Scans linearly and returns the first fence whose customId equals familyId. Returns null when
     * nothing matches or the client holds no fences.
     */
    public GeoFence getGeoFence(String familyId) {
        List<GeoFence> geoFences = mGeoFenceClient.getAllGeoFence();
        if (CollectionUtils.isNotEmpty(geoFences)) {
            for (GeoFence geoFence : geoFences) {
                if (StringUtil.isEqual(familyId, geoFence.getCustomId())) {
                    return geoFence;
                }
            }

        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_CHECK_GEOFENCE) {
            MyLogger.kLog().d("准备激活地理围栏");
            resumeGeofence();
            checkGeofenceDelayTime();
        } else if (msg.what == WHAT_CREATE_GEOFENCE) {
            MyLogger.kLog().w("超时时间内没有收到地理围栏上报的数据，暂停地理围栏执行");
            pauseGeofence();
            checkGeofenceDelayTime();
        }
        // Returning false lets the Handler fall through to its own handleMessage, which a plain
        // Handler leaves empty.
        return false;
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
        MyLogger.kLog().d("list:" + list + ",i:" + i + ",s:" + s + "");
        if (CollectionUtils.isNotEmpty(mOnHMGeofenceListeners)) {
            for (OnHMGeofenceListener onGeofenceChangedListener : mOnHMGeofenceListeners) {
                if (onGeofenceChangedListener != null) {
                    // Maps the SDK result code so that 0 stays 0 and any other value becomes 1,
                    // matching the codes documented on the listener.
                    onGeofenceChangedListener.onGeoFenceCreateFinished(list, i == 0 ? 0 : 1);
                }
            }
        }
    }

    public void pauseGeofence() {
        // When the client is already paused, this only logs a warning.
        if (null != mGeoFenceClient && !mGeoFenceClient.isPause()) {
            mGeoFenceClient.pauseGeoFence();
        } else {
            MyLogger.kLog().w("无法暂停地理围栏。mGeoFenceClient:" + mGeoFenceClient);
        }
    }

    /**
     * Dropping all handler messages stops the watchdog and the resume timer, so nothing
     * reactivates fences afterwards. Listeners are kept; stop also clears them.
     */
    public void removeAllGeofences() {
        MyLogger.kLog().d("移除所有的地理围栏");
        //清除所有地理围栏
        mGeoFenceClient.removeGeoFence();
        unregisterGeoFenceReceiver();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void removeHMGeofenceListener(OnHMGeofenceListener listener) {
        if (null != listener) {
            mOnHMGeofenceListeners.remove(listener);
        }
    }

    /**
     * Resuming is skipped while the client holds no fences.
     */
    public void resumeGeofence() {

        if (null != mGeoFenceClient) {
            List<GeoFence> geoFences = mGeoFenceClient.getAllGeoFence();
            if (CollectionUtils.isNotEmpty(geoFences)) {
                mGeoFenceClient.resumeGeoFence();
            } else {
                MyLogger.kLog().d("没有设置地理围栏，不需要启动地理围栏");
            }
        }
    }

    public void stop() {
        removeAllGeofences();
        mOnHMGeofenceListeners.clear();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example on a second removal or before createGeofences. That exception is caught and
     * logged here.
     */
    private void unregisterGeoFenceReceiver() {
        try {
            mContext.unregisterReceiver(mGeoFenceReceiver);
        } catch (Exception e) {
            MyLogger.kLog().w(e.getMessage());
        }
    }

    public interface OnHMGeofenceListener {

        /**
         * 地理围栏创建结果回调
         *
         * @param geoFenceList 地理围栏列表
         * @param errorCode    结果码。成功:0，失败：1
         */
        void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode);

        /**
         * deviceId receives the broadcast's fenceid extra, and status receives its raw event
         * value.
         */
        void onGeofenceChanged(String familyId, String deviceId, int status, GeoFence fence);
    }

}
