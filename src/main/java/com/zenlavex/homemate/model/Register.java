/*
 * Registers a new account with the server and records the new user locally when the result is 0. A
 * registration starts from startRegister, from register, or from a LocationResultEvent that
 * supplies country, state and city. Each path stores the details in fields and sends one command
 * through doRegister. A failure may first trigger a new server key request, and the result of that
 * request either resends the registration or is reported as the failure. A matching RegisterEvent
 * stops the request, unregisters the instance, saves the user on success, then calls
 * onRegisterResult and the optional listener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.LocationResultEvent;
import com.zenlavex.homemate.event.RegisterEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

public abstract class Register extends BaseRequestServerKeyRequest {
    private Context mContext;
    /**
     * Volatile so that values set on one thread are seen by whichever thread later builds the
     * command.
     */
    private volatile String mUserName;
    private volatile String mEmail;
    private volatile String mPassword;
    private volatile String mCountry;
    private volatile String mState;
    private volatile String mCity;
    private String areaCode;

    public Register(Context context) {
        super(context);
        mContext = context;
    }

    private void doRegister() {
        CommandRequest commandRequest = RequestFactory.registerAccount(mContext,
                mUserName, mEmail, mPassword, mCountry, mState, mCity, areaCode);
        RequestConfig config = commandRequest.getRequestConfig();
        // The factory's config is changed in place before sending and sets state 2, the same value
        // RequestKey uses for server requests.
        config.state = 2;
        doRequestAsync(mContext, this, commandRequest);
    }

    public String getCity() {
        return mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getState() {
        return mState;
    }


    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // When the base class reports that a key is needed, the failure is held back and
        // onRequestKeyResult decides what happens next.
        if (isNeedRequestKey()) {
            requestKey();
        } else {
            // The failure is posted so that it passes through the same serial-checked handler as a
            // server reply.
            RegisterEvent event = new RegisterEvent(51,
                    serial, errorCode, null);
            EventBus.getDefault().post(event);
        }
    }

    public final void onEventMainThread(LocationResultEvent event) {
        // Unregisters on the first location result, then sends the registration using the place it
        // carries.
        unregisterEvent(this);
        mCountry = event.getCountry();
        mState = event.getState();
        mCity = event.getCity();
        MyLogger.commLog().d("onEventMainThread()-mCountry:" + mCountry
                + ",mState:" + mState + ",mCity:" + mCity);
        doRegister();
    }


    @Override
    protected void onRequestKeyResult(int result) {
        // On 0 the registration is sent again with the stored fields; any other result is reported
        // directly as the registration result.
        if (result == 0) {
            doRegister();
        } else {
            onRegisterResult(result);
        }
    }

    public final void onEventMainThread(RegisterEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)
                && event.getCmd() == Cmd.VIHOME_CMD_RST) {
            stopRequest(serial);
            unregisterEvent(this);
            if (event.getResult() == 0) {
                String userName = mUserName;
                // An account registered with only an email is saved using the email as the user
                // name.
                if (TextUtils.isEmpty(mUserName)) {
                    userName = mEmail;
                }
                String userId = event.getUserId();
                // A missing user id leaves any cached id unchanged.
                if (!StringUtil.isEmpty(userId)) {
                    UserCache.setCurrentUserId(mContext,userId);
                }
                // Login status 0 and the credentials are saved only on result 0, and before the
                // hook and listener run.
                UserCache.setLoginStatus(mContext, userName, 0);
                UserCache.saveUser(mContext, userName, mPassword, true);
            }
            onRegisterResult(event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." +
                    "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public abstract void onRegisterResult(int result);

    /**
     * The stored country, state and city are sent as they are, so they stay null unless set
     * earlier by register or a location event.
     */
    public void startRegister(String userName, String email, String password) {
        this.mUserName = userName;
        this.mEmail = email;
        this.mPassword = password;
        doRegister();
    }

    public void register(String userName, String email, String password, String country, String state, String city) {
        this.mUserName = userName;
        this.mEmail = email;
        this.mPassword = password;
        this.mCountry = country;
        this.mState = state;
        this.mCity = city;
        doRegister();
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

}
