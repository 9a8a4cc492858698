/*
 * Drives adding a Wi-Fi device during the add-device flow. queryDeviceStatus decides whether to
 * bind, and startBind first unbinds the device by MAC and binds it only after the unbind reports
 * success. Meanwhile countDownCheckDeviceOnline asks the server every 2 seconds, for 30 seconds,
 * whether the device is online. Failed unbind and bind results are retried every 2 seconds until
 * the countdown ends, and a successful bind cancels the countdown and posts CloseEvents for the
 * add-device and product screens. The callbacks, the countdown and mHandler share the success and
 * finish flags, and entityDevice must be set through setEntityDevice before any of this runs.
 */
package com.jalnedex.smart.modules.device.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import com.zenlavex.homemate.ap.ApConstant;
import com.zenlavex.homemate.ap.EntityDevice;
import com.zenlavex.homemate.ap.EntityWifi;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.DeviceBind;
import com.zenlavex.homemate.model.DeviceUnbind;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.model.gateway.bindstatus.HubBindStatus;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.add.AddDeviceActivity;
import com.jalnedex.smart.modules.device.add.AddZenlavexWifiDeviceFragment;
import com.jalnedex.smart.modules.device.add.ProductActivity;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.DeviceHttpModel;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加欧瑞博wifi设备(添加流程中的页面版本)：先解绑再绑定，30秒内轮询设备在线
 */
public class AddZenlaVexWifiDevicePresenterImpl extends SingleBasePresenter<AddZenlavexWifiDeviceFragment> implements DeviceContract.AddWifiDevicePresenter {
    private static final String TAG = AddZenlaVexWifiDevicePresenterImpl.class.getSimpleName();

    /**
     * Device being added; its MAC, model id and name are read by the bind flow, the online checks
     * and the countdown text.
     */
    private EntityDevice entityDevice;
    private DeviceBind deviceBind;
    private DeviceUnbind deviceUnbind;
    /**
     * Guards onUnbindResult; a bind result of 27 clears it so the repeated unbind is acted on
     * again.
     */
    private boolean isUnbindSuccess = false;//是否解绑成功
    /**
     * Checked before any bind result is handled, so a result arriving after success does nothing.
     */
    private boolean isBindSuccess = false;//是否绑定成功
    /**
     * Set by the countdown's onFinish and cleared on every tick; bind and unbind retries are
     * scheduled only while it is false.
     */
    private boolean isCountDownFinish = false;//是否倒计时结束
    /**
     * Carries the 2-second retry posts; onDestroy removes everything still queued on it.
     */
    private Handler mHandler = new Handler();
    private CountDownTimer countDownTimer;
    /**
     * Scanned networks, at most one entry per SSID, filled by addEntityWifi.
     */
    private List<EntityWifi> entityWifis = new ArrayList<>();
    private DeviceHttpModel deviceHttpModel;

    public AddZenlaVexWifiDevicePresenterImpl() {
        deviceHttpModel = new DeviceHttpModel();
    }

    private AddZenlavexWifiDeviceFragment getView() {
        return mView;
    }

