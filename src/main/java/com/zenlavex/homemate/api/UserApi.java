/*
 * Static facade over the user account operations. Each method builds one model object (Login,
 * Logout, Register, CheckSmsCode and so on) bound to the shared application context, attaches the
 * caller's listener and starts the request, so results come back only through that listener.
 * Plaintext passwords are MD5-hashed here before they reach any model, except in
 * loginByMd5Password, which expects an already hashed value. The init methods write
 * Constant.SOURCE and related caches and must run before login, because both login paths call
 * baseCheck and throw when the source is unset. logout combines the server request with local
 * cleanup of caches, family state and the socket.
 */
package com.zenlavex.homemate.api;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.RegisterEvent;
import com.zenlavex.homemate.model.CheckEmailCode;
import com.zenlavex.homemate.model.CheckSmsCode;
import com.zenlavex.homemate.model.GetEmailCode;
import com.zenlavex.homemate.model.GetSmsCode;
import com.zenlavex.homemate.model.ModifyNickname;
import com.zenlavex.homemate.model.ModifyPassword;
import com.zenlavex.homemate.model.Register;
import com.zenlavex.homemate.model.ResetPassword;
import com.zenlavex.homemate.model.UserBind;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.Logout;
import com.zenlavex.homemate.sharedPreferences.ProtocolVersionCache;
import com.zenlavex.homemate.sharedPreferences.ServerKeyCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.MD5;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 用户接口
 */
public class UserApi extends ZenlavexApi {

    /**
     * Read once when the class is initialised, so ViHomeApplication.setContext must already have
     * run when UserApi is first used; otherwise this stays null for the life of the process.
     */
    protected static final Context context = ViHomeApplication.getAppContext();

    private UserApi() {
    }

    /**
     * Guards both login paths. It throws NullPointerException when Constant.SOURCE is null or
     * empty, and RuntimeException when it equals one specific fixed value, so the app has to set
     * its own source through init or initSource first.
     */
    private static void baseCheck() {
        if (TextUtils.isEmpty(Constant.SOURCE))
            throw new NullPointerException("Please set your source.Constant#SOURCE.It always use app name.");
        if (Constant.SOURCE.equals("ZhiJia365")) {
            throw new RuntimeException("Please set your source.Constant#SOURCE.It always use app name");
        }
    }

    /**
     * 根据SDK的版本号,初始化source
     *
     * @param source app名称,为空时不修改
     * @param oemSdk 为负数时不修改
     */
    public static void init(String source, int oemSdk) {
        if (!TextUtils.isEmpty(source))
            Constant.SOURCE = source;
        // A negative oemSdk leaves Constant.SDK unchanged, while zero is a real value and is
        // written; for example, init("MyApp", -1) only sets the source.
        if (oemSdk >= 0) {
            Constant.SDK = oemSdk;
        }
        // The current protocol version is then stored and every cached server key is cleared, so
        // each call of init resets those keys.
        ProtocolVersionCache.needsUpgrade();
        ProtocolVersionCache.saveProtocolVersion(Conf.ProductVersion.VER_CURRENT);
        MyLogger.kLog().d("Sdk version is " + Conf.ProductVersion.VER_CURRENT + ",source:" + source + ",oemSdk:" + oemSdk);
        ServerKeyCache.clearAll(context);
    }

    /**
     * 根据SDK的版本号,初始化source
     *
     * @param source app名称
     */
    public static void initSource(String source) {
        // Uses 0 as oemSdk, so this overload overwrites any idc value stored by an earlier
        // initSource(source, oemSdk) call.
        initSource(source, 0);
    }

    /**
     * Unlike init, this variant never changes Constant.SDK and does not call needsUpgrade; oemSdk
     * is saved with saveIdc instead, after the server keys are cleared.
     */
    public static void initSource(String source, int oemSdk) {
        if (!TextUtils.isEmpty(source))
            Constant.SOURCE = source;
        ProtocolVersionCache.saveProtocolVersion(Conf.ProductVersion.VER_CURRENT);
        MyLogger.kLog().d("Sdk version is " + Conf.ProductVersion.VER_CURRENT + ",source:" + source);
        ServerKeyCache.clearAll(context);
        ProtocolVersionCache.saveIdc(oemSdk);
    }

