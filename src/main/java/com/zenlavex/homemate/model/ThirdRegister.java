/*
 * Registers a third-party account with the server, first obtaining country, state and city from a
 * location service when they are missing. register takes the location directly. startRegister
 * starts LocationService and waits for a LocationResultEvent when any location part is empty. Both
 * paths end in doRegister, which sends the request asynchronously. On success the
 * ThirdRegisterEvent reply replaces the stored account rows, updates UserCache and logs in through
 * Login, and onLoginFinish then delivers onRegisterResult; server-key failures go through
 * requestKey, whose result either resends the registration or reports the error.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.dao.ThirdAccountDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.LocationResultEvent;
import com.zenlavex.homemate.event.ThirdRegisterEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.OnLoginListener;
import com.zenlavex.homemate.service.LocationService;
import com.zenlavex.homemate.service.ServiceLauncher;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

public abstract class ThirdRegister extends BaseRequestServerKeyRequest implements OnLoginListener {
    private Context context;
    private AccountDao accountDao;
    private ThirdAccountDao thirdAccountDao;
    /**
     * These volatile fields are set by the start methods and the location callback, and doRegister
     * reads them later, including when the key-retry path resends.
     */
    private volatile String mCountry;
    private volatile String mState;
    private volatile String mCity;
    private String phone;
    private String mPassword;
    private volatile String thirdId;
    private volatile String mThirdUserName;
    private volatile String token;
    private volatile String file;
    private volatile int registerType;

    public ThirdRegister(Context context) {
        super(context);
        this.context = context;
        accountDao = AccountDao.getInstance();
        thirdAccountDao = new ThirdAccountDao();
    }

    @Override
    protected void onRequestKeyResult(int result) {
        // Zero means the server key was obtained, so the stored registration fields are sent
        // again; any other value ends the attempt through onRegisterResult.
        if (result == 0) {
            doRegister();
        } else {
            onRegisterResult(result);
        }
    }

    /**
     * 注册到服务器
     */
    private void doRegister() {
        CommandRequest request = RequestFactory.registerThirdPhone(mContext, mThirdUserName, thirdId, token,
                registerType, file, mCountry, mState, mCity, phone);
        request.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, request);
    }

    /**
     * 请求API注册
     */
    public void register(String thirdUserName, String thirdId, String token, int registerType, String file,
                         String country, String state, String city, String phone) {
        this.mThirdUserName = thirdUserName;
        this.thirdId = thirdId;
        this.token = token;
        this.registerType = registerType;
        this.file = file;
        this.mCountry = country;
        this.mState = state;
        this.mCity = city;
        this.phone = phone;
        doRegister();
    }

    /**
     * 需要先获取地理位置再注册
     */
    public void startRegister(String thirdUserName, String thirdId, String token, int registerType, String file,
                              String phone) {
        this.mThirdUserName = thirdUserName;
        this.thirdId = thirdId;
        this.token = token;
        this.registerType = registerType;
        this.file = file;
        this.phone = phone;
        // Location parts kept from an earlier location result or register call are reused, so the
        // location service starts only when at least one of the three is null or empty.
        if (TextUtils.isEmpty(mCountry) || TextUtils.isEmpty(mState) || TextUtils.isEmpty(mCity)) {
            //定位才能获取国家等信息，才能注册
            locationPosition();
        } else {
            doRegister();
        }

    }

    /**
     * 启动定位服务，获取定位信息
     */
    private void locationPosition() {
        // Registering only when not yet registered avoids EventBus rejecting a second registration
        // of the same subscriber; the subscription lets the LocationResultEvent handler receive
        // the position.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ServiceLauncher.startServiceByClass(mContext, LocationService.class);
    }

    public final void onEventMainThread(ThirdRegisterEvent event) {
        long reSerial = event.getSerial();
        // Replies that fail needProcess for their serial, or that carry a different command, are
        // only logged together with the serials this request holds.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_THIRD_REG) {
            stopRequest(reSerial);
            unregisterEvent(this);
            if (event.getResult() == 0) {
                String userId = event.account.getUserId();
                String password = event.account.getPassword();
                // When the server returns no family id, the user id is stored as the family id, so
                // the saved account row always has one.
                if (TextUtils.isEmpty(event.account.getFamilyId())) {
                    MyLogger.commLog().e("onEventMainThread()-account table not set family value." + "User current " +
                            "account userId " + userId + "\\n" +
                            event.account);
                    //如果服务器没有返回用userid代替familyId
                    event.account.setFamilyId(userId);
                }
                // Existing rows for this user id and third id are deleted before the account and
                // third account from the reply are inserted.
                accountDao.delAccount(userId);
                thirdAccountDao.delAccountByThirdId(event.thirdAccount.getThirdId());
                // Login runs with the returned credentials; on this path the register result is
                // reported later from onLoginFinish, not from this branch.
                doLoadUserInfo(userId, password);
                mPassword = event.account.getPassword();
                accountDao.insertData(event.account);
                thirdAccountDao.insertData(event.thirdAccount);
                UserCache.setCurrentUserId(mContext, userId);
                UserCache.setLoginStatus(mContext, userId, 0);
                UserCache.saveUser(mContext, userId, password, false);
            } else {
                // A failed reply skips storage and login and reports its result code directly.
                onRegisterResult(event.getResult());
            }
            // The listener is read into a local once and, when set, receives the raw event after
            // either branch has run.
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            String log = "onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials;
            MyLogger.commLog().e(log);
        }
    }


    /**
     * 定位结果回调，保存国家、省、市后注册
     */
    public final void onEventMainThread(LocationResultEvent event) {
        // A location result overwrites all three parts, even with empty values, and always
        // triggers a registration attempt.
        mCountry = event.getCountry();
        mState = event.getState();
        mCity = event.getCity();
        MyLogger.commLog().d("onLocation()-mCountry:" + mCountry + ",mState:" + mState + ",mCity:" + mCity);
        doRegister();
    }

    @Override
    protected final void onAsyncException(String jsonData, long serial, int errorCode) {
        // When isNeedRequestKey is true, the request is retried through requestKey and
        // onRequestKeyResult; otherwise a failure ThirdRegisterEvent with the serial and error
        // code is posted, so it can pass through the reply handler.
        if (isNeedRequestKey()) {
            requestKey();
        } else {
            ThirdRegisterEvent event = new ThirdRegisterEvent(121, serial, errorCode, null, null);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 加载用户信息
     */
    private void doLoadUserInfo(String userName, String passWord) {
        // The listener is added before login starts, so onLoginFinish receives the completion;
        // onLoginFinish and cancel remove it again.
        Login.getInstance(mContext).addOnLoginListener(this);
        LoginParam loginParam = LoginParam.getLoginServerParam(userName, passWord, null);
        Login.getInstance(mContext).login(loginParam);
    }


    @Override
    public void onLoginFinish(int errorCode) {
        //获取数据最后回调
        Login.getInstance(mContext).removeOnLoginListener(this);
        if (errorCode == 0) {
            errorCode = 0;
        }
        // Whatever login returns, zero or an error code, becomes the register result.
        onRegisterResult(errorCode);
    }

    /**
     * 注册结果回调
     *
     * @param errorCode
     */
    public abstract void onRegisterResult(int errorCode);

    /**
     * 取消任务
     */
    public final void cancel() {
        // Cancelling undoes all three hooks this class can hold: the event subscription, the
        // pending request and the Login listener.
        unregisterEvent(this);
        stopRequest();
        Login.getInstance(mContext).removeOnLoginListener(this);
    }

    public String getCountry() {
        return mCountry;
    }

    public String getState() {
        return mState;
    }

    public String getCity() {
        return mCity;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * These getters return the same fields as getCountry, getState and getCity.
     */
    public String getmCountry() {
        return mCountry;
    }

    public String getmState() {
        return mState;
    }

    public String getmCity() {
        return mCity;
    }
}