    private Context getContext() {
        // Null once the view is detached; the callbacks check it before calling unBind or bind.
        return mView == null ? null : mView.getContext();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops queued bind or unbind retries so they cannot run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setEntityDevice(EntityDevice entityDevice) {
        this.entityDevice = entityDevice;
    }

    @Override
    public boolean judgeIsNewVersion(EntityDevice entityDevice) {
        if (entityDevice != null) {
            String softVer = entityDevice.getSoftwareVersion();
            String hardVer = entityDevice.getHardwareVersion();
            // The minimum major firmware version is 1 when the hardware version is exactly CT30
            // and 3 otherwise.
            int Version;
            if (hardVer != null && hardVer.equals("CT30")) {
                Version = 1;
            } else {
                Version = 3;
            }
            if (ProductManager.getInstance().isWiFiC1OrC1ProLockByModel(entityDevice.getModelId())) {
                return true;//c1 固件不做版本判断
            }
            if (softVer != null) {
                if (softVer.startsWith("v") && softVer.contains(".")) {
                    // Drops the leading v and the last character, splits on dots and keeps the
                    // first part: v3.1.2 becomes 3.1., giving 3, which passes the threshold of 3;
                    // v2.9.0 gives 2 and fails.
                    int isNewVer = Integer.parseInt(softVer.substring(1, softVer.length() - 1).split("\\.")[0]);
                    if (isNewVer >= Version) {
                        return true;
                    }
                }
            }
        }
        // Reached for a null device, a null version, or a version that lacks the leading v or a
        // dot.
        return false;
    }

    @Override
    public void bindDevice() {
        // Only builds the bind callback; no bind is sent until the unbind callback reports
        // success.
        deviceBind = new DeviceBind() {
            @Override
            public void onBindResult(String uid, long timestamp, int result, UserGatewayBind userGatewayBind) {
                LogUtils.e(TAG, "onBindResult result:" + result);
                stopBind();
                // Results are handled only until the first success.
                if (!isBindSuccess) {
                    if (result == 0) {//设备添加成功
                        // countDownCheckDeviceOnline must have run before a successful bind result
                        // arrives, because its timer is cancelled here.
                        countDownTimer.cancel();
                        isBindSuccess = true;
                        if (getView() != null) {
                            getView().bindSuccess();
                        }
                        EventBus.getDefault().post(new CloseEvent(AddDeviceActivity.class.getSimpleName()));
                        EventBus.getDefault().post(new CloseEvent(ProductActivity.class.getSimpleName()));
                    } else if (result == 27) {
                        LogUtils.e("重新解绑再绑定");
                        isUnbindSuccess = false;
                        if (entityDevice != null && deviceUnbind != null && getContext() != null) {
                            deviceUnbind.unBind(getContext(), entityDevice.getMac());
                        }
                    } else {//设备绑定失败
                        // Retries bind with the same uid every 2 seconds until the countdown
                        // finishes; the retry does nothing if the view has detached by then.
                        if (!isCountDownFinish) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() != null) {
                                        bind(getContext(), uid);
                                    }
                                }
                            }, 2 * 1000);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void unbindDevice() {
        // Only builds the unbind callback; startBind makes the first unBind call.
        deviceUnbind = new DeviceUnbind() {
            @Override
            public void onUnbindResult(String uid, long timestamp, int result) {
                MyLogger.wulog().i("onUnbindResult result:" + result);
                // Results after the first success are ignored, so a late retry cannot start a
                // second bind.
                if (!isUnbindSuccess) {
                    if (result == 0) {
                        isUnbindSuccess = true;
                        if (getContext() != null) {
                            // Uses the uid reported by the unbind result. deviceBind must already
                            // exist, which startBind ensures by building it first.
                            deviceBind.bind(getContext(), uid);
                        }
                    } else {
                        // Failed unbinds repeat every 2 seconds while the countdown still runs.
                        if (!isCountDownFinish) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() != null) {
                                        unBind(getContext(), uid);
                                    }
                                }
                            }, 2 * 1000);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void startBind() {
        // The bind callback is built before the unbind callback because a successful unbind calls
        // deviceBind directly.
        bindDevice();
        unbindDevice();
        if (entityDevice != null) {// 先解绑，解绑成功后再绑定
            if (deviceUnbind != null) {
                if (getContext() != null) {
                    deviceUnbind.unBind(getContext(), entityDevice.getMac());
                }
            }
        }
    }

    /**
     * 查询设备在线状态
     */
    @Override
    public void initCheckDeviceOnline() {
        // Without a device there is no MAC to query, so nothing is sent.
        if (entityDevice == null) return;
        deviceHttpModel.checkDeviceOnline(entityDevice.getMac(), new OnResultCallBack<DeviceHttpModel.DeviceOnlineResponse>() {
            @Override
            public void onResult(DeviceHttpModel.DeviceOnlineResponse deviceOnlineResponse) {
                String errorCode = deviceOnlineResponse.getErrorCode();
                int online = deviceOnlineResponse.getOnline();
                // errorCode is a numeric string. Only code 0 with online 1 counts as online; other
                // replies and failures are ignored until the next countdown tick asks again.
                if (Integer.valueOf(errorCode) == 0 && online == 1) {//设置在线
                    // Marks the device online in the local status table and posts a device view
                    // event before the view queries the status of this single MAC.
                    DeviceStatusDao.getInstance().updDeviceOnlineByUid(entityDevice.getMac(), 1);
                    ViewEvent.postViewEvent("device");
                    List<String> uids = new ArrayList<>();
                    uids.add(entityDevice.getMac());
                    if (getView() != null) {
                        getView().startQueryStatus(uids);
                    }
                }
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    /**
     * 倒计时30S 设备在线、绑定状态
     */
    @Override
    public void countDownCheckDeviceOnline() {
        // Runs 30000 ms with a tick every 2000 ms, and each tick repeats the online query.
        countDownTimer = new CountDownTimer(30000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Cleared on every tick, so a countdown restarted after one that finished lets
                // retries run again.
                isCountDownFinish = false;
                initCheckDeviceOnline();
                if (getView() != null) {
                    // Remaining time is shown in whole seconds by integer division: 27999 ms shows
                    // 27S.
                    getView().updateUI("正在连接配置" + entityDevice.getDeviceName() + "倒计时" + (millisUntilFinished / 1000) + "S");
                }
            }

            @Override
            public void onFinish() {
                // From here on, failed bind and unbind results stop scheduling retries.
                isCountDownFinish = true;
                if (getView() != null) {
                    getView().showTipDialog("设备添加失败");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 判断是否虚拟网关wifi 或者 欧瑞博通用wifi
     */
    @Override
    public boolean isContainsFilterSSID(String ssid) {
        // Returns true, meaning the network is filtered out, when the SSID contains the default AP
        // SSID or alink_ZENLAVEX.
        List<String> filterSSIDs = new ArrayList<>();
        filterSSIDs.add(ApConstant.AP_OTHER_DEFAULT_SSID);
        filterSSIDs.add("alink_ZENLAVEX");
        if (!StringUtil.isEmpty(ssid)) {
            for (String filterSSID : filterSSIDs) {
                if (ssid.contains(filterSSID)) {
                    return true;
                }
            }
        } else {
            // A null or empty SSID also counts as filtered, so addEntityWifi never stores it.
            return true;
        }
        return false;
    }

    @Override
    public void queryDeviceStatus(HubBindStatus hubBindStatus) {
        String wifiOwnerUserId = hubBindStatus.getUserId();
        String wifiFamilyId = hubBindStatus.getFamilyId();
        String currentUserId = UserCache.getCurrentUserId(getContext());
        String currentFamilyId = FamilyCache.getCurrentFamilyId();
        LogUtils.e(TAG, "userId:" + wifiOwnerUserId + ",currentUserId:" +
                currentUserId);
        if (hubBindStatus == null) {
            return;
        }
        // A device whose reported family is the current family is already bound here, so the user
        // is told and no bind starts.
        if (wifiFamilyId != null && wifiFamilyId.equals(currentFamilyId)) {//设备已绑定当前家庭
            if (getView() != null) {
                getView().showEmptyToast(getContext().getString(R.string.device_binded));
            }
            return;
        }
        boolean isShouldBind = false;
        boolean isC1Type = ProductManager.getInstance()
                .isWiFiC1OrC1ProLockByModel(entityDevice.getModelId());
        // For C1-type locks, an existing owner blocks auto-binding.
        if (isC1Type) {
            String wifiFamilyName = "";
            // The other family's name is looked up only when the owner is the current user and the
            // family differs, so the toast naming that family appears only in this case; a
            // different owner gets no toast.
            if (!StringUtil.isEmpty(wifiOwnerUserId) && wifiOwnerUserId.equals
                    (currentUserId)
                    && !StringUtil.isEmpty(wifiFamilyId) && !wifiFamilyId.equals(currentFamilyId)) {
                Family family = FamilyDao.getInstance().getFamily(wifiFamilyId);
                if (family != null) {
                    wifiFamilyName = family.getFamilyName();
                }
            }
            if (!StringUtil.isEmpty(wifiOwnerUserId)) {//已有用户的C1设备，不自动绑定
                if (!StringUtil.isEmpty(wifiFamilyName)) {//绑定过其他家庭，给出提示
                    String binded = String.format(getContext().getResources().getString(R.string.binded_other_family)
                            , wifiFamilyName);
                    if (getView() != null) {
                        getView().showEmptyToast(binded, CustomerToast.ToastType.Fail);
                    }
                }
            } else {
                // An unowned C1 lock is bound like any other device.
                isShouldBind = true;
            }
        } else {
            isShouldBind = true;
        }
        if (isShouldBind) {
            // startBind runs after 3 seconds on a new Handler tied to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startBind();
                }
            }, 3 * 1000);
        }
    }

    @Override
    public void addEntityWifi(EntityWifi entityWifi) {
        String ssid = entityWifi.getSsid();
        boolean isContains = isContainsFilterSSID(ssid);
        int index = -1;
        // Filtered or null SSIDs are dropped.
        if (ssid != null && !isContains) {
            boolean flag = isContainsSsid(ssid);
            int rssi = entityWifi.getRssi();
            // Stops at the first entry with the same SSID and records its index only when the new
            // scan is stronger.
            for (int i = 0; i < entityWifis.size(); i++) {//遍历list获取
                EntityWifi wifiItem = entityWifis.get(i);
                if (wifiItem.getSsid().equals(entityWifi.getSsid())) {//找到该wifi
                    if (rssi > wifiItem.getRssi()) {//该扫描到的信号强度更强，替换它
                        index = i;
                    }
                    break;
                }
            }
            if (!flag) {//不存在该wifi
                entityWifis.add(entityWifi);
            } else {
                // Replacing in place keeps the list order: with Home stored at -70, a new Home at
                // -60 replaces index 0, while a new Home at -80 leaves the list unchanged.
                if (index >= 0 && index < entityWifis.size()) {//存在最强信号值
                    entityWifis.remove(index);
                    entityWifis.add(index, entityWifi);
                }
            }
        }
    }

    /**
     * 是否存在该wifi
     */
    @Override
    public boolean isContainsSsid(String ssid) {
        // Matches SSIDs exactly; an empty list returns false.
        if (!CollectionUtils.isEmpty(entityWifis)) {
            for (EntityWifi wifi : entityWifis) {
                if (wifi.getSsid().equals(ssid)) {
                    return true;
                }
            }
        }
        return false;
    }
}