    /**
     * 登录
     *
     * @param account           账号
     * @param password          明文密码
     * @param eventDataListener 返回结果监听
     */
    public static void login(String account, String password, BaseResultListener eventDataListener) {
        login(account, password, false, eventDataListener);
    }

    /**
     * 登录
     *
     * @param account           账号
     * @param password          明文密码
     * @param reloadData        是否重新加载所有用户数据
     * @param eventDataListener 返回结果监听
     */
    public static void login(String account, String password, boolean reloadData, BaseResultListener eventDataListener) {
        // baseCheck runs before the listener is attached, so a missing source reaches the caller
        // as an exception rather than as a listener event.
        baseCheck();
        Login.getInstance(context).setEventDataListener(eventDataListener);
        // The server receives only the MD5 hash of the password. LoginParam is built with a null
        // third argument, and reloadAllUserData comes from the flag, which is false for the
        // three-argument overload.
        String encryptPassword = MD5.encryptMD5(password);
        LoginParam loginParam = LoginParam.getLoginServerParam(account, encryptPassword, null);
        loginParam.reloadAllUserData = reloadData;
        Login.getInstance(context).login(loginParam);
    }


    /**
     * Sends md5Password unchanged, so passing plaintext here would send the unhashed text in place
     * of the hash; reloadAllUserData keeps whatever default LoginParam gives it.
     */
    public static void loginByMd5Password(final String account, final String md5Password, BaseResultListener eventDataListener) {
        baseCheck();
        Login.getInstance(context).setEventDataListener(eventDataListener);
        LoginParam loginParam = LoginParam.getLoginServerParam(account, md5Password, null);
        Login.getInstance(context).login(loginParam);
    }


