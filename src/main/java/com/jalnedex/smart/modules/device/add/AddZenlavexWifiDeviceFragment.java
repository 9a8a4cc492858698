/*
 * Adds a Wi-Fi device by joining its hotspot, reading its device info, sending it the home Wi-Fi
 * credentials and then polling its bind status. Each stage is started from an anonymous callback
 * or from a message on the Handler, and all of them share the fields ssid, password, serverIp,
 * entityDevice, isSetWifi, isReFresh and tryGetWifiCount. The isSetWifi flag guards against
 * sending credentials twice, and it decides how a later receive error is handled. onViewCreated
 * passes the ssid and password fields, which initTitle reads from the arguments, to
 * setSsidAndPassword. onPause drops every queued message and cancels the hotspot scan, and onStart
 * may restart the scan.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlavex.homemate.ap.ApConfig;
import com.zenlavex.homemate.ap.ApGetDevice;
import com.zenlavex.homemate.ap.ApScanAndConnect;
import com.zenlavex.homemate.ap.ApWifiHelper;
import com.zenlavex.homemate.ap.EntityDevice;
import com.zenlavex.homemate.ap.EntitySetWifiResult;
import com.zenlavex.homemate.ap.EntityWifi;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.gateway.bindstatus.HubBindStatus;
import com.zenlavex.homemate.model.gateway.bindstatus.QueryHubBindStatus;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.device.presenter.AddZenlaVexWifiDevicePresenterImpl;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds an Zenlavex Wi-Fi device. The phone joins the device hotspot AP_SSID and reads the device
 * info. A new-version device gets the home Wi-Fi ssid and password straight away. An old-version
 * device first scans its own AP list until the target ssid shows up, and only then gets them.
 * Binding is confirmed afterwards through QueryHubBindStatus.
 */
public class AddZenlavexWifiDeviceFragment extends BaseSingleFragment<AddZenlaVexWifiDevicePresenterImpl> implements QueryHubBindStatus.OnQueryHubBindStatusListener, DeviceContract.AddZenlaVexWifiDeviceView {
    private static final String TAG = AddZenlavexWifiDeviceFragment.class.getSimpleName();

    /**
     * Message codes for handler: CHECK_SSID repeats the old-version AP scan, SEND_WIFI_DEVICE
     * sends the credentials, CHECK_IS_CONTAIN tests the scanned list, CONNECT counts connectTime
     * down, and RETRY_CHECK repeats the bind-status query.
     */
    private static final int CHECK_SSID = 1;
    private static final int SEND_WIFI_DEVICE = 2;
    private static final int CHECK_IS_CONTAIN = 3;
    private static final int CONNECT = 5;
    private static final int RETRY_CHECK = 6;

    /**
     * Hotspot name passed to the scan, and also the prefix that onStart checks against the current
     * SSID.
     */
    private static final String AP_SSID = "HomeMate_AP";
    private static final String PRODUCT = "product";
    private static final String SSID = "ssid";
    private static final String PASSWORD = "password";

    /**
     * Caps the CHECK_SSID rounds; the count rises before the test, so counts 1 to 4 rescan and the
     * fifth message ends the chain.
     */
    private static final int TRY_MAX_COUNT = 5;
    private static final int REQUEST_SET_WIFI = 1;

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;

    @BindView(R.id.iv_radar)
    ImageView mAddRadarIv;

    @BindView(R.id.tv_countdown)
    TextView countdownTv;

    @BindView(R.id.tv_add_tip)
    TextView addTipTv;

    /**
     * RETRY_CHECK queries only while countdownTime is above zero, and nothing here changes it from
     * 60. connectTime counts CONNECT messages: it is post-decremented, so with 20 the messages
     * that see 20 down to 1 reschedule and the one that sees 0 opens Wi-Fi settings, about 20 s
     * later.
     */
    private int countdownTime = 60;
    private int connectTime = 20;
    /**
     * When true, the toolbar back item pops without asking. stop() sets it and startScanAndConnect
     * clears it.
     */
    private boolean isFinish = false;
    private CountDownTimer countDownTimer;

    private Animation mRotateAnimation;

