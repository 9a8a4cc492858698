/*
 * Coordinates adding devices through a gateway. joinIn starts a device search on the given gateway
 * and accepts new devices. joinin instead accepts new devices and queries hub online status, then
 * starts a camera search on the first hub reported online. Results from NewDevice, DeviceSearch
 * and CameraSearch all pass through the callBack overloads to the single OnDeviceJoininListener,
 * and are dropped while it is null. The search and query helpers are created on the first join and
 * reused afterwards. stopJoinin and cancel stop every helper that exists.
 */
package com.zenlavex.homemate.model.adddevice.vicenter;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.CameraSearch;
import com.zenlavex.homemate.model.DeviceSearch;
import com.zenlavex.homemate.model.NewDevice;
import com.zenlavex.homemate.model.gateway.QueryHubOnlineStatus;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.Map;

/**
 * Tips:入网操作
 */

public class DeviceJoinin implements OnNewDeviceListener {
    private Context mContext;
    /**
     * 设备入网对象
     */
    private NewDevice mNewDevice;
    /**
     * 设备搜索对象
     */
    private DeviceSearch mDeviceSearch;
    /**
     * 查询主机在线状态的对象
     */
    private QueryHubOnlineStatus mQueryHubOnlineStatus;
    /**
     * 摄像机搜索对象
     */
    private CameraSearch mCameraSearch;
    /**
     * 入网回调
     */
    private OnDeviceJoininListener mOnDeviceJoininListener;
    /**
     * 是否有返回设备搜索结果
     */
    private volatile boolean isReturnDeviceSearchResult = false;

    /**
     * 开启设备搜索并入网
     *
     * @param uid 网关id
     */
    public void joinIn(String uid) {
        isReturnDeviceSearchResult = false;
        init(uid);
        // The device search gets the uid given here, even though the DeviceSearch object keeps the
        // uid from its creation.
        mDeviceSearch.startDeviceSearch(uid, true);
        mCameraSearch.setOnNewDeviceListener(new CameraSearch.OnNewCameraListener() {
            @Override
            public void onNewCamera(Device info) {
                MyLogger.commLog().d("onNewCamera()-device:" + info);
                callBack(info);
            }
        });
        // New devices and cameras from NewDevice reach onNewDevice and onNewCamera of this class,
        // because init() registered this object as its listener.
        mNewDevice.acceptNewDevice(mContext);
    }

    /**
     * 查询主机在线状态后搜索摄像机并入网
     *
     * @param uid          网关id
     * @param isOpenSearch 未使用
     */
    public void joinin(String uid, boolean isOpenSearch) {
        // isOpenSearch is ignored, and this path never starts a device search.
        isReturnDeviceSearchResult = false;
        init(uid);
        mCameraSearch.setOnNewDeviceListener(new CameraSearch.OnNewCameraListener() {
            @Override
            public void onNewCamera(Device info) {
                MyLogger.commLog().d("onNewCamera()-device:" + info);
                callBack(info);
            }
        });
        mNewDevice.acceptNewDevice(mContext);
        isReturnDeviceSearchResult = true;
        // The camera search starts only after this query reports an online hub, in the query
        // callback below.
        mQueryHubOnlineStatus.queryHubOnlineStatus(uid);
    }

    public void setOnDeviceJoininListener(OnDeviceJoininListener onDeviceJoininListener) {
        this.mOnDeviceJoininListener = onDeviceJoininListener;
    }

    public DeviceJoinin(Context context) {
        mContext = context;
        mNewDevice = new NewDevice();
        // init() sets the same listener again on every join.
        mNewDevice.setOnNewDeviceListener(this);
        MyLogger.commLog().d("DeviceJoinin()-setOnNewDeviceListener");
    }

    private void initNewCamera() {
        // Created once and reused, while each join replaces its camera listener.
        mCameraSearch = new CameraSearch(mContext);
    }

