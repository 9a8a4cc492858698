/*
 * A started background service that wires up app-wide components when it is created and then
 * reacts to login, reconnect, server data load, heartbeat, family change, message, network, locale
 * and shake callbacks. onCreate sets up the login helper, handler, heartbeat cycle and shake
 * detector, and registers with the reconnect registry and the server loader. Each onStartCommand
 * publishes the instance through ViCenterServiceHolder, runs ViCenterInitTask on the thread pool,
 * restarts MoonService for a logged-in user, starts the widget services and adds the login
 * listener. onDestroy removes listeners and receivers, then starts the service again unless
 * AppTool.isStopService says it should stay stopped.
 */
package com.zenlavex.homemate.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.sensor.shake.ShakeDetector;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AppNaviTab;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.broadcastreceiver.PhoneScreenReceiver;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetChangeHelper;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadserver.LoadServerCache;
import com.zenlavex.homemate.core.load.loadserver.OnLoadServerListener;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.core.reconnect.ReconnectAction;
import com.zenlavex.homemate.core.reconnect.ReconnectActionCallback;
import com.zenlavex.homemate.core.reconnect.ReconnectCallbackRegistry;
import com.zenlavex.homemate.core.reconnect.ReconnectHelper;
import com.zenlavex.homemate.core.task.TaskQueue;
import com.zenlavex.homemate.dao.AppNaviTabDao;
import com.zenlavex.homemate.dao.AppSettingDao;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.event.login.Login365Event;
import com.zenlavex.homemate.image.ImageManager;
import com.zenlavex.homemate.model.GetAppInfo;
import com.zenlavex.homemate.model.GetDeviceDesc;
import com.zenlavex.homemate.model.automation.LocationAutomation;
import com.zenlavex.homemate.model.base.SingletonHelper;
import com.zenlavex.homemate.model.family.CheckFamilyChange;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.heartbeat.HeartbeatCycle;
import com.zenlavex.homemate.model.heartbeat.OnTrickHeatbeatListener;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.OnLoginListener;
import com.zenlavex.homemate.model.main.MainEvent;
import com.zenlavex.homemate.model.message.QueryLatestMessage;
import com.zenlavex.homemate.model.message.QueryUserMessage;
import com.zenlavex.homemate.sharedPreferences.ShakeSettingCache;
import com.zenlavex.homemate.sharedPreferences.WidgetCache;
import com.zenlavex.homemate.util.ActivityManager;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DataMigrationUtil;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.VibratorUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance receives every callback listed here, and Handler.Callback lets the handler deliver
 * delayed login messages back to handleMessage on the thread that created it.
 */
