/*
 * Contract each push channel implements: a type code, initialization with a context, token lookup,
 * token listeners and message receivers.
 */
package com.jalnedex.smart.dongsdk;

import android.content.Context;

public interface PushClient {

    /**
     * Type codes name the channel to the Dong SDK and form the token cache key.
     */
    int PUSH_TYPE_GT = 4;

    int PUSH_TYPE_XIAOMI = 8;
    int PUSH_TYPE_HUAWEI = 9;
    int PUSH_TYPE_MEIZU = 10;
    int PUSH_TYPE_VIVO = 14;
    int PUSH_TYPE_OPPO = 15;
    int PUSH_TYPE_JIGUANG = 16;

    int getType();

    void initialize(Context context);

    String getToken();

    void addTokenListener(PushTokenListener listener);
    void removeTokenListener(PushTokenListener listener);

    void registerReceiver(PushReceiver receiver);
    void unregisterReceiver(PushReceiver receiver);
}