    private ApScanAndConnect apScanAndConnect;
    private ApWifiHelper apWifiHelper;
    private ApGetDevice apGetDevice;
    private EntityDevice entityDevice;
    private ApConfig apConfig;
    private QueryHubBindStatus mQueryHubBindStatus;

    /**
     * Address reported by onConnected; every scanWifi request goes to it.
     */
    private String ssid;
    private String password;
    private String serverIp;
    private String securityType;
    /**
     * True once credentials are sent or queued: checkIsContain queues only while it is false, and
     * onReceiveError branches on it. isReFresh, while true, blocks checkIsContain; here it is only
     * reset to false.
     */
    private boolean isSetWifi;
    private int tryGetWifiCount;
    private boolean isReFresh;

    /**
     * Packs product, ssid and password into the arguments; initTitle reads the last two back.
     */
    public static AddZenlavexWifiDeviceFragment getInstance(CategoryBean.Product product, String ssid, String password) {
        AddZenlavexWifiDeviceFragment fragment = new AddZenlavexWifiDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRODUCT, product);
        bundle.putString(SSID, ssid);
        bundle.putString(PASSWORD, password);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Built with no Looper, so it runs on the looper of the thread that creates the fragment;
     * every delayed step of the flow runs through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_SSID:
                    // Each round rescans, tests the list 200 ms later and schedules the next round
                    // 6 s on; from checkEntityDevice the rescans fall at 10, 16, 22 and 28 s.
                    tryGetWifiCount++;
                    if (tryGetWifiCount < TRY_MAX_COUNT) {
                        // 当checkSsid超时时， 调获取网关ap列表
                        apConfig.scanWifi(serverIp);
                        // Removing first keeps only one pending list check.
                        handler.removeMessages(CHECK_IS_CONTAIN);
                        handler.sendEmptyMessageDelayed(CHECK_IS_CONTAIN, 200);

                        handler.sendEmptyMessageDelayed(CHECK_SSID, 6 * 1000);
                    }
                    break;
                case SEND_WIFI_DEVICE:
                    // Marks the credentials as sent and ends the rescan chain; the current server
                    // domain and the current family's idc go along, as in the new-version path.
                    isSetWifi = true;
                    handler.removeMessages(CHECK_SSID);
                    String server = HostManager.getCurrentServerDomain();
                    int familyIdc = FamilyManager.getFamilyIdc(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
                    apConfig.setWifi(ssid, password, server, familyIdc);
                    break;
                case CHECK_IS_CONTAIN:
                    checkIsContain();
                    break;
                case CONNECT:
                    // With connectTime 1 the test passes and leaves 0; the next message finds 0,
                    // takes the else branch and opens settings.
                    if (connectTime-- > 0) {
                        handler.sendEmptyMessageDelayed(CONNECT, 1000);
                    } else {
                        try {
                            // Opens the system Wi-Fi settings by action string; a failure such as
                            // no matching activity is only printed.
                            Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                            startActivityForResult(wifiSettingsIntent, REQUEST_SET_WIFI);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case RETRY_CHECK:
                    // Queries by the device MAC, so entityDevice must already have been set by
                    // onGetDevice.
                    if (countdownTime > 0) {
                        List<String> timerList = new ArrayList<>();
                        timerList.add(entityDevice.getMac());
                        mQueryHubBindStatus.queryHubBindStatus(timerList);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On API 27 the SSID comes from the active network's extra info, or "<unknown ssid>" when
     * nothing connected gives it; that value fails onStart's prefix test. Elsewhere WifiManager
     * supplies it, with quotes kept below API 19 and stripped from 19 on, so "\"HomeMate_AP\""
     * becomes HomeMate_AP.
     */
    private String getSSID() {
        if (Build.VERSION.SDK_INT > 26 && Build.VERSION.SDK_INT < 28) {
            if (Build.VERSION.SDK_INT == 27) {

                ConnectivityManager connManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connManager.getActiveNetworkInfo();

                if (netInfo != null && netInfo.isConnected() && netInfo.getExtraInfo() != null) {
                    return netInfo.getExtraInfo().replace("\"", "");
                }
            }

            return "<unknown ssid>";


        } else {
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();


            if (Build.VERSION.SDK_INT < 19) {

                return wifiInfo.getSSID();

            } else {

                return wifiInfo.getSSID().replace("\"", "");

            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The 10 s fallback must not touch the views once they are gone. The presenter's 30 s
        // online countdown and its bind retries end with the screen too.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mPresenter.onDestroy();
    }

    /**
     * The linear interpolator keeps the radar spin at an even speed.
     */
    private void initRadarView() {
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        mRotateAnimation.setInterpolator(linearInterpolator);
        mAddRadarIv.startAnimation(mRotateAnimation);
    }

    /**
     * Marks the flow finished so back pops directly, and stops the spin; queued messages and the
     * scan are left as they are.
     */
    private void stop() {
        isFinish = true;
        mRotateAnimation.cancel();
        mAddRadarIv.clearAnimation();
    }

    /**
     * apWifiHelper must exist before initApScanAndConnect, which takes it, and all three callbacks
     * must be set before the scan starts. The security type is fixed to "WPA" for later
     * autoConnectWifi calls.
     */
    @Override
    protected void onViewCreated() {
        initRadarView();
        setSsidAndPassword(ssid, password, "WPA");

        apWifiHelper = new ApWifiHelper(getContext());
        mQueryHubBindStatus = new QueryHubBindStatus(getContext());
        mQueryHubBindStatus.setOnQueryHubBindStatusListener(this);

        initApScanAndConnect();
        initApGetDevice();
        initApConfig();

        startScanAndConnect(AP_SSID);

        // Fallback for when the hotspot is not joined within 10 s; onConnected and onDestroyView
        // cancel it. A tick shows elapsed seconds: l = 7400 gives 10 - 7 = 3. On finish it switches
        // to UnConnectWifiDeviceFragment after 1 s, which assumes the host is AddDeviceActivity; no
        // switch happens if the fragment has left its host by then.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                int currentTime = 10 - (int) l / 1000;
                countdownTv.setText(String.format(getString(R.string.connectDeviceTime), currentTime));
            }

            @Override
            public void onFinish() {
                countdownTv.setText(getString(R.string.unConnectDevice));
                ThreadUtil.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            ((AddDeviceActivity) getActivity()).showHideFragment(UnConnectWifiDeviceFragment.getInstance());
                        }
                    }
                }, 1000);
            }
        };
        countDownTimer.start();
    }