public class ViCenterService extends Service implements NetChangeHelper.NetChangeListener, OnLoginListener
        , ReconnectActionCallback, LoadTable.OnLoadTableListener, OnLoadServerListener
        , QueryLatestMessage.OnQueryLatestMessageListener, QueryUserMessage.OnQueryMessageCommonListener, OnTrickHeatbeatListener
        , CheckFamilyChange.OnFamilyChangedListener, ShakeDetector.ShakeListener,Handler.Callback {

    /**
     * One of the actions the local message receiver is registered for in registerReceivers.
     */
    public static final String ACTION_VI_CENTER = "viCenter_action";

    /**
     * These four strings are used twice: as intent actions, with setPackage, to start the widget
     * services, and as the class names that isServiceRunning compares against running services.
     * Both uses work only if each string equals the service's class name.
     */
    public static final String DEVICE_WIDGET_SERVICE = "com.zenlavex.homemate.common.appwidget.app.DeviceWidgetManageService";
    public static final String SINGLE_DEVICE_WIDGET_SERVICE = "com.zenlavex.homemate.common.appwidget.app.SingleDeviceWidgetManageService";
    public static final String SCENE_WIDGET_SERVICE = "com.zenlavex.homemate.common.appwidget.app.SceneWidgetManageService";
    public static final String SECURITY_WIDGET_SERVICE = "com.zenlavex.homemate.common.appwidget.app.SecurityWidgetManageService";
    private BroadcastReceiver messageReceiver;
    private PhoneScreenReceiver screenReceiver;
    private LocaleReceiver localeReceiver;
    private ReconnectHelper reconnectHelper;
    /**
     * Used in onLoginFinish. The delayed-notification branch is taken only when this is true, the
     * login result is 12 and the elapsed login time is not positive.
     */
    private boolean launching;
    /**
     * Tracks whether the Login action is still pending, so onLoginFinish processes a result once
     * and then removes the action.
     */
    SingletonHelper singletonHelper;
    /**
     * Login start time in milliseconds, subtracted from the current time in onLoginFinish.
     */
    long loginStartTime;
    /**
     * Started again with false when a server data load finishes with any result other than 0 or
     * 12.
     */
    HeartbeatCycle heartbeatCycle;
    private CheckFamilyChange familyChangeChecker;
    /** 传感器监控程序 */
    private ShakeDetector serviceWatcher;
    /**
     * Created in onCreate, so for a Service it runs on the main thread. It carries MSG_LOGIN_DELAY
     * messages to handleMessage.
     */
    private Handler handler;
    private static final int MSG_LOGIN_DELAY = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        // The logged cost covers only initAppComponents and registerReceivers, not the listener
        // setup that follows.
        long now = System.currentTimeMillis();
        MyLogger.commLog().d("mAppContext:" + getAppContext());
        // Creates login and handler before anything else. onStartCommand later adds the login
        // listener, and onLoginFinish posts to the handler.
        initAppComponents();
        registerReceivers();
        MyLogger.kLog().i("Cost " + (System.currentTimeMillis() - now) + "ms");
        singletonHelper = new SingletonHelper();
        heartbeatCycle = new HeartbeatCycle(getApplicationContext());
        heartbeatCycle.setOnTrickHeatbeatListener(this);
        familyChangeChecker = CheckFamilyChange.getInstance();
        familyChangeChecker.registerListener(this);
        // 注册摇一摇监听
        serviceWatcher = new ShakeDetector(this);
        serviceWatcher.setListener(this);
        // Added once per instance here and removed in onDestroy.
        ReconnectCallbackRegistry.getInstance().addCallback(this);
        LoadServer.getInstance(getAppContext()).addOnLoadServerListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 注册摇一摇监听
        if (serviceWatcher != null) {
            serviceWatcher.registerSensor();
        } else {
            serviceWatcher = new ShakeDetector(this);
            serviceWatcher.setListener(this);
        }
        // The extra key "intentSourcce" must match the spelling onDestroy uses when it restarts
        // the service. With no intent or no extra the source stays empty.
        String intentSource = "";
        if(intent!=null){
            if(intent.hasExtra("intentSourcce")){
                intentSource = intent.getStringExtra("intentSourcce");
            }
        }
        // The instance is published before the init task is submitted.
        ViCenterServiceHolder.getInstance().setService(this);
        ViCenterInitTask mInitTask = new ViCenterInitTask(this, intent, intentSource);
        // Initialization runs on the thread pool, so onStartCommand returns without waiting for
        // it.
        ZenlavexThreadPool.getInstance().submitTask(mInitTask);

        // For a logged-in user, MoonService is stopped and then started again, and the keep-alive
        // job is scheduled. A logged-out user gets neither.
        if (UserManager.getInstance(getAppContext()).isLogined()) {
            Intent moonService = new Intent(this, MoonService.class);
            stopService(moonService);
            ServiceLauncher.startServiceWithIntent(this, moonService);
            KeepLiveHelper.scheduleJob(getApplicationContext());
        } else {
            MyLogger.kLog().w("User is logout,don't start moonService.");
        }

        startWidgetServices();
        // Added on every start command and removed in unregisterListeners during onDestroy.
        login.addOnLoginListener(this);
        // START_STICKY asks Android to recreate the service after it is killed, possibly with a
        // null intent, which is why the intent is null-checked above.
        return START_STICKY;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Posts the login event that onLoginFinish delayed, using the result stored in arg1.
        // Returning false lets the Handler also run its own handleMessage.
        if(MSG_LOGIN_DELAY == msg.what){
            EventBus.getDefault().post(new MainEvent(new Login365Event(msg.arg1)));
        }
        return false;
    }

    /**
     * Each of the four widget services is started only if it is not already running and
     * WidgetCache reports that its widget has been added. setPackage limits the intent to this
     * app, because Android rejects fully implicit service intents.
     */
    private void startWidgetServices() {
        if (!isServiceRunning(ViHomeApplication.context, DEVICE_WIDGET_SERVICE)) {
            if (WidgetCache.isDeviceWidgetAdded()) {
                Intent appintent = new Intent();
                appintent.setAction(DEVICE_WIDGET_SERVICE);
                appintent.setPackage(getPackageName());
                ServiceLauncher.startServiceWithIntent(ViHomeApplication.context, appintent);
            }
        }
        if (!isServiceRunning(ViHomeApplication.context, SCENE_WIDGET_SERVICE)) {
            if (WidgetCache.isSceneWidgetAdded()) {
                Intent appintent = new Intent();
                appintent.setAction(SCENE_WIDGET_SERVICE);
                appintent.setPackage(getPackageName());
                ServiceLauncher.startServiceWithIntent(ViHomeApplication.context, appintent);
            }
        }
        if (!isServiceRunning(ViHomeApplication.context, SECURITY_WIDGET_SERVICE)) {
            if (WidgetCache.isSecurityWidgetAdded()) {
                Intent appintent = new Intent();
                appintent.setAction(SECURITY_WIDGET_SERVICE);
                appintent.setPackage(getPackageName());
                ServiceLauncher.startServiceWithIntent(ViHomeApplication.context, appintent);
            }
        }
        if (!isServiceRunning(ViHomeApplication.context, SINGLE_DEVICE_WIDGET_SERVICE)) {
            if (WidgetCache.isSingleDeviceWidgetAdded()) {
                Intent appintent = new Intent();
                appintent.setAction(SINGLE_DEVICE_WIDGET_SERVICE);
                appintent.setPackage(getPackageName());
                ServiceLauncher.startServiceWithIntent(ViHomeApplication.context, appintent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners and receivers are released first, so a restarted instance does not share
        // registrations with this one.
        unregisterListeners();
        unregisterReceivers();
        NetChangeHelper.getInstance(getAppContext()).removeListener(this);
        CheckFamilyChange.getInstance().unregisterListener(this);
        releaseLocationAutomation();
        // Unless AppTool.isStopService returns true, the service starts itself again and records
        // its own simple name as the intent source that onStartCommand reads.
        if (!AppTool.isStopService(this)) {
            MyLogger.commLog().e("Restart VicenterService.");
            Intent intent = new Intent(this, ViCenterService.class);
            intent.putExtra("intentSourcce", ViCenterService.class.getSimpleName());
            ServiceLauncher.startServiceWithIntent(this, intent);
        }
        // Removed after the restart request; the new instance adds its own callback in its
        // onCreate.
        ReconnectCallbackRegistry.getInstance().removeCallback(this);
        MyLogger.kLog().e("ViCenterService destroy" + this);
    }

    /**
     * 注册接收服务启动需要的广播
     */
    private void registerReceivers() {
        createMessageReceiver();
        // Local broadcasts travel only inside the app through LocalBroadcastManager, so the
        // screen-off action here matches only a locally sent broadcast. The system's screen-off
        // broadcast goes to screenReceiver below.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_VI_CENTER);
        intentFilter.addAction("LOAD_DATA");
        intentFilter.addAction("tableName");
        intentFilter.addAction("Login365");
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilter);
        screenReceiver = new PhoneScreenReceiver();
        IntentFilter intentFilterScreen = new IntentFilter();
        intentFilterScreen.addAction(Intent.ACTION_SCREEN_OFF);

        localeReceiver = new LocaleReceiver();
        IntentFilter intentFilterLocale = new IntentFilter();
        intentFilterLocale.addAction(Intent.ACTION_LOCALE_CHANGED);

        // A registration failure is logged rather than thrown, so onCreate carries on.
        try {
            registerReceiver(screenReceiver, intentFilterScreen);
            registerReceiver(localeReceiver, intentFilterLocale);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    private void unregisterReceivers() {
        // Uses separate try blocks, so a failure on the local receiver does not stop the system
        // receivers from being unregistered. unregisterReceiver throws if a receiver was never
        // registered.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        } catch (Exception ex) {
            MyLogger.commLog().e(ex);
        }
        try {
            unregisterReceiver(screenReceiver);
            unregisterReceiver(localeReceiver);
        } catch (Exception ex) {
            MyLogger.commLog().e(ex);
        }
    }

    private void createMessageReceiver() {
        messageReceiver = new ServiceActionReceiver(this);
    }

    //#region Initialize methods

    /**
     * 初始化组件
     */
    private void initAppComponents() {
        // Runs app initialization first, then creates the login helper and the handler that later
        // callbacks depend on.
        AppTool.initApp(getAppContext());
        initLogin();
        initHandler();
    }

    //#endregion

    Login login;

    private void initHandler() {
        handler = new Handler(this);
    }

    private void initLogin() {
        login = Login.getInstance(getAppContext());
    }

    /**
     * 重新连接服务器
     */
    private void reconnectIfNeeded() {
        // Reconnects only when the network is up and the phone is not on a device's Wi-Fi access
        // point. The helper is created lazily and then reused for later reconnects.
        if (NetUtil.isNetworkEnable(getAppContext())) {
            boolean wifiDeviceAP = NetUtil.isWifiDeviceAP(getAppContext());
            if (!wifiDeviceAP) {
                if (reconnectHelper == null) {
                    reconnectHelper = new ViCenterReconnectListener(this, getAppContext());
                }
                reconnectHelper.reconnectServer();
            } else {
                MyLogger.commLog().w("Phone connect homemate's ap,don't reconnect.");
            }
        } else {
            MyLogger.commLog().w("Net disconnect,do not reconnect.");
        }
    }

    /**
     * Called from onDestroy. It also removes this service from the LoadTable, LoadServer and
     * message query singletons.
     */
    final void unregisterListeners() {
        if (login != null) {
            login.removeOnLoginListener(this);
        }
        if (serviceWatcher != null) {
            serviceWatcher.unregisterSensor();
        }

        LoadTable.getInstance(getAppContext()).removeListener(this);
        LoadServer.getInstance(getAppContext()).removeListener(this);
        QueryLatestMessage.getInstance(getAppContext()).removeQueryLatestMessageListener(this);
        QueryUserMessage.getInstance(getAppContext()).removeQueryMessageCommonListener(this);
    }

    /**
     * Sent with sendBroadcast rather than the local manager, so the broadcast is not limited to
     * this app's LocalBroadcastManager.
     */
    final void sendInitFinishBroadcast() {
        MyLogger.commLog().d();
        Intent intent = new Intent("com.zenlavex.vihometv.service_init_finish_action");
        sendBroadcast(intent);
    }

    /**
     * Starts the family query through FamilysQueryCallback for the given uid, with 0 as the second
     * argument.
     */
    final void queryFamilies(String uid) {
        new FamilysQueryCallback(this).queryFamilys(uid, 0);
    }

    /**
     * Exceptions are printed and swallowed, so onLoginFinish goes on even if the automation check
     * fails.
     */
    public static void checkLocationAutomation() {
        try {
            LocationAutomation.getInstance().checkLocationAutomation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy. Exceptions are swallowed so the rest of the teardown still runs.
     */
    public static void releaseLocationAutomation() {
        try {
            LocationAutomation.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 优先使用Application的Context，为空时使用服务自身的ApplicationContext
     */
    final Context getAppContext() {
        Context appContext = ViHomeApplication.getAppContext();
        return appContext == null ? getApplicationContext() : appContext;
    }

    /**
     * Reads the latest local update time and passes it with the app source to the request. The
     * result callback is empty, so nothing here acts on the result.
     */
    final void loadDeviceDescs() {
        long latestUpdateTime = new DeviceDescDao().selLatestUpdateTime();
        new GetDeviceDesc() {
            @Override
            public void onGetDeviceDescsResult(int result, String message) {
            }
        }.startGetDeviceDescs(AppTool.getSource(getAppContext()), latestUpdateTime);
    }

    @Override
    public void onLoginFinish(int result) {
        // Result 0 counts as success. It triggers the location automation check and posts
        // MainEvent 15.
        if (result == 0) {
            MyLogger.kLog().d("Login success,ready to check location automation.");
            checkLocationAutomation();
            EventBus.getDefault().post(new MainEvent(15));
        }
        // A result is processed only while the Login action is still pending in singletonHelper.
        // If the action is already removed, the method returns before posting any event or sending
        // the broadcast.
        String viewKey = Login.class.getSimpleName();
        if (singletonHelper.isActionRemoved(viewKey)) {
            MyLogger.kLog().d("Login action is removed or not start.");
            return;
        } else {
            singletonHelper.removeAction(viewKey);
        }
        // Math.abs makes costTime at least 0, so the condition costTime <= 0 holds only when it is
        // exactly 0. For example, with loginStartTime equal to now, costTime is 0, delay is 0, and
        // result 12 is posted after 0 + 1000 = 1000 ms.
        long costTime = Math.abs(System.currentTimeMillis() - loginStartTime);
        if (launching && costTime <= 0L && result == 12) {
            long delay = 0L - costTime;
            MyLogger.commLog().w("还在Launch界面已经回调登录密码错误结果，等待" + delay + "ms" + "时间后通知主界面");
            // Earlier pending messages are removed, so only the latest delayed login result is
            // delivered.
            handler.removeMessages(MSG_LOGIN_DELAY);
            Message msg = handler.obtainMessage(MSG_LOGIN_DELAY);
            msg.arg1 = result;
            handler.sendMessageDelayed(msg, delay+1000);
        } else {
            EventBus.getDefault().post(new MainEvent(new Login365Event(result)));
        }
        // The same result is sent as both the login result and the server login result.
        broadcastLoginResult(result, result);
    }

    @Override
    public void onQueryFail(int result) {

    }

    @Override
    public void onTrickHeartbeat(boolean firstTrick) {
        MyLogger.kLog().d("firstTrick:" + firstTrick);
        // The first heartbeat tick is skipped. Every later tick checks that MoonService is
        // running.
        if (!firstTrick) {
            KeepLiveHelper.ensureMoonServiceRunning(getAppContext(), ViCenterService.class.getSimpleName());
        }
    }

    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        android.app.ActivityManager activityManager = (android.app.ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. On newer Android versions this list is
        // limited to the caller's own services, which includes the widget services checked here.
        List<android.app.ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // An exact class name match is required. Returns false for an empty list or no match.
            if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public void loadAppInfo(Context context) {
        // Returns immediately when the SDK flag is set. Otherwise the image manager is initialized
        // before app info is requested from the last local setting update time.
        if (Conf.ZENLAVEX_SDK) {
            return;
        }
        ImageManager.getInstance().init(context);
        GetAppInfo getAppInfo = new GetAppInfo();
        getAppInfo.setOnGetAppInfoListener(new AppInfoListener(this));
        getAppInfo.startGetAppInfos(AppTool.getSource(ViHomeApplication.getAppContext()), new AppSettingDao().getLastUpdateTime());
    }

    @Override
    public void onNetChanged() {
        // The network state is only logged. A reconnect is attempted only for a logged-in user.
        int netState = NetUtil.judgeNetConnect(getAppContext());
        MyLogger.commLog().d("Current net status is " + NetUtil.getNetStateStr(netState));
        if (UserManager.getInstance(getAppContext()).isLogined()) {
            reconnectIfNeeded();
        } else {
            MyLogger.kLog().w("User is logout,don't reconnect.");
        }
    }

    /**
     * 发送登录结果广播
     *
     * @param result            登录结果
     * @param serverLoginResult 登录服务器的结果
     */
    private void broadcastLoginResult(int result, int serverLoginResult) {
        MyLogger.commLog().d("result:" + result + " serverLoginResult:" + serverLoginResult);
        // Sent with sendBroadcast, like the init-finish broadcast, under the login finish action.
        Intent intent = new Intent("com.zenlavex.vihometv.login_finish_action");
        intent.putExtra("loginResult", result);
        intent.putExtra("loginServerResult", serverLoginResult);
        sendBroadcast(intent);
    }

    @Override
    public void onReconnectAction(ReconnectAction mostReconnectAction) {
        MyLogger.kLog().d("服务器重连成功，上传本地C1门锁记录到服务器");
        // Tasks are queued in order: the lock record upload first, then the reconnect login with
        // the reconnect action.
        new TaskQueue().add(new LockDoorUserUploadTask(this))
                .add(new ReconnectLoginTask(this, mostReconnectAction))
                .start();
    }

    @Override
    public void onLoadTableFinish(LoadTarget loadTarget, boolean hasData, int loadResult) {
        MyLogger.commLog().d("loadTarget:" + loadTarget + ",hasData:" + hasData + ",result:" + loadResult);
    }

    /**
     * 离线数据拉取完成后会回调此方法
     *
     * @param result
     */
    @Override
    public void onLoadServerFinish(String familyId, List<String> tableNames, int result) {
        MyLogger.commLog().d("tableNames:" + tableNames + ",result:" + result + ",this:" + this);
        // Result 0 runs ServiceTask on the thread pool for the loaded tables, result 12 does
        // nothing, and any other result starts the heartbeat cycle again with false.
        switch (result) {
            case 0:
                ServiceTask serviceTask = new ServiceTask(this, familyId, tableNames);
                ZenlavexThreadPool.getInstance().submitTask(serviceTask);
                break;
            case 12:
                break;
            default:
                if (heartbeatCycle != null) {
                    heartbeatCycle.startHeartbeatCycle(false);
                }
                break;
        }
    }

    /**
     * 绑定关系有重复或者有重新读取记录时，重新读取当前家庭所有数据
     */
    void reloadFamilyDataIfNeeded(String familyId, List<String> tableNames) {
        // Duplicate binds are checked only when the userGatewayBind table was among those loaded.
        // A full reload happens if duplicates were found or a reload record for the family was
        // already saved. For example, duplicates in families F1 and F2 save records for both, and
        // the current family reloads now.
        List<String> reloadFamilyIds = tableNames.contains("userGatewayBind") ? clearRepeatedGatewayBinds(familyId) : null;
        if (CollectionUtils.isNotEmpty(reloadFamilyIds)
                || LoadServerCache.isReloadServerAllDataRecord(familyId)) {
            MyLogger.kLog().d("需要重新读取当前家庭所有数据.familyId:" + familyId);
            // The record is removed before the reload, so one saved record causes only one full
            // reload.
            LoadServerCache.removeReloadServerAllDataRecord(familyId);
            LoadServer.getInstance(getAppContext()).loadServerAllData();
        }
    }

    /**
     * 删除其他家庭与当前家庭设备重复的绑定关系
     *
     * @return 需要重新读取所有数据的家庭，没有重复时返回null
     */
    private List<String> clearRepeatedGatewayBinds(String familyId) {
        // Binds belonging to other families that share a uid with the current family.
        List<UserGatewayBind> binds = UserGatewayBindDao.getInstance().selOtherFamilySameUid(familyId);
        if (CollectionUtils.isNotEmpty(binds)) {
            List<String> familyIds = new ArrayList<>(1);
            List<String> uids = new ArrayList<>(1);
            List<UserGatewayBind> repeatedBinds = new ArrayList<>(1);
            // familyIds collects each distinct family. uids and repeatedBinds keep only the first
            // bind seen for each uid. With binds (F1,U1), (F2,U1) and (F1,U2) this gives familyIds
            // [F1,F2] and repeatedBinds [(F1,U1),(F1,U2)].
            for (UserGatewayBind bind : binds) {
                String bindFamilyId = bind.getFamilyId();
                String uid = bind.getUid();
                if (!familyIds.contains(bindFamilyId)) {
                    familyIds.add(bindFamilyId);
                }
                if (!uids.contains(uid)) {
                    uids.add(uid);
                    repeatedBinds.add(bind);
                }
            }
            // Every affected family is marked for a full reload, and each kept bind's gateway is
            // cleared using that bind's own family id.
            for (String reloadFamilyId : familyIds) {
                LoadServerCache.saveReloadServerAllDataRecord(reloadFamilyId);
            }
            for (UserGatewayBind bind : repeatedBinds) {
                GatewayTool.clearGateway(ViHomeApplication.context, bind.getFamilyId(), bind.getUid());
            }
            MyLogger.kLog().d("本地数据库其他家庭与当前家庭设备重复的绑定关系有:" + binds);
            MyLogger.kLog().w("需要重新读取所有数据的家庭：:" + familyIds);
            MyLogger.kLog().w("需要删除的设备：" + uids);
            MyLogger.kLog().w("需要删除的绑定关系：" + repeatedBinds);
            return familyIds;
        }
        return null;
    }

    /**
     * Returns at the first voice tab found, true only when PhoneUtil.isCN() is true. Returns false
     * when there are no tabs or none of them is a voice tab.
     */
    private boolean hasVoiceTab() {
        //判断Tab是不是有声控
        boolean hasVoiceTab = false;
        AppNaviTabDao dao = new AppNaviTabDao();
        List<AppNaviTab> tabs = dao.getNaviTabs(Constant.SOURCE,
                AppTool.getAppVersionCode(getAppContext()));
        if (!CollectionUtils.isEmpty(tabs)) {
            for (int i = 0; i < tabs.size(); i++) {
                boolean isVoice = isVoiceTab(tabs.get(i));
                if (isVoice) {
                    // 当且仅当国内版并且该Tab有声控才有可能摇一摇，其余都不可能
                    if (PhoneUtil.isCN()) {
                        hasVoiceTab = true;
                    } else {
                        hasVoiceTab = false;
                    }
                    return hasVoiceTab;
                }
            }
            return hasVoiceTab;
        } else {
            return hasVoiceTab;
        }
    }

    @Override
    public void onShake() {
        MyLogger.kLog().d("摇一摇");
        // Acts only when the app is in the foreground, the user is logged in and PhoneUtil.isCN()
        // is true.
        if (ActivityManager.getInstance().isAppOnForeground()
                && UserManager.getInstance(getApplication()).isLogined()
                && PhoneUtil.isCN()) {
            //在数据迁移的时候不接受摇一摇
            boolean needShake = ShakeSettingCache.isAcceptShake(getApplication())
                    && !DataMigrationUtil.isDataMigrating();
            // hasVoiceTab is evaluated first, so the tab table is read even when needShake is
            // false.
            if (hasVoiceTab() && needShake) {
                VibratorUtil.setVirbratorInterval(getApplication());
                String activityPath = "com.zenlavex.homemate.common.main.MainActivity";
                //在App在前台的是MainActivity且接收声控指令启动语音界面
                if (ActivityManager.getInstance().isActivityRunning(activityPath)) {
                    //直接启动语音界面
                    ComponentName componentName = new ComponentName(this, "com.zenlavex.homemate.voice.VoiceActivity");
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes the extras of a matching
                    // existing PendingIntent get replaced. Sending it immediately starts the
                    // activity from the service.
                    PendingIntent contentIntent = PendingIntent
                            .getActivity(this, 0,
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                } else {
                    //打开LaunchActivity
                    ComponentName componentName = new ComponentName(this, "com.zenlavex.homemate.common.launch.LaunchActivity");
                    Intent intent = new Intent();
                    intent.putExtra("is_voice_control", true);
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent contentIntent = PendingIntent
                            .getActivity(this, 0,
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                }
            }
        }
    }

    private boolean isVoiceTab(AppNaviTab tab) {
        // voiceId stays empty unless viewId splits on the pipe, escaped because split takes a
        // regex, into exactly two parts with "id" first. For example, "id|voice_default" gives
        // true. Any other shape, or an exception, gives false.
        String voiceId = "";
        try {
            String viewId = tab.getViewId();
            if (viewId != null) {
                String[] strings = viewId.split("\\|");
                if (strings.length == 2) {
                    String str_1 = strings[0];
                    if ("id".equals(str_1)) {
                        voiceId = strings[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return voiceId.equalsIgnoreCase("voice_default");
    }

    @Override
    public void onFamilyChanged(List<Family> families) {
        MyLogger.kLog().d("familyList:" + families);
        // An empty family list sends the user to the family join screen.
        if (CollectionUtils.isEmpty(families)) {
            FamilyManager.gotoFamilyJoinActivity(this);
        }
    }

    @Override
    public void onLatestMessage(List<MessageLast> latestMessages) {
        // Posts ViewEvent 6 with "messageLast" for the current family, only when at least one
        // message arrived.
        if (latestMessages != null && latestMessages.size() > 0) {
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            EventBus.getDefault().post(new ViewEvent(currentFamilyId, 6, "messageLast", 0));
        }
    }

    @Override
    public void onQuerySecuritySuccess(List<MessageSecurity> securityLists, List<MessageCommon> messageCommons) {
        if(CollectionUtils.isNotEmpty(securityLists)){
            // 通知主界面已经更新安防消息数据
            EventBus.getDefault().post(new ViewEvent(FamilyManager.getCurrentFamilyId(), 10, "messageSecurity", 0));
        }
    }

    @Override
    public void onQuerySecurityFail(int result) {

    }

    /**
     * An inner class, so it can call this service's reconnectIfNeeded.
     */
    class LocaleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                MyLogger.kLog().i("onReceive Action=" + intent.getAction());
            } else {
                MyLogger.kLog().i("onReceive Action=null");
            }
            // On a locale change, a logged-in user gets a reconnect attempt, which still goes
            // through the network and access point checks.
            if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {// 系统语言变化
                MyLogger.kLog().i("Phone Lnguage Change");
                if (UserManager.getInstance(context).isLogined()) {
                    //重连服务器
                    reconnectIfNeeded();
                } else {
                    MyLogger.kLog().w("User is logout");
                }
            }
        }
    }

}
