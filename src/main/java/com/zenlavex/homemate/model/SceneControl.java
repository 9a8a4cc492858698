/*
 * Runs a scene through the server or, when the server heartbeat cannot be tested, directly through
 * hubs reachable on the local network. With a server connection, or when no hub qualifies, the
 * scene goes to an EnableSceneService; otherwise one ControlDevice per hub uid sends the scene at
 * once. Shared state ties the paths together: curControlId marks the scene in progress, and
 * starting that scene again stops the earlier attempt. controlDeviceMap and failUids track the
 * local attempts. Results go to ControlCallBack through mHandler after delayTime, and stopControl
 * cancels both paths and any pending callbacks.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.control.ControlDevice;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.MixPadCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.SceneLinkageOperateTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneControl {

    /**
     * Default wait in milliseconds, 1500, between a result arriving and
     * ControlCallBack.controlBack being called.
     */
    private static final long DELAY_TIME = 1500;
    /**
     * One ControlDevice per hub uid taking part in the current local attempt; empty when no local
     * control is running.
     */
    private Map<String, ControlDevice> controlDeviceMap = new HashMap<>();
    /**
     * Uids of hubs that have reported a failure in the current local attempt; compared with the
     * size of controlDeviceMap to decide overall failure.
     */
    private List<String> failUids = new ArrayList<>();
    private Context mContext;
    private EnableSceneService enableSceneService;
    private ControlCallBack controlCallBack;
    /**
     * Scene number now being controlled, or an empty string once a result has arrived or local
     * control has stopped.
     */
    private String curControlId;
    private long delayTime = DELAY_TIME;
    /**
     * Created in the constructor, so the delayed callbacks run on the Looper of the thread that
     * built this object, normally the main thread.
     */
    private Handler mHandler;
    private EventDataListener eventDataListener;

    public SceneControl(Context context) {
        this.mContext = context;
        mHandler = new Handler();
        initEnableSceneService();
    }

    public void setCallbackDelayTime(long delayTime) {
        // A negative delay is treated as 0; with 0, server results are reported at once instead of
        // being posted.
        if (delayTime < 0) {
            delayTime = 0;
        }
        this.delayTime = delayTime;
    }


    public void setEventDataListener(EventDataListener eventDataListener) {
        this.eventDataListener = eventDataListener;
    }

    public void setSmartSceneControlCallBack(ControlCallBack controlCallBack) {
        this.controlCallBack = controlCallBack;
    }

    /**
     * Looks the scene up locally and passes it to the Scene overload, which logs and returns when
     * no scene is found.
     */
    public void startControl(String uid, String sceneNo) {
        if (StringUtil.isEmpty(sceneNo)) {
            MyLogger.hlog().e("sceneNo must not be null");
            return;
        }
        SceneDao sceneDao = new SceneDao();
        Scene scene = sceneDao.selScene(sceneNo);
        startControl(uid, scene);
    }

    /**
     * 根据场景编号下发场景控制，离线时通过MixPad等主机本地控制
     *
     * @param uid
     * @param sceneNo
     */
    public void startControlByMixPad(String uid, String sceneNo) {
        if (StringUtil.isEmpty(sceneNo)) {
            MyLogger.hlog().e("sceneNo must not be null");
            return;
        }
        // Repeating the scene already in progress first cancels both the server request and any
        // local attempts, so only the new attempt reports.
        if (sceneNo.equals(curControlId)) {
            enableSceneService.stopRequest();
            stopControlScene();
        }
        curControlId = sceneNo;
        boolean isServerConnect = Reconnect.getInstance().canTestServerHeartbeat();
        MyLogger.llog().i("startControl:" + curControlId + ", isServerConnect:" + isServerConnect);
        if (isServerConnect) {
            // The config is local-only when the current MixPad is bound to this scene and
            // remote-only otherwise.
            startEnableService(uid, sceneNo, 1, getRequestConfig(sceneNo));
        } else {
            List<String> onLineUids = new ArrayList<>();
            // Offline case: every family hub plus every MixPad of the current family is a
            // candidate, merged without duplicates.
            List<String> hubUids = FamilyManager.getCurrentFamilyHubUids();
            if (hubUids == null) hubUids = new ArrayList<>();

            //把MixPad的uid添加到hubUids
            List<Device> icpads = DeviceDao.getInstance().getMixpads(FamilyManager.getCurrentFamilyId());
            if (CollectionUtils.isNotEmpty(icpads)) {
                for (Device hubDevice : icpads) {
                    if (!hubUids.contains(hubDevice.getUid())) {
                        hubUids.add(hubDevice.getUid());
                    }
                }
            }

            if (!CollectionUtils.isEmpty(hubUids)) {
                for (String hubUid : hubUids) {
                    addOnLineUid(ViHomeApplication.getContext(), hubUid, onLineUids);
                }
            }
            if (!CollectionUtils.isEmpty(onLineUids)) {
                initControlScene(onLineUids);
                startControlScene(curControlId);
            } else {
                // With no hub to try locally, it falls back to the service path without a
                // RequestConfig.
                startEnableService(uid, curControlId, 1);
            }
        }
        // Called synchronously once dispatch is done, on either path, before any result arrives.
        if (controlCallBack != null) {
            controlCallBack.startControl(curControlId);
        }
    }

    public void startControl(String uid, Scene scene) {
        if (scene == null) {
            MyLogger.hlog().e("the scene must not be null");
            return;
        }
        MyLogger.wlog().d(scene);
        String sceneNo = scene.getSceneNo();
        // Same restart rule as startControlByMixPad: a repeat of the current scene cancels the
        // earlier attempt first.
        if (sceneNo.equals(curControlId)) {
            enableSceneService.stopRequest();
            stopControlScene();
        }
        curControlId = sceneNo;
        boolean isServerConnect = Reconnect.getInstance().canTestServerHeartbeat();
        MyLogger.llog().i("startControl:" + curControlId + ", isServerConnect:" + isServerConnect);
        if (isServerConnect) {
            // When the app reports a MixPad source, the request is sent by scene number with a
            // config chosen as in getRequestConfig; otherwise no config is given.
            if (AppTool.isMixPadBySource()) {
                startEnableService(uid, sceneNo, 0, getRequestConfig(sceneNo));
            } else {
                startEnableService(uid, scene);
            }
        } else {
            List<String> onLineUids = new ArrayList<>();
            // For onOffFlag below 2, every family hub and MixPad is a candidate, as in
            // startControlByMixPad.
            if (scene.getOnOffFlag() < 2) {
                List<String> hubUids = FamilyManager.getCurrentFamilyHubUids();
                if (hubUids == null) hubUids = new ArrayList<>();
                //把MixPad的uid添加到hubUids
                List<Device> icpads = DeviceDao.getInstance().getMixpads(FamilyManager.getCurrentFamilyId());
                if (CollectionUtils.isNotEmpty(icpads)) {
                    for (Device hubDevice : icpads) {
                        if (!hubUids.contains(hubDevice.getUid())) {
                            hubUids.add(hubDevice.getUid());
                        }
                    }
                }

                if (!CollectionUtils.isEmpty(hubUids)) {
                    for (String hubUid : hubUids) {
                        addOnLineUid(ViHomeApplication.getContext(), hubUid, onLineUids);
                    }
                }
            } else {//当onOffflag不小于2时,只判断与场景绑定关联的网关
                List<SceneBind> sceneBindList = new SceneBindDao().selSceneBindsByScene(sceneNo);
                if (!CollectionUtils.isEmpty(sceneBindList)) {
                    for (SceneBind sceneBind : sceneBindList) {
                        String uid1 = sceneBind.getUid();
                        String model = ProductManager.getInstance().getModel(uid1);
                        boolean isGwOrMixPad = ProductManager.getInstance().isHubByUid(uid1) || ProductManager.isMixPadHub(model);
                        // A bound uid is used only if it is non-empty, is a hub or a MixPad hub,
                        // and supports local scene operation; for example, a scene bound to a
                        // plain light and one supporting hub tries just that hub.
                        if (!TextUtils.isEmpty(uid1) && isGwOrMixPad && SceneLinkageOperateTool.isSupportLocalSceneOperate(ViHomeApplication.getContext(), uid1)) {
                            addOnLineUid(ViHomeApplication.getContext(), uid1, onLineUids);
                        }
                    }
                }
            }
            if (!CollectionUtils.isEmpty(onLineUids)) {
                initControlScene(onLineUids);
                startControlScene(scene);
            } else {
                // If no hub qualified, the service path is used even without a server connection.
                startEnableService(uid, scene);
            }
        }
        if (controlCallBack != null) {
            controlCallBack.startControl(scene.getSceneNo());
        }
    }

    private RequestConfig getRequestConfig(String sceneNo) {
        return isContainCurrentMixPadHubDevice(sceneNo) ? RequestConfig.getOnlyLocalConfig(true) : RequestConfig.getOnlyRemoteConfig();
    }

    /**
     * True when a MixPad uid is cached and one of the scene's bindings uses that uid; false when
     * the cache is empty.
     */
    private boolean isContainCurrentMixPadHubDevice(String sceneNo) {
        String mixPadUid = MixPadCache.getMixPadUid();
        if (!TextUtils.isEmpty(mixPadUid)) {
            SceneBindDao sceneBindDao = new SceneBindDao();
            List<SceneBind> sceneBinds = sceneBindDao.selSceneBindsByScene(sceneNo);
            for (SceneBind sceneBind : sceneBinds) {
                if (StringUtil.isEqual(mixPadUid, sceneBind.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startEnableService(String uid, String sceneNo, int method) {
        startEnableService(uid, sceneNo, method, null);
    }

    /**
     * The listener is passed on only when set, so clearing it here leaves the service with
     * whatever listener it had before.
     */
    private void startEnableService(String uid, String sceneNo, int method, RequestConfig requestConfig) {
        if (eventDataListener != null) {
            enableSceneService.setEventDataListener(eventDataListener);
        }
        enableSceneService.startEnableSceneService(uid, sceneNo, method, requestConfig);
    }

    private void startEnableService(String uid, Scene scene) {
        startEnableService(uid, scene.getSceneNo(), 0);
    }

    /**
     * Also removes every pending delayed callback on mHandler, so after stopControl no controlBack
     * arrives for the stopped attempt.
     */
    public void stopControl() {
        stopControlScene();
        if (enableSceneService != null) {
            enableSceneService.stopRequest();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initEnableSceneService() {
        // Service results clear curControlId, so running the same scene again after a result is
        // not treated as a restart.
        enableSceneService = new EnableSceneService(mContext) {

            @Override
            public void onEnableSceneServiceResult(long serial, final int result, final String sceneNo) {
                MyLogger.commLog().d("sceneNo =" + sceneNo);
                curControlId = "";
                // With delayTime at 0 the callback runs on the thread that delivered the result;
                // otherwise it is posted to mHandler after the delay.
                if (delayTime <= 0) {
                    final boolean isSuccess = result == 0;
                    controlCallBack(isSuccess, sceneNo, result);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final boolean isSuccess = result == 0;
                            controlCallBack(isSuccess, sceneNo, result);
                        }
                    }, delayTime);
                }
            }
        };
    }

    private void controlCallBack(boolean isSuccess, String sceneNo, int result) {
        if (controlCallBack != null) {
            controlCallBack.controlBack(isSuccess, sceneNo, result);
        }
    }

    /**
     * Replaces any earlier local attempt: the map and failure list are cleared and filled with one
     * new ControlDevice per uid. An empty list changes nothing.
     */
    private void initControlScene(List<String> onLineUids) {
        if (!CollectionUtils.isEmpty(onLineUids)) {
            if (controlDeviceMap == null) {
                controlDeviceMap = new HashMap<>();
            }
            controlDeviceMap.clear();
            if (failUids == null) {
                failUids = new ArrayList<>();
            }
            failUids.clear();
            for (String uid : onLineUids) {
                ControlDevice controlDevice = new ControlDevice(mContext) {

                    @Override
                    public void onControlDeviceResult(String uid, final String deviceId, final int result) {
                        MyLogger.commLog().d("onControlDeviceResult()-thread:" + Thread.currentThread() + "deviceId =" + deviceId);
                        // Every host's result is reported after delayTime. The first success calls
                        // back true and stops the other hosts; failures count toward the failure
                        // total.
                        stopProcessResult();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (result == 0) {
                                    // The local path passes the deviceId given by ControlDevice as
                                    // the sceneNo argument of controlBack.
                                    controlCallBack(true, deviceId, result);
                                    stopControlScene();
                                } else if (!controlDeviceMap.isEmpty()) {
                                    // 所有主机都失败后才回调失败
                                    failUids.add(uid);
                                    // Failure is reported only after every host has failed: with 3
                                    // hosts, the second failure gives 2 < 3 and waits, and the
                                    // third gives 3 >= 3 and calls back false. Once
                                    // stopControlScene has emptied the map, later results are
                                    // ignored.
                                    if (failUids.size() >= controlDeviceMap.size()) {
                                        controlCallBack(false, deviceId, result);
                                        stopControlScene();
                                    }
                                }
                            }
                        }, delayTime);
                    }
                };
                controlDeviceMap.put(uid, controlDevice);
            }

        }
    }

    private void startControlScene(Scene scene) {
        if (!CollectionUtils.isEmpty(controlDeviceMap)) {
            for (Map.Entry<String, ControlDevice> entry : controlDeviceMap.entrySet()) {
                ControlDevice controlDevice = entry.getValue();
                if (eventDataListener != null) {
                    controlDevice.setEventDataListener(eventDataListener);
                }
                String uid = entry.getKey();
                boolean remoteFlag = AppTool.isMixPadBySource() && ProductManager.isCurrentMixPad(uid);
                // Each hub gets a local-only config; the one-argument variant with true is used
                // only when the app reports a MixPad source and the uid is the current MixPad.
                RequestConfig requestConfig = remoteFlag ? RequestConfig.getOnlyLocalConfig(true) : RequestConfig.getOnlyLocalConfig();
                controlDevice.controlScene(uid, scene.getSceneId(), scene.getSceneNo(), requestConfig);
            }

        }
    }

    private void startControlScene(String sceneNo) {
        if (!CollectionUtils.isEmpty(controlDeviceMap)) {
            for (Map.Entry<String, ControlDevice> entry : controlDeviceMap.entrySet()) {
                ControlDevice controlDevice = entry.getValue();
                if (eventDataListener != null) {
                    controlDevice.setEventDataListener(eventDataListener);
                }
                // Only the scene number is known on this path, so a sceneId of 0 is sent with the
                // local-only config that takes true.
                controlDevice.controlScene(entry.getKey(), 0, sceneNo, RequestConfig.getOnlyLocalConfig(true));
            }
        }
    }

    /**
     * Stops every local ControlDevice, clears the map and the failures, and resets curControlId.
     * The service request is left alone; stopControl stops that too.
     */
    private void stopControlScene() {
        if (!CollectionUtils.isEmpty(controlDeviceMap)) {
            for (Map.Entry<String, ControlDevice> entry : controlDeviceMap.entrySet()) {
                entry.getValue().stopControl();
            }
            controlDeviceMap.clear();
        }

        if (failUids != null) {
            failUids.clear();
        }

        curControlId = "";
    }

    private void addOnLineUid(Context mContext, String uid, List<String> onLineUids) {
        // Adds the uid only if absent, so a hub listed both as a family hub and as a MixPad is
        // controlled once.
        if (!onLineUids.contains(uid)) {
            onLineUids.add(uid);
        }
    }


    /**
     * startControl is called when a scene has been dispatched; controlBack gives the final
     * outcome, with result 0 meaning success on both paths.
     */
    public interface ControlCallBack {
        void startControl(String sceneNo);

        void controlBack(boolean isSuccess, String sceneNo, int result);
    }
}
