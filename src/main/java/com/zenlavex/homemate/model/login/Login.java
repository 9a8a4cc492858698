/*
 * Coordinates one login attempt for the whole process and reports its outcome. login() arms a
 * two-minute timeout and asks LoginServer to log in, and LoginServer reports back through the
 * OnLoginServerListener methods. Those methods post a status to a main-thread handler. The handler
 * sends a token report on success, cancels the attempt, and passes the status to registered
 * listeners and a one-shot EventDataListener. If no result comes first, the timeout message
 * reports the last ClientLogin result instead.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.danale.account.DanaleLogoutBiz;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.core.GatewayPasswords;
import com.zenlavex.homemate.ble.record.BleLockRecordObserver;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.AppSettingDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.TokenReport;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.service.AlarmScheduler;
import com.zenlavex.homemate.service.ServiceLauncher;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class Login implements OnLoginServerListener {


    /**
     * 2 × 60 × 1000 = 120000 ms.
     */
    public static final int LOGIN_TIMEOUT = 2 * 60 * 1000;
    private static final int WHAT_CALLBACK = 1;
    private static final int WHAT_LOGIN_TIMEOUT = 12;
    /**
     * Process-wide instance, created lazily with double-checked locking on LOCK.
     */
    private static Login sLogin;
    private static final String LOCK = "loginLock";
    /**
     * Copy-on-write, so listeners can be added or removed while callback iterates over them.
     */
    private CopyOnWriteArraySet<OnLoginListener> onLoginListeners = new CopyOnWriteArraySet<>();
    private LoginServer loginServer;
    private Handler mHandler;
    private Context context;
    /**
     * Set by login() and used only to log how long the attempt took.
     */
    private long loginStartTime;

    /**
     * One-shot listener for the current attempt; callback clears it when a status is delivered.
     */
    private EventDataListener eventDataListener;

    private Login(Context context) {
        if (context != null) {
            // The application context is kept so the singleton does not hold on to a caller's
            // context. A null argument falls back to the app's global context.
            this.context = context.getApplicationContext();
        } else {
            MyLogger.kLog().e("Could not get context by param");
            this.context = ViHomeApplication.getAppContext();
        }
        initCallbackHandler();
        // LoginServer receives the context exactly as passed, not the application context.
        loginServer = new LoginServer(context);
    }

    /**
     * Returns the first instance ever built; context arguments on later calls are ignored.
     */
    public static Login getInstance(Context context) {
        if (sLogin == null) {
            synchronized (LOCK) {
                if (sLogin == null) {
                    sLogin = new Login(context);
                }
            }
        }
        return sLogin;
    }

    private void initCallbackHandler() {
        if (context == null) {
            MyLogger.kLog().e("context is null");
        }
        // Main-looper handler, so listeners, the service start and the token report are all
        // triggered on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case WHAT_CALLBACK:
                        int status = msg.arg1;
                        if (status == 0) {
                            //如果登录成功，进行tokenreport(token上报)
                            tokenReport();
                        }
                        // cancelLogin removes every queued message, including the timeout and any
                        // later callback. Only the first WHAT_CALLBACK of an attempt reaches the
                        // listeners.
                        cancelLogin();
                        callback(status);
                        break;
                    case WHAT_LOGIN_TIMEOUT:
                        // The attempt is cancelled and the last ClientLogin result is reported.
                        // Example: -1 becomes 10322, and any other value such as 12 passes through
                        // unchanged.
                        cancelLogin();
                        int clResult = loginServer.getClientLoginResult();
                        MyLogger.kLog().w("Login server timeout.clResult:" + clResult);
                        if (clResult == -1) {
                            clResult = 10322;
                        }
                        callback(clResult);
                        break;
                }
            }
        };
    }

    /**
     * Notifies every registered listener and then the one-shot listener. On status 0 it also
     * starts ViCenterService and turns on the energy remind alarm. The keep-alive job is scheduled
     * whatever the status.
     */
    private void callback(int status) {
        MyLogger.kLog().i("Login cost " + (System.currentTimeMillis() - loginStartTime) + "ms");
        if (CollectionUtils.isNotEmpty(onLoginListeners)) {
            OnLoginListener onLoginListener;
            for (Iterator<OnLoginListener> iterator = onLoginListeners.iterator();
                 iterator.hasNext(); ) {
                onLoginListener = iterator.next();
                if (onLoginListener != null) {
                    onLoginListener.onLoginFinish(status);
                }
            }
        }

        // The listener given for this login gets its result once; a later login's result is not its.
        EventDataListener listener = eventDataListener;
        eventDataListener = null;
        if (listener != null) {
            listener.onResultReturn(new BaseEvent(null, 0, status));
        }
        if (status == 0) {
            MyLogger.kLog().d("Start VicenterService");
            String intentSource = Login.class.getSimpleName();
            Intent intent = new Intent(context, ViCenterService.class);
            intent.putExtra("intentSourcce", intentSource);
            ServiceLauncher.startServiceWithIntent(context, intent);
            AlarmScheduler.setEnergyRemindAlarm(context, true);
        }
        //启动JobScheduler
        KeepLiveHelper.scheduleJob(context);
    }

    /**
     * Every result passes through the handler, so it reaches listeners on the main thread in the
     * order it was posted.
     */
    private void sendCallbackMessage(int status) {
        Message msg = mHandler.obtainMessage(WHAT_CALLBACK);
        msg.arg1 = status;
        mHandler.sendMessage(msg);
    }

    /**
     * null is ignored, and the set holds each listener only once.
     */
    public void addOnLoginListener(OnLoginListener onLoginListener) {
        if (onLoginListener != null) {
            onLoginListeners.add(onLoginListener);
        }
    }

    public void removeOnLoginListener(OnLoginListener onLoginListener) {
        if (CollectionUtils.isNotEmpty(onLoginListeners) && onLoginListener != null) {
            onLoginListeners.remove(onLoginListener);
        }
    }

    /**
     * Clears every pending handler message, cancels the server login and cancels all outstanding
     * request keys. After this, isLoginging() returns false.
     */
    public void cancelLogin() {
        MyLogger.kLog().d("Cancel login");
        mHandler.removeCallbacksAndMessages(null);
        loginServer.cancelLoginServer();
        RequestKeyX.getInstance(context).cancelAllRequestKey();
    }

    /**
     * True from login() until the timeout fires or a result or cancel removes the pending timeout
     * message.
     */
    public boolean isLoginging() {
        // 登录超时消息未发出前，表示正在登录
        return mHandler != null && mHandler.hasMessages(WHAT_LOGIN_TIMEOUT);
    }

    public void login(LoginParam loginParam) {
        // Cached gateway passwords are cleared before each attempt.
        GatewayPasswords.clearCachedPassword();
        loginStartTime = System.currentTimeMillis();
        MyLogger.kLog().d("loginParam:" + loginParam);
        // The timeout is armed before the network check, so the no-network result also goes
        // through the handler, where cancelLogin disarms it again.
        startSetLoginTimeout();
        if (!NetUtil.isNetworkEnable(context)) {
            sendCallbackMessage(10319);
            return;
        }
        // Any previous server login is cancelled before this object registers as listener and
        // starts a new one.
        loginServer.cancelLoginServer();
        loginServer.setOnLoginServerListener(this);
        loginServer.loginServer(loginParam);

        // A failure of this extra logout, whether Exception or Error, is only logged or printed
        // and does not stop the login already started.
        if (isSupportDanale()) {
            //保证登录的时候，已经退出大拉云。
            try {
                new DanaleLogoutBiz().logoutDanale();
            } catch (Exception e) {
                MyLogger.commLog().w(e.getMessage());
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Success is reported through onLoadServerResult instead.
     */
    @Override
    public void onLoginServerSuccess(String userId) {
        //不在此时进行处理
    }

    @Override
    public void onLoadServerResult(int result) {
        // Status 0 is posted whatever result is. The lock-status check below runs only for result
        // 0, on the calling thread, for devices of type 107 in the current family whose uid
        // ProductManager treats as a hub.
        sendCallbackMessage(0);
        if (result == 0) {
            String familyId = FamilyManager.getCurrentFamilyId();
            List<Device> devices = DeviceDao.getInstance().getDevicesByDeviceType(familyId, 107);
            if (CollectionUtils.isNotEmpty(devices)) {
                ProductManager productManagerInstance = ProductManager.getInstance();
                for (Device d : devices) {
                    if (productManagerInstance.isHubByUid(d.getUid())) {
                        BleLockRecordObserver.getInstance().checkBleLockStatusChange(familyId, d);
                    }
                }
            }
        }
    }

    @Override
    public void onLoginServerFail(int result) {
        MyLogger.kLog().w("Fail to login server.result:" + result);
        // The failure result is posted unchanged; for example, a result of 12 reaches listeners as
        // 12.
        sendCallbackMessage(result);
    }

    private void startSetLoginTimeout() {
        // Removing the old message first leaves exactly one timeout pending.
        stopCheckLoginTimeout();
        mHandler.sendEmptyMessageDelayed(WHAT_LOGIN_TIMEOUT, LOGIN_TIMEOUT);
    }

    private void stopCheckLoginTimeout() {
        mHandler.removeMessages(WHAT_LOGIN_TIMEOUT);
    }


    /**
     * The token report result is only logged.
     */
    private void tokenReport() { //token上报
        TokenReport tokenReport = new TokenReport(context) {
            @Override
            public void onTokenReportResult(int result) {
                MyLogger.kLog().d("result:" + result);
            }
        };
        tokenReport.startTokenReport();
    }

    /**
     * 判断是否支持大拉。
     *
     * @return 是/否
     */
    private boolean isSupportDanale() {
        // When AppTool.isHomeMateBySource() is true, the extra logout is always done. Otherwise it
        // depends on the "Android" app setting for Constant.SOURCE having a non-empty DaLa core
        // code, and a missing setting means no.
        if (!AppTool.isHomeMateBySource()) {
            AppSettingDao appSettingDao = new AppSettingDao();
            AppSetting appSettingInfo = appSettingDao.getAppSettingInfo(Constant.SOURCE, "Android");
            if (appSettingInfo != null) {
                boolean supportDanale = !TextUtils.isEmpty(appSettingInfo.getDaLaCoreCode());
                MyLogger.kLog().d(Constant.SOURCE + " is support danale ? " + supportDanale);
                return supportDanale;
            } else {
                MyLogger.kLog().w("Could get appSettingInfo by source:" + Constant.SOURCE);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Replaces any earlier one-shot listener; it is cleared after the next status is delivered.
     */
    public void setEventDataListener(EventDataListener eventDataListener) {
        this.eventDataListener = eventDataListener;
    }
}
