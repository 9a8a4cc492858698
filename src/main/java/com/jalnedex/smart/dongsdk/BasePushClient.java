/*
 * Shared base for push clients that keeps the current token, the message receivers and the token
 * listeners. A subclass sets mContext in initialize and supplies getType; package code then calls
 * onNewToken with each registration ID the push service reports and onReceiveMessage with each
 * message body. Tokens are cached in BaseCache per type, so getToken can return a saved one before
 * a new token is reported.
 */
package com.jalnedex.smart.dongsdk;

import android.content.Context;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class BasePushClient implements PushClient {
    protected Context mContext;
    protected String mToken;

    private List<PushReceiver> mReceivers = new ArrayList<>();

    private List<PushTokenListener> mTokenListener = new ArrayList<>();

    @Override
    public void registerReceiver(PushReceiver receiver) {
        // Inserted at index 0, so the most recently registered receiver is asked first.
        mReceivers.add(0, receiver);
    }

    @Override
    public void unregisterReceiver(PushReceiver receiver) {
        mReceivers.remove(receiver);
    }

    void onReceiveMessage(Context context, String message) {
        if (mReceivers.size() == 0)
            return;

        // stop at the first receiver that consumes the message
        for (PushReceiver receiver : mReceivers) {
            // A true result consumes the message; receivers after it in the list never see it.
            boolean b = receiver.onReceiverMessage(context, message);
            if (b) {
                return;
            }
        }
    }

    @Override
    public String getToken() {
        // Reads the cache only once initialize has set mContext; for type 16 the key read is
        // "push_type_16".
        if ((mToken == null || mToken.length() == 0) && mContext != null) {
            mToken = getToken(getType());
        }

        return mToken;
    }

    @Override
    public void addTokenListener(PushTokenListener listener) {
        mTokenListener.add(0, listener);
    }

    @Override
    public void removeTokenListener(PushTokenListener listener) {
        mTokenListener.remove(listener);
    }

    void onNewToken(String token) {
        if (token == null || token.length() == 0)
            return;
        if (Objects.equals(mToken, token))
            return;

        mToken = token;

        putToken(getType(), token);

        for (PushTokenListener listener : mTokenListener) {
            listener.onNewToken(getType(), token);
        }
    }

    public static void putToken(int type, String token){
        BaseCache.putString("push_type_" + type, token);
    }

    public static String getToken(int type){
        return BaseCache.getString("push_type_" + type);
    }
}
