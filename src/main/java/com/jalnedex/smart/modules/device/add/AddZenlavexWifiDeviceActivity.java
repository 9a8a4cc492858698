/*
 * Drives a Wi-Fi device onboarding through callbacks rather than one linear method. initView reads
 * the home SSID and password, builds the hotspot, device-info and config helpers, then joins the
 * device hotspot. onConnected fetches the device info, and checkEntityDevice either sends the
 * credentials at once or scans the networks the device can see until the home SSID shows up. A
 * config result of 0 reconnects the phone to home Wi-Fi, and bind-status replies are handed to the
 * presenter. The isSetWifi and isReFresh flags keep the credentials from being queued more than
 * once.
 */
package com.jalnedex.smart.modules.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.device.presenter.AddORBWifiDevicePresenterImpl;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds an Zenlavex Wi-Fi device. The phone joins the device's own hotspot and reads the device info.
 * It then sends the home Wi-Fi credentials to the device and reconnects the phone to that Wi-Fi.
 */
public class AddZenlavexWifiDeviceActivity extends BaseActivity<AddORBWifiDevicePresenterImpl> implements QueryHubBindStatus.OnQueryHubBindStatusListener, DeviceContract.AddWifiDeviceView {
    /**
     * Log tag passed to every LogUtils call in this activity.
     */
    private static final String TAG = AddZenlavexWifiDeviceActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.iv_radar)
    ImageView mAddRadarIv;
    @BindView(R.id.tv_countdown)
    TextView countdownTv;
    @BindView(R.id.tv_add_tip)
    TextView addTipTv;
    /**
     * RETRY_CHECK only queries the bind status while this is above zero.
     */
    private int countdownTime = 60;
    /**
     * Each CONNECT message uses one unit. Starting at 20, ticks at 20..1 reschedule after 1 s, and
     * the 21st handling sees 0 and opens the system Wi-Fi settings, about 20 s after the first
     * CONNECT.
     */
    private int connectTime = 20;
    /**
     * Intent extra keys written by buildIntent; initTitle reads back the SSID and password.
     */
    private final static String PRODUCT = "product";
    private final static String SSID = "ssid";
    private final static String PASSWORD = "password";
    private ApScanAndConnect apScanAndConnect;
    private ApGetDevice apGetDevice;
    private ApConfig apConfig;
    private ApWifiHelper apWifiHelper;
    private String serverIp;
    /**
     * Set by onGetDevice. Once set, a later onConnected reuses it instead of asking the device
     * again.
     */
    private EntityDevice entityDevice;
    /**
     * True once credentials are queued or sent. checkIsContain refuses to queue another send while
     * it is set, and onReceiveError uses it to choose between failing and checking online status.
     */
    private boolean isSetWifi;
    /**
     * checkIsContain does nothing while this is true; checkEntityDevice resets it to false.
     */
    private boolean isReFresh;
    private String ssid, password, securityType;
    /**
     * Counts CHECK_SSID rounds for the old-version path; checkEntityDevice resets it to 0.
     */
    private int tryGetWifiCount;
    private QueryHubBindStatus mQueryHubBindStatus;
    private Animation mRotateAnimation;

    private boolean isFinish = false;

    private CountDownTimer countDownTimer;
    private final static int TRY_MAX_COUNT = 5;  //尝试去获取周围wifi的最大次数
    private final static int REQUEST_SET_WIFI = 1;  //打开系统wifi设置页的请求码
    private final static int CHECK_SSID = 1;  //请求一次周围Wifi信息
    private final static int SEND_WIFI_DEVICE = 2;  //发送wifi信息给设备
    private final static int CHECK_IS_CONTAIN = 3;  //检查周围是否有需要添加的wifi热点

    private final static int CONNECT = 5;        //尝试连设备热点
    private final static int RETRY_CHECK = 6;    // 检查绑定状态
    private final static int COUNT = 1 * 60 * 1000;    //计时1分钟
    private final static int INTERNAL = 1000;          //每一妙显示一次

    /**
     * Every scan, send and retry step runs as a delayed message on this handler, so onDestroy can
     * drop all pending steps at once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_SSID:
                    // 请求设备AP热点，checkIsContain里面获取周围Wifi热点并过滤器中设置的wifi热点
                    tryGetWifiCount++;
                    // The counter is incremented before the compare. After a reset to 0, rounds 1
                    // to 4 rescan and round 5 stops the loop, so there are at most four rescans 6
                    // s apart.
                    if (tryGetWifiCount < TRY_MAX_COUNT) {
                        apConfig.scanWifi(serverIp);
                        // Dropping any queued check first keeps a single CHECK_IS_CONTAIN 200 ms
                        // after each scan.
                        handler.removeMessages(CHECK_IS_CONTAIN);
                        handler.sendEmptyMessageDelayed(CHECK_IS_CONTAIN, 200);

                        // Reschedules itself. The loop ends at the round limit, or when
                        // SEND_WIFI_DEVICE or onSendFail removes CHECK_SSID.
                        handler.sendEmptyMessageDelayed(CHECK_SSID, 6 * 1000);
                    }
                    break;
                case CHECK_IS_CONTAIN:
                    checkIsContain();
                    break;
                case SEND_WIFI_DEVICE:   //checkIsContain中发过来的消息
                    isSetWifi = true;
                    // Stops further scans now that the home SSID was found.
                    handler.removeMessages(CHECK_SSID);
                    // Same arguments as the new-version branch of checkEntityDevice: the current
                    // server domain and the idc of the current family.
                    String familyUUID = HostManager.getCurrentServerDomain();
                    int idc = FamilyManager
                            .getFamilyIdc(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
                    apConfig.setWifi(ssid, password, familyUUID, idc);
                    break;
                case RETRY_CHECK:
                    // Reached only from the retry branch of onQueryHubBindStatus. It queries a
                    // list holding just this device's MAC.
                    if (countdownTime > 0) {
                        List<String> macs = new ArrayList<>();
                        macs.add(entityDevice.getMac());
                        mQueryHubBindStatus.queryHubBindStatus(macs);
                    }
                    break;
                case CONNECT:
                    if (connectTime-- > 0) {
                        handler.sendEmptyMessageDelayed(CONNECT, 1000);
                    } else {
                        try {
                            // Hands the user the system Wi-Fi screen. Any exception, such as no
                            // activity for the action, is only printed.
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivityForResult(intent, REQUEST_SET_WIFI);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Packs the product and the home Wi-Fi credentials as extras; start this activity only through
     * this intent, or ssid and password stay null.
     */
    public static Intent buildIntent(Context context, CategoryBean.Product product, String ssid, String password) {
        Intent intent = new Intent(context, AddZenlavexWifiDeviceActivity.class);
        intent.putExtra(PRODUCT, product);
        intent.putExtra(SSID, ssid);
        intent.putExtra(PASSWORD, password);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_wifi_device;
    }

    @Override
    public void initView() {
        // Order matters: initTitle reads ssid and password from the intent before initData copies
        // them. initData also builds apScanAndConnect before startScanAndConnect uses it, or that
        // call only logs and nothing connects.
        initTitle();
        initRadarView();
        initData();
        startCountDown();
        startScanAndConnect("HomeMate_AP");
    }

    private void startCountDown() {
        // A 60 s timer with 1 s ticks, kept in a field so onDestroy can cancel it.
        countDownTimer = new CountDownTimer(COUNT, INTERNAL) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Drops every pending scan, send, retry and CONNECT step, and cancels the hotspot
        // connection when the screen closes. A pause keeps them, as nothing would start them again.
        // The presenter's 30 s online countdown and its bind retries end here too.
        handler.removeCallbacksAndMessages(null);
        if (apScanAndConnect != null) {
            apScanAndConnect.cancel();
        }
        presenter.onDestroy();
    }

    private void initData() {
        // The security type is fixed to WPA and later passed to autoConnectWifi for the reconnect
        // to home Wi-Fi.
        setSsidAndPassword(ssid, password, "WPA");
        // Must exist before initApScanAndConnect, which hands it to the scanner.
        apWifiHelper = new ApWifiHelper(this);
        mQueryHubBindStatus = new QueryHubBindStatus(this);
        mQueryHubBindStatus.setOnQueryHubBindStatusListener(this);
        initApScanAndConnect();
        initApGetDevice();
        initApConfig();
    }

    private void initTitle() {
        mToolbar.setCenterText(getString(R.string.add_device));
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        mToolbar.setLeftItemImage(R.drawable.icon_back_white);
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once stop has set isFinish, the back arrow closes at once. Before that it asks
                // for confirmation, and confirming stops the radar and closes.
                if (isFinish) {
                    finish();
                } else {
                    showConfirmDialog("设备添加中,是否确认退出?", getString(com.symevel.business.R.string.sure), new ConfirmDialog.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            stop();
                            finish();
                        }
                    });
                }
            }
        });
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right item only disables the toolbar.
                mToolbar.setEnabled(false);
            }
        });

        // Both values come from buildIntent and are null if the extras are absent.
        ssid = getIntent().getStringExtra(SSID);
        password = getIntent().getStringExtra(PASSWORD);
    }

    private void initRadarView() {
        //开始动画
        mRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        mRotateAnimation.setInterpolator(linearInterpolator);
        mAddRadarIv.startAnimation(mRotateAnimation);
    }

    private void stop() {
        // Makes the next back-arrow press close without the dialog.
        isFinish = true;
        mRotateAnimation.cancel();
        mAddRadarIv.clearAnimation();
    }

    @Override
    protected AddORBWifiDevicePresenterImpl createPresenter() {
        return new AddORBWifiDevicePresenterImpl(this);
    }


    /**
     * Overwrites all three values used by setWifi and autoConnectWifi.
     */
    public void setSsidAndPassword(String ssid, String password, String securityType) {
        this.ssid = ssid;
        this.password = password;
        this.securityType = securityType;
    }

    /**
     * 开始扫描并连接网络
     *
     * @param ssid SSID
     */
    public void startScanAndConnect(String ssid) {
        // Resets the flag so leaving during a new attempt asks for confirmation again.
        isFinish = false;
        if (apScanAndConnect != null) {
            updateUI("开始连接设备热点");
            apScanAndConnect.start(false, ssid);
        } else {
            LogUtils.e(TAG, "apScanAndConnect is null");
        }
    }

    /**
     * 初始化扫描连接类
     */
    private void initApScanAndConnect() {
        // Hotspot callbacks. Only onConnected moves the flow on; the others log or show text.
        apScanAndConnect = new ApScanAndConnect(this, apWifiHelper) {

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
                LogUtils.e(TAG, "onStartConnect()-ssid:" + ssid);
            }

            @Override
            public void onConnected(String ssid, String serverIp) {
                //判断是否为新版本
                addTipTv.setText("连接设备热点成功，开始获取设备信息，区别新旧版本");
                LogUtils.e(TAG, "onConnected() ip=" + serverIp);
                // Kept for every later scanWifi call to the device.
                AddZenlavexWifiDeviceActivity.this.serverIp = serverIp;
                // On the first connection the device info is requested; on a reconnect the stored
                // device goes straight to the version check.
                if (entityDevice == null) {
                    addTipTv.setText("重新获取设备信息");
                    apGetDevice.getDevice(serverIp);
                } else {
                    checkEntityDevice();
                }
            }

            @Override
            public void onTimeout() {
                // A timeout only updates the tip; nothing retries from here.
                addTipTv.setText("连接设备热点超时");
            }
        };
    }

    /**
     * 初始化获取设备信息类
     */
    private void initApGetDevice() {
        apGetDevice = new ApGetDevice() {

            @Override
            protected void onGetDevice(EntityDevice entityDevice) {
                LogUtils.e(TAG, ApGetDevice.class.getSimpleName() + "  ： " + GsonUtils.toJsonString(entityDevice));
                // A null device is only logged, so no further step starts from this callback.
                if (entityDevice != null) {
                    AddZenlavexWifiDeviceActivity.this.entityDevice = entityDevice;
                    // The presenter gets the device before the version check runs.
                    presenter.setEntityDevice(AddZenlavexWifiDeviceActivity.this.entityDevice);
                    updateUI("连接" + AddZenlavexWifiDeviceActivity.this.entityDevice.getDeviceName() + ".....");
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
            public void onSendFail() {
            }

            @Override
            public void onConnectFail() {
                showEmptyToast("连接异常");
            }

            @Override
            public void onReceiveError() {
                showEmptyToast("数据异常");
                LogUtils.e(TAG, ApGetDevice.class.getSimpleName() + "  ： " + "onReceiveError");
            }
        };
    }

    /**
     * Decides how credentials reach the device. For a new-version device, as judged by the
     * presenter, they are sent right away. Otherwise they are sent only after the device's scan
     * shows the home SSID.
     */
    private void checkEntityDevice() {
        if (entityDevice != null) {
            boolean isNewVersion = presenter.judgeIsNewVersion(entityDevice);
            updateUI("检查设备版本");
            //根据判断设备新旧版本
            if (isNewVersion) {
                //新版本的设备的处理逻辑
                isSetWifi = true;
                String familyUUID = HostManager.getCurrentServerDomain();
                int idc = FamilyManager
                        .getFamilyIdc(HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
                apConfig.setWifi(ssid, password, familyUUID, idc);
            } else {
                //旧版本的设备的处理逻辑
                isReFresh = false;
                isSetWifi = false;
                tryGetWifiCount = 0;
                if (!checkIsContain()) {
                    apConfig.scanWifi(serverIp);
                    handler.removeMessages(CHECK_IS_CONTAIN);
                    handler.sendEmptyMessageDelayed(CHECK_IS_CONTAIN, 200);
                    handler.sendEmptyMessageDelayed(CHECK_SSID, 10000);
                }
            }
        }
    }

    /**
     * 初始化配置类
     */
    private void initApConfig() {
        apConfig = new ApConfig() {

            @Override
            public void onSendFail() {
                // A failed send stops the scan rounds.
                handler.removeMessages(CHECK_SSID);
            }

            @Override
            public void onConnectFail() {
                showEmptyToast("连接异常");
            }

            @Override
            protected void onScanWifi(EntityWifi entityWifi) {
                // Each scanned network is handed to the presenter, then checked at once, so a
                // match can queue the send before the next timed check.
                presenter.addEntityWifi(entityWifi);
                checkIsContain();
                LogUtils.e(TAG, "onScanWifi");
            }

            @Override
            protected void onSetWifi(EntitySetWifiResult wifiResult) {
                LogUtils.e(TAG, "onSetWifi");
                // Result 0 reconnects the phone to home Wi-Fi. Result 404 clears isSetWifi and
                // rescans so checkIsContain can send again. Any other result does nothing here.
                if (wifiResult.getResult() == 0) {
                    updateUI("设备配置wifi密码成功");
                    //配置成功后自动连接手机原来的wifi
                    apWifiHelper.autoConnectWifi(ssid, password, securityType);
                } else if (wifiResult.getResult() == 404) {
                    isSetWifi = false;
                    apConfig.scanWifi(serverIp);
                    handler.removeMessages(CHECK_IS_CONTAIN);
                    handler.sendEmptyMessageDelayed(CHECK_IS_CONTAIN, 200);
                }
            }

            @Override
            public void onReceiveError() {
                LogUtils.e(TAG, ApConfig.class.getSimpleName() + "  ： " + "onReceiveError");
                // Before credentials were sent, the error ends the attempt and stops the scan
                // rounds. After sending, the presenter checks whether the device comes online.
                if (!isSetWifi) {
                    addTipTv.setText("网络设置失败");
                    handler.removeMessages(CHECK_SSID);
                } else {
                    presenter.countDownCheckDeviceOnline();
                }
            }

            @Override
            protected void timeOut() {
                // Even on timeout the phone is moved back to home Wi-Fi.
                apWifiHelper.autoConnectWifi(ssid, password, securityType);
                addTipTv.setText("网络设置超时");
            }

        };
    }

    /**
     * Returns true only when neither flag is set and the presenter's network list contains the
     * home SSID. isSetWifi is set before the 500 ms delay, so the several paths that call this
     * (the timed check, onScanWifi, checkEntityDevice) queue just one SEND_WIFI_DEVICE.
     */
    private boolean checkIsContain() {
        if (!isReFresh && !isSetWifi) {
            if (presenter.isContainsSsid(ssid)) {
                if (handler != null) {
                    isSetWifi = true;
                    handler.sendEmptyMessageDelayed(SEND_WIFI_DEVICE, 500);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    public void updateUI(String tip) {
        // Also called by the presenter through the view contract to show progress text.
        addTipTv.setText(tip);
    }

    /**
     * Presenter entry point for a bind-status query; the reply arrives in onQueryHubBindStatus.
     */
    @Override
    public void startQueryStatus(List<String> macs) {
        mQueryHubBindStatus.queryHubBindStatus(macs);
    }

    /**
     * System back is ignored, so only the toolbar arrow leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onQueryHubBindStatus(int resultCode, List<HubBindStatus> hubBindStatuses) {
        // On success only the first status is passed to the presenter, and an empty or null list
        // is ignored.
        if (resultCode == 0) {
            if (hubBindStatuses != null && hubBindStatuses.size() > 0) {
                presenter.queryDeviceStatus(hubBindStatuses.get(0));
            }
        } else if (resultCode == 10258 || resultCode == 10322) {
            if (handler != null) {
                LogUtils.e("查询绑定状态超时，重新尝试");
                handler.removeMessages(RETRY_CHECK);
                handler.sendEmptyMessageDelayed(RETRY_CHECK, 2000);
            }
        } else {
            showErrorCode(resultCode);
        }
    }
}