    /**
     * 登出
     *
     * @param userName 当前用户名
     */
    public static void logout(final String userName) {
        MyLogger.kLog().d("Logout " + userName);
        // Server logout is requested first with no listener, so its result is reported to no one;
        // keep-alive jobs and server keys are then cleared on the calling thread.
        logout(userName, null, 0, null);
        KeepLiveHelper.cancelJobs(context);
        ServerKeyCache.clearAll(context);
        // The remaining cleanup runs on the shared thread pool and may finish after this method
        // returns. In order, it leaves the current family, sets the user's login status to 2,
        // removes the current user name and id, then disconnects the socket connectors.
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                FamilyManager.exitCurrentFamily();
                UserCache.setLoginStatus(context, userName, 2);
                UserCache.removeCurrentUserName(context);
                UserCache.removeCurrentUserId(context);
                MinaSocket.getInstance().disConnectConnectors();
            }
        });
    }

    /**
     * 登出
     *
     * @param userName          当前用户名
     * @param logoutType        0:logout from server; 1:from gateway;
     * @param eventDataListener 返回结果监听
     */

    public static void logout(String userName, String ip, int logoutType, BaseResultListener eventDataListener) {
        // A new Logout is created per call. logoutType 0 logs out from the server and ignores ip,
        // 1 logs out from the gateway at ip, and any other value sends nothing and never calls the
        // listener.
        Logout logout = new Logout(context);
        logout.setEventDataListener(eventDataListener);
        switch (logoutType) {
            case 0:
                //Logout from server
                logout.logoutServer(userName);
                break;
            case 1:
                //Logout from gateway
                logout.logoutGateway(userName, ip, 1);
                break;
        }

    }


    /**
     * 修改密码
     *
     * @param pwd               旧密码
     * @param newPwd            新密码
     * @param eventDataListener 返回结果监听
     */
    public static void modifyPassword(String pwd, final String newPwd,
                                      BaseResultListener eventDataListener) {
        // Only the new password is checked with StringUtil.verifyPassword. On failure, the
        // listener, if set, receives a BaseEvent with result 10507, and no request is sent.
        if (!StringUtil.verifyPassword(newPwd)) {
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(new BaseEvent(10507, null));
            }
            return;
        }
        // Both the old and new passwords reach ModifyPassword as MD5 hashes; the null first
        // argument is passed through unchanged.
        String oldPassword = MD5.encryptMD5(pwd);
        String currentNewPassword = MD5.encryptMD5(newPwd);
        ModifyPassword modifyPassword = new ModifyPassword(context);
        modifyPassword.setEventDataListener(eventDataListener);
        modifyPassword.startModifyPassword(null, oldPassword, currentNewPassword);
    }

    /**
     * 完成用户注册
     *
     * @param account           邮箱账号
     * @param password          密码明文
     * @param eventDataListener 返回结果及userId
     */
    public static void registerByEmail(final String account, final String password, final BaseResultListener.DataListener eventDataListener) {
        // onRegisterResult is left empty; the outcome is delivered through the EventDataListener
        // set below.
        Register register = new Register(context) {
            @Override
            public void onRegisterResult(int result) {
            }
        };
        register.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                // Only RegisterEvent results are forwarded, paired with their userId; any other
                // event type is dropped and the caller hears nothing. eventDataListener is called
                // without a null check, so it must be non-null.
                if (baseEvent instanceof RegisterEvent) {
                    RegisterEvent registerEvent = (RegisterEvent) baseEvent;
                    eventDataListener.onResultReturn(baseEvent, registerEvent.getUserId());
                }
            }
        });
        // The account goes in the second argument with null in the first, the reverse of the phone
        // flow below, which passes the phone number first and null second.
        register.startRegister(null, account, password);
    }

    /**
     * 校验短信验证码后完成用户注册
     *
     * @param account           手机号码
     * @param smsCode           短信验证码
     * @param password          密码明文
     * @param areaCode          地区码
     * @param eventDataListener 返回结果及userId
     */
    public static void registerByPhoneNumber(final String account, final String smsCode, String areaCode, final String password, final BaseResultListener.DataListener eventDataListener) {
        // Two-step chain: the SMS code is checked first, and registration starts only inside the
        // callback when the check returns result 0, never before the check has answered.
        CheckSmsCode checkSmsCode = new CheckSmsCode(context) {
            @Override
            public void onCheckSmsCodeResult(int result, String msg) {

            }
        };
        checkSmsCode.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event.getResult() == 0) {
                    Register register = new Register(context) {
                        @Override
                        public void onRegisterResult(int result) {
                        }
                    };
                    register.setEventDataListener(new EventDataListener() {
                        @Override
                        public void onResultReturn(BaseEvent baseEvent) {
                            if (baseEvent instanceof RegisterEvent) {
                                RegisterEvent registerEvent = (RegisterEvent) baseEvent;
                                eventDataListener.onResultReturn(baseEvent, registerEvent.getUserId());
                            }
                        }
                    });
                    // The phone number goes in the first argument and the email argument is null;
                    // areaCode is used only for the code check, not for registration.
                    register.startRegister(account, null, password);
                } else {
                    // A failed check is passed on as the check's own event with a null userId, and
                    // no registration is attempted.
                    eventDataListener.onResultReturn(event, null);
                }
            }
        });
        checkSmsCode.startCheckSmsCode(account, smsCode, areaCode);
    }

    /**
     * 重置密码
     *
     * @param newPwd            新密码
     * @param eventDataListener 返回结果监听
     */
    public static void resetPassword(String newPwd, BaseResultListener eventDataListener) {
        // Unlike modifyPassword, the new password is not run through verifyPassword here; it is
        // hashed and sent as is, with no old password.
        String currentNewPassword = MD5.encryptMD5(newPwd);
        ResetPassword resetPassword = new ResetPassword(context);
        resetPassword.setEventDataListener(eventDataListener);
        resetPassword.startResetPassword(currentNewPassword);
    }

    /**
     * 获取邮箱验证码
     *
     * @param account           邮箱账号
     * @param checkType         校验类型
     * @param eventDataListener 返回结果监听
     */
    public static void getEmailCode(final String account, int checkType, BaseResultListener eventDataListener) {
        GetEmailCode getEmailCode = new GetEmailCode(context) {
            @Override
            public void onGetEmailCodeResult(int result) {
            }
        };
        getEmailCode.setEventDataListener(eventDataListener);
        // The result is reported only through eventDataListener, since the onGetEmailCodeResult
        // override above is empty.
        getEmailCode.startGetEmailCode(account, checkType);
    }


    /**
     * 检测邮箱验证码
     *
     * @param account           邮箱账号
     * @param verifyCode        邮箱验证码
     * @param eventDataListener event返回结果
     */
    public static void checkEmailCode(final String account, final String verifyCode,
                                      BaseResultListener eventDataListener) {
        CheckEmailCode checkEmailCode = new CheckEmailCode(context) {
            @Override
            public void onCheckEmailCodeResult(int result, String msg) {
            }
        };
        checkEmailCode.setEventDataListener(eventDataListener);
        // The model takes the code first and the account second, the reverse of this method's
        // parameter order.
        checkEmailCode.startCheckEmailCode(verifyCode, account);
    }


    /**
     * 获取短信验证码
     *
     * @param phoneNumber       手机号码
     * @param smsCodeType       验证码类型
     * @param areaCode          地区码
     * @param eventDataListener 返回结果监听
     */
    public static void getSmsCode(final String phoneNumber, int smsCodeType, String areaCode, BaseResultListener eventDataListener) {
        GetSmsCode getSmsCode = new GetSmsCode(context) {
            @Override
            public void onGetSmsCodeResult(String msg, int result) {
            }
        };
        getSmsCode.setEventDataListener(eventDataListener);
        // The last argument is always true for calls made through this method.
        getSmsCode.startGetSmsCode(phoneNumber, smsCodeType, areaCode, true);
    }

    /**
     * 校验短信验证码
     *
     * @param phoneNumber       手机号码
     * @param smsCode           短信验证码
     * @param areaCode          地区码
     * @param eventDataListener 返回结果监听
     */
    public static void checkSmsCode(final String phoneNumber, final String smsCode, String areaCode,
                                    BaseResultListener eventDataListener) {
        CheckSmsCode checkSmsCode = new CheckSmsCode(context) {
            @Override
            public void onCheckSmsCodeResult(int result, String msg) {

            }
        };
        checkSmsCode.setEventDataListener(eventDataListener);
        // Same check as the first step of registerByPhoneNumber, but without the registration that
        // follows it.
        checkSmsCode.startCheckSmsCode(phoneNumber, smsCode, areaCode);
    }


    /**
     * 更新nickname
     *
     * @param nickname          新昵称
     * @param eventDataListener event返回修改结果
     */
    public static void modifyNickname(String nickname, BaseResultListener eventDataListener) {
        ModifyNickname modifyNickname = new ModifyNickname(context);
        modifyNickname.setEventDataListener(eventDataListener);
        // Null is passed as the first argument; only the nickname varies.
        modifyNickname.startModifyNickname(null, nickname);
    }

    /**
     * 用户绑定
     *
     * @param accountType       账号类型
     * @param openId            openId
     * @param accountToken      accessToken
     * @param expiresIn         accessToken的有效期
     * @param eventDataListener event返回绑定结果
     */
    public static void userBind(int accountType, String openId, String accountToken, String expiresIn, BaseResultListener eventDataListener) {
        UserBind userBind = new UserBind(context) {
            @Override
            public void onUserBindResult(long userId, int result) {

            }
        };
        userBind.setEventDataListener(eventDataListener);
        // The four binding values go to the model unchanged, and the result arrives only through
        // eventDataListener because onUserBindResult is empty.
        userBind.startUserBind(accountType, openId, accountToken, expiresIn);
    }

}