    private void initNewDevice(String uid) {
        // Bound to the uid of the first join; later joins with another uid reuse this object.
        mDeviceSearch = new DeviceSearch(mContext, uid) {

            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                // A search error clears the flag and passes the code to the listener's onError.
                isReturnDeviceSearchResult = false;
                callBackError(errorCode);
            }

            @Override
            public void onOpened() {
                super.onOpened();
                isReturnDeviceSearchResult = true;
                if (mOnDeviceJoininListener != null) {
                    mOnDeviceJoininListener.onOpened();
                }
            }

            @Override
            public void onClosed() {
                super.onClosed();
                isReturnDeviceSearchResult = false;
                // Stops accepting new devices before the listener hears that the search closed.
                mNewDevice.stopAcceptNewDevice();
                if (mOnDeviceJoininListener != null) {
                    mOnDeviceJoininListener.onClosed();
                }
                isReturnDeviceSearchResult = true;
            }

        };
    }

    private void initmQueryHubOnlineStatus() {
        mQueryHubOnlineStatus = new QueryHubOnlineStatus() {
            @Override
            protected void onQueryHubOnlineStatusResult(int result, Map<String, Integer> hubOnlineStatuses) {
                super.onQueryHubOnlineStatusResult(result, hubOnlineStatuses);
                // Only result 0 with a non-empty map is searched. With several online hubs, the
                // map's iteration order decides which one is picked.
                if (result == 0 && CollectionUtils.isNotEmpty(hubOnlineStatuses)) {
                    for (Map.Entry<String, Integer> entry : hubOnlineStatuses.entrySet()) {
                        int status = entry.getValue();
                        String uid = entry.getKey();
                        // 找到第一个在线的主机后开始搜索摄像机
                        if (status == 1) {
                            mUid = uid;
                            mCameraSearch.startCameraSearch(mUid, true);
                            // Returning here starts at most one camera search. Without an online
                            // hub, the method only logs a warning and the listener is not told.
                            return;
                        }
                    }
                }
                MyLogger.kLog().w("result:" + result + ",hubOnlineStatuses:" + hubOnlineStatuses);
            }
        };
    }

    /**
     * 是否监听已设置
     */
    private boolean isListenerNotNull() {
        return mOnDeviceJoininListener != null;
    }

    /**
     * Uid of the hub whose camera search was started by the status query.
     */
    private String mUid;

    @Override
    public void onNewCamera(CameraInfo camera) {
        // Cameras from NewDevice arrive as CameraInfo and go to onNewCamera. Cameras found by
        // CameraSearch arrive as Device and go to onNewDevice instead.
        callBack(camera);
    }

    @Override
    public void onNewDevice(Device device) {
        callBack(device);
    }


    private void callBack(Device device) {
        // Results that arrive while no listener is set are dropped, not queued.
        if (isListenerNotNull()) {
            mOnDeviceJoininListener.onNewDevice(device);
        }
    }

    private void callBack(CameraInfo cameraInfo) {
        if (isListenerNotNull()) {
            mOnDeviceJoininListener.onNewCamera(cameraInfo);
        }
    }


    private void callBackError(int errorCode) {
        if (isListenerNotNull()) {
            mOnDeviceJoininListener.onError(errorCode);
        }
    }

    private void init(String uid) {
        // Each helper is built only when still null, so a second join keeps the first join's
        // objects.
        mNewDevice.setOnNewDeviceListener(this);
        if (mDeviceSearch == null) {
            initNewDevice(uid);
        }
        if (mCameraSearch == null) {
            initNewCamera();
        }
        if (mQueryHubOnlineStatus == null) {
            initmQueryHubOnlineStatus();
        }
    }

    /**
     * 停止入网
     *
     * @param notifyChange 未使用
     */
    public void stopJoinin(boolean notifyChange) {
        // mNewDevice always exists from the constructor; the other helpers are null if no join has
        // run. notifyChange is ignored.
        mNewDevice.stopAcceptNewDevice();
        if (mDeviceSearch != null) {
            mDeviceSearch.stopSearch();
        }
        if (mCameraSearch != null) {
            mCameraSearch.stopSearch();
        }
        if (mQueryHubOnlineStatus != null) {
            mQueryHubOnlineStatus.stopProcessResult();
        }
    }

    public void removeListener(OnDeviceJoininListener onDeviceJoininListener) {
        // Clears whatever listener is set, whatever the argument.
        mOnDeviceJoininListener = null;
    }

    /**
     * 取消入网
     */
    public void cancel() {
        // Stops the same helpers as stopJoinin, with null checks on each one.
        if (mDeviceSearch != null) {
            mDeviceSearch.stopSearch();
        }
        if (mNewDevice != null) {
            mNewDevice.stopAcceptNewDevice();
        }
        if (mCameraSearch != null) {
            mCameraSearch.stopSearch();
        }
        if (mQueryHubOnlineStatus != null) {
            mQueryHubOnlineStatus.stopProcessResult();
        }
    }

    /**
     * Callbacks fired by DeviceJoinin. Device and camera events can come from NewDevice,
     * DeviceSearch or CameraSearch.
     */
    public interface OnDeviceJoininListener {
        /**
         * 有新设备回调
         */
        void onNewDevice(Device device);

        /**
         * 有新摄像机回调
         */
        void onNewCamera(CameraInfo cameraInfo);

        /**
         * 设备搜索开始
         */
        void onOpened();

        /**
         * 设备搜索结束
         */
        void onClosed();

        /**
         * 设备搜索时间剩余
         *
         * @param seconds 剩余时间s
         */
        void onTimeRemaining(int seconds);

        /**
         * 入网出错
         *
         * @param errorCode 错误码
         */
        void onError(int errorCode);

        void onFinish();
    }
}
