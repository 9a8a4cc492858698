/*
 * Registers an account and then logs it in automatically. register() hashes the password with MD5.
 * If country, state or city is unknown, it starts the location service and finishes registration
 * later, when a LocationResultEvent arrives on EventBus. A successful registration removes any
 * stored account with the same name, starts a login with this object as listener, and puts the
 * name first in the cached user list. onLoginFinish then reports 0 or 10314 through
 * onRegisterXFinish. cancel() undoes the listener and EventBus registrations and releases the
 * Register.
 */
package com.zenlavex.homemate.model.account;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.event.LocationResultEvent;
import com.zenlavex.homemate.model.Register;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.OnLoginListener;
import com.zenlavex.homemate.service.LocationService;
import com.zenlavex.homemate.service.ServiceLauncher;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class RegisterX implements OnLoginListener {
    private Context mContext;
    private String areaCode;
    /**
     * Set by register() and read later from the register, login and location callbacks.
     */
    private volatile String mUserName;
    private volatile String mEmail;
    private volatile String mPassword;

    private Register mRegister;
    private AccountDao mAccountDao;
    /**
     * Filled only by the location event, so until one arrives every register() call starts a
     * location lookup first.
     */
    private volatile String mCountry;
    private volatile String mState;
    private volatile String mCity;

    public RegisterX(Context context) {
        mContext = context;
        initRegister();
        mAccountDao = AccountDao.getInstance();
    }

    /**
     * 加载用户信息。
     */
    private void doLoadUserInfo() {
        // The listener must be added before login starts so the result reaches onLoginFinish.
        Login.getInstance(mContext).addOnLoginListener(this);
        // 进行自动登录，此处用监听以获取自动登录的结果。
        if (!TextUtils.isEmpty(mUserName)) {
            Login.getInstance(mContext).login(LoginParam.getLoginServerParam(mUserName, mPassword
                    , null, false));
        } else {
            Login.getInstance(mContext).login(LoginParam.getLoginServerParam(mEmail, mPassword,
                    null, false));
        }
    }

    private void initRegister() {
        mRegister = new Register(mContext) {
            @Override
            public void onRegisterResult(int result) {
                // onRegister fires for every result, before any login, so subclasses hear of
                // success even if the later login fails.
                onRegister(result);
                if (result == 0) {
                    // 注册成功之后，自动登录
                    if (!TextUtils.isEmpty(mUserName)) {
                        // Clears any locally stored account under the same login name before the
                        // new login runs.
                        mAccountDao.delAccountByUserName(mUserName);
                    } else {
                        mAccountDao.delAccountByUserName(mEmail);
                    }
                    doLoadUserInfo();
                    List<String> userNames = UserCache.getUserList(RegisterX.this.mContext);

                    if (!TextUtils.isEmpty(mUserName)) {
                        // A name is added only if absent, and at index 0, so the newest account
                        // comes first in the cached list.
                        if (!userNames.contains(mUserName)) {
                            userNames.add(0, mUserName);
                            UserCache.setUserList(RegisterX.this.mContext, userNames);
                        }
                    } else if (!TextUtils.isEmpty(mEmail) && !userNames.contains(mEmail)) {
                        userNames.add(0, mEmail);
                        UserCache.setUserList(RegisterX.this.mContext, userNames);
                    }

                } else {
                    // 注册失败
                    onRegisterXFinish(result);
                }
            }
        };
    }

    /**
     * 启动定位服务，定位结果通过 EventBus 返回。
     */
    private void locationPosition(){
        // Registering the same subscriber twice makes EventBus throw, so this check stops repeated
        // register() calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ServiceLauncher.startServiceByClass(mContext, LocationService.class);
    }

    public final void cancel() {
        // The listener is removed before the login is cancelled, so a cancelled login does not
        // call onLoginFinish here.
        Login.getInstance(mContext).removeOnLoginListener(this);
        Login.getInstance(mContext).cancelLogin();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mRegister != null) {
            mRegister.release();
        }
    }

    /**
     * 注册成功回调，不需要登录。
     *
     * @param result 结果码
     */
    public abstract void onRegister(int result);

    /**
     * 完成该操作（包括登录）。
     *
     * @param result 结果码
     */
    public abstract void onRegisterXFinish(int result);

    /**
     * 注册账号
     *
     * @param userName 用户名
     * @param email    邮箱
     * @param password 密码。
     */
    public final void register(String userName, String email, String password) {
        mUserName = userName;
        mEmail = email;
        // The hash, not the plain password, is what both registration and the later login receive.
        mPassword = MD5.encryptMD5(password);
        // The area code must be set through setAreaCode before register() for it to be sent.
        mRegister.setAreaCode(areaCode);
        // If any of the three location parts is missing, registration is deferred to
        // onEventMainThread.
        if (TextUtils.isEmpty(mCountry) || TextUtils.isEmpty(mState) || TextUtils.isEmpty(mCity)) {
            locationPosition();
        } else {
            mRegister.register(mUserName, mEmail, mPassword, mCountry, mState, mCity);
        }
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public void onLoginFinish(int result) {
        int status;
        String userId = null;
        MyLogger.kLog().d("result:" + result);
        // Read whatever the outcome, but used only when login fails.
        userId = UserCache.getCurrentUserId(mContext);
        if (result == 0) {
            status = 0;
        } else {

            // Every non-zero login result becomes 10314. If a current user id is cached, its local
            // account row is rewritten with the email, the location and an empty user name, and
            // its family id is set equal to the user id.
            status = 10314;

            if (!TextUtils.isEmpty(userId)) {
                MyLogger.kLog().e("Start to update account info:");
                Account account = new Account();
                account.setUserId(userId);
                account.setEmail(mEmail);
                account.setCountry(mCountry);
                account.setState(mState);
                account.setCity(mCity);
                account.setUserName("");
                account.setFamilyId(userId);

                List<Account> accounts = new ArrayList<>();
                accounts.add(account);
                mAccountDao.updateListData(accounts);
            }
        }
        onRegisterXFinish(status);
    }

    public String getmCountry() {
        return mCountry;
    }

    public String getmState() {
        return mState;
    }

    public String getmCity() {
        return mCity;
    }

    public final void onEventMainThread(LocationResultEvent event) {
        try {
            // Unregistering first means one location result triggers one registration. The catch
            // covers the case where this object is no longer registered.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        mCountry = event.getCountry();
        mState = event.getState();
        mCity = event.getCity();
        MyLogger.commLog().d("onEventMainThread()-mCountry:" + mCountry + ",mState:" + mState + ",mCity:" + mCity);
        // The location name for China is turned into "cn"; any other country name is sent as
        // received.
        if ("中国".equals(mCountry)) {
            mCountry = "cn";
        }
        mRegister.register(mUserName, mEmail, mPassword, mCountry, mState, mCity);
    }

}
