/*
 * JPush-backed push client, created once on the first getInstance call and reporting type 16.
 */
package com.jalnedex.smart.dongsdk;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

final class JGPushClient extends BasePushClient {
    private static JGPushClient instance;
    public static JGPushClient getInstance() {
        if (instance == null) {
            synchronized (JGPushClient.class) {
                if (instance == null) {
                    instance = new JGPushClient();
                }
            }
        }

        return instance;
    }

    private JGPushClient() {}

    @Override
    public void initialize(Context context) {
        mContext = context.getApplicationContext();

        // An empty registration ID is dropped by onNewToken; a later one can still arrive through
        // MyJPushMessageReceiver.onRegister.
        onNewToken(JPushInterface.getRegistrationID(context));
    }

    @Override
    public int getType() {
        return PushClient.PUSH_TYPE_JIGUANG;
    }
}