    /**
     * The back item pops at once after stop(); otherwise it asks first and stops the spin on
     * confirm. The right item only disables the toolbar.
     */
    @Override
    protected void initTitle() {
        mToolbar.setCenterText(getString(R.string.add_device));
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        mToolbar.setLeftItemImage(R.drawable.icon_back_white);
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinish) {
                    popBackCurrent();
                } else {
                    showConfirmDialog(getString(com.symevel.business.R.string.tip), "设备添加中,是否确认退出?", getString(com.symevel.business.R.string.sure), new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            stop();
                            popBackCurrent();
                        }
                    });
                }

            }
        });
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbar.setEnabled(false);
            }
        });

        // Credentials come from getInstance's arguments; onViewCreated passes them on to
        // setSsidAndPassword.
        ssid = getArguments().getString(SSID);
        password = getArguments().getString(PASSWORD);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_wifi_device;
    }

    @Override
    protected AddZenlaVexWifiDevicePresenterImpl createPresenter() {
        return new AddZenlaVexWifiDevicePresenterImpl();
    }

    /**
     * Empty body, so a back press routed here does nothing; leaving goes through the toolbar back
     * item.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Replaces the values used by setWifi and autoConnectWifi; no check is made, so nulls pass
     * through.
     */
    public void setSsidAndPassword(String ssid, String password, String securityType) {
        this.ssid = ssid;
        this.password = password;
        this.securityType = securityType;
    }



    /**
     * Clearing isFinish makes back ask for confirmation again. If called before
     * initApScanAndConnect, it only logs.
     */
    public void startScanAndConnect(String apName) {
        isFinish = false;
        if (apScanAndConnect != null) {
            updateUI("开始连接设备热点");
            apScanAndConnect.start(false, apName);
        } else {
            LogUtils.e(TAG, "apScanAndConnect is null");
        }
    }

    /**
     * 1、根据 AP_SSID 去连接设备热点
     *
     */
    private void initApScanAndConnect() {
        apScanAndConnect = new ApScanAndConnect(getContext(), apWifiHelper) {
            @Override
            public void onStartScan() {

                LogUtils.e(TAG, "onStartScan()");
            }

            @Override
            public void onScanEmpty() {
                LogUtils.e(TAG, "onScanEmpty()");
            }

            @Override
            public void onStartConnect(String ssid) {
                LogUtils.e(TAG, "onStartConnect()" + "-ssid:" + ssid);
            }

            @Override
            public void onConnected(String ssid, String serverIp) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countdownTv.setText("");
                }
                addTipTv.setText("连接设备热点成功，开始获取设备信息，区别新旧版本");
                LogUtils.e(TAG, "onConnected() ip=" + serverIp);
                // The outer-class qualifier is needed because the parameter serverIp shadows the
                // field.
                AddZenlavexWifiDeviceFragment.this.serverIp = serverIp;
                if (entityDevice == null) {
                    addTipTv.setText("重新获取设备信息");
                    apGetDevice.getDevice(serverIp);
                } else {
                    checkEntityDevice();
                }

            }

            @Override
            public void onTimeout() {
                addTipTv.setText("连接设备热点超时");
            }
        };
    }

    /**
     * 2、从设备热点获取设备信息
     */
    private void initApGetDevice() {
        apGetDevice = new ApGetDevice() {
            @Override
            protected void onGetDevice(EntityDevice ed) {
                LogUtils.e(TAG, "ApGetDevice  ： " + GsonUtils.toJsonString(ed));
                if (ed != null) {
                    entityDevice = ed;
                    mPresenter.setEntityDevice(entityDevice);
                    updateUI("连接" + entityDevice.getDeviceName() + ".....");
                    checkEntityDevice();
                } else {
                    LogUtils.e(TAG, "获取的设备getEntityDevice is NULL");
                }
            }

            @Override
            protected void onTimeOut() {
                updateUI("连接设备超时");
            }

            @Override
            public void onConnectFail() {
                showEmptyToast("连接异常");
            }

            @Override
            public void onSendFail() {
            }

            @Override
            public void onReceiveError() {
                showEmptyToast("数据异常");
                LogUtils.e(TAG, "ApGetDevice  ： onReceiveError");
            }
        };
    }

    /**
     * New-version devices get credentials at once. Old-version ones reset the retry state and
     * first test the list the presenter already holds; if the ssid is missing, they scan, test
     * again 200 ms later and start the CHECK_SSID chain after 10 s.
     */
    private void checkEntityDevice() {
        if (entityDevice != null) {
            boolean isNewVersion = mPresenter.judgeIsNewVersion(entityDevice);
            updateUI("检查设备版本");
            if (isNewVersion) {
                isSetWifi = true;
                String server = HostManager.getCurrentServerDomain();
                int familyIdc = FamilyManager.getFamilyIdc(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
                apConfig.setWifi(ssid, password, server, familyIdc);
            } else {
                isReFresh = false;
                isSetWifi = false;
                tryGetWifiCount = 0;
                boolean isContain = checkIsContain();
                if (!isContain) {
                    apConfig.scanWifi(serverIp);
                    handler.removeMessages(CHECK_IS_CONTAIN);
                    handler.sendEmptyMessageDelayed(CHECK_IS_CONTAIN, 200);
                    handler.sendEmptyMessageDelayed(CHECK_SSID, 1000 * 10);
                }

            }
        }
    }


    /**
     * Replies from the device hotspot: scan results feed the presenter's list, and setWifi replies
     * decide between rejoining home Wi-Fi and scanning again.
     */
    private void initApConfig() {
        apConfig = new ApConfig() {
            @Override
            public void onConnectFail() {
                showEmptyToast("连接异常", CustomerToast.ToastType.Fail);
            }

            @Override
            public void onSendFail() {
                // A failed send ends the rescan chain.
                handler.removeMessages(CHECK_SSID);
            }

            @Override
            protected void onScanWifi(EntityWifi entityWifi) {
                // Each scan result is added to the presenter's list and the ssid is tested again
                // right away.
                mPresenter.addEntityWifi(entityWifi);
                checkIsContain();
                LogUtils.e(TAG, "onScanWifi");
            }

            /**
             * 设置wifi账号密码的结果回调
             * @param entitySetWifiResult
             */
            @Override
            protected void onSetWifi(EntitySetWifiResult entitySetWifiResult) {
                LogUtils.e(TAG, "onSetWifi");
                // Result 0 makes the phone rejoin the home network with the stored credentials.
                // Result 404 clears isSetWifi, rescans and retests, which may queue
                // SEND_WIFI_DEVICE again. Other results are ignored.
                if (entitySetWifiResult.getResult() == 0) {
                    updateUI("设备配置wifi密码成功");

                    apWifiHelper.autoConnectWifi(ssid, password, securityType);
                } else if (entitySetWifiResult.getResult() == 404) {
                    isSetWifi = false;
                    apConfig.scanWifi(serverIp);

                    handler.removeMessages(CHECK_IS_CONTAIN);
                    handler.sendEmptyMessageDelayed(CHECK_IS_CONTAIN, 200);
                }
            }

            @Override
            public void onReceiveError() {
                LogUtils.e(TAG, "ApConfig  ： onReceiveError");
                // Before credentials are sent, an error is reported and rescans stop; after, the
                // presenter starts watching for the device coming online.
                if (isSetWifi == false) {
                    addTipTv.setText("网络设置失败");
                    handler.removeMessages(CHECK_SSID);
                } else {
                    mPresenter.countDownCheckDeviceOnline();
                }
            }

            @Override
            protected void timeOut() {
                // Even on timeout the phone rejoins the home network.
                apWifiHelper.autoConnectWifi(ssid, password, securityType);

                addTipTv.setText("网络设置超时");
            }
        };
    }

    /**
     * Queues SEND_WIFI_DEVICE only when isReFresh is false, credentials are not yet sent and the
     * presenter's list holds ssid. isSetWifi is set before the 500 ms delay, so repeat calls from
     * onScanWifi and CHECK_IS_CONTAIN queue it at most once. Returns true only when it queued.
     */
    private boolean checkIsContain() {
        if (!isReFresh) {
            if (isSetWifi == false) {
                if (mPresenter.isContainsSsid(ssid)) {
                    if (handler != null) {
                        isSetWifi = true;
                        handler.sendEmptyMessageDelayed(SEND_WIFI_DEVICE, 500);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null drops every pending message, including the rescan chain and RETRY_CHECK;
        // the 10 s fallback timer keeps running.
        handler.removeCallbacksAndMessages(null);
        if (apScanAndConnect != null) {
            apScanAndConnect.cancel();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only if the phone is still on a device hotspot, whose name starts with AP_SSID
        // as ApScanAndConnect matches it. Otherwise the flow stays stopped after a pause.
        if (getSSID().startsWith(AP_SSID)) {
            startScanAndConnect(AP_SSID);
        }
    }

    @Override
    public void updateUI(String msg) {
        addTipTv.setText(msg);
    }

    /**
     * Runs a bind-status query on the list the presenter chooses; the answer comes back in
     * onQueryHubBindStatus.
     */
    @Override
    public void startQueryStatus(List<String> reAddList) {
        mQueryHubBindStatus.queryHubBindStatus(reAddList);
    }


    @Override
    public void bindSuccess() {
        showEmptyToast(getString(R.string.bindSuccess), CustomerToast.ToastType.Success);
        finishActivity();
    }

    @Override
    public void onQueryHubBindStatus(int result, List<HubBindStatus> hubBindStatuses) {
        // On success only the first status goes to the presenter, and an empty or null list does
        // nothing. The two listed codes schedule one RETRY_CHECK after 2 s, replacing any pending
        // one; every other code is shown as an error.
        if (result == 0) {
            if (hubBindStatuses != null && hubBindStatuses.size() > 0) {
                mPresenter.queryDeviceStatus(hubBindStatuses.get(0));
            }
        } else if (result == 10258 || result == 10322) {
            if (handler != null) {
                // 查询绑定状态超时
                LogUtils.e("查询绑定状态超时，重新尝试");
                handler.removeMessages(RETRY_CHECK);
                handler.sendEmptyMessageDelayed(RETRY_CHECK, 2000);
            }
        } else {
            showErrorCode(result);
        }
    }


}
