// Stand-in for the Xiaomi push SDK (not served by any registry): there is no Xiaomi push service to register with
// here, so registering does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
