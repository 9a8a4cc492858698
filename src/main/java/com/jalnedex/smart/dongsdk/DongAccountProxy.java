/*
 * Handles account callbacks from the Dong SDK. After authentication it stores the user info,
 * registers push tokens through DongPushManager and asks the platform for the device list; a user
 * error reinitializes the SDK; a list update reloads devices from the cache; an incoming call
 * stores the first device as the current one and posts a TalkEvent on the default EventBus.
 */
package com.jalnedex.smart.dongsdk;

import com.ddclient.configuration.DongConfiguration;
import com.ddclient.dongsdk.AbstractDongCallbackProxy;
import com.ddclient.dongsdk.DeviceInfo;
import com.ddclient.dongsdk.DongSDK;
import com.ddclient.dongsdk.DongSDKProxy;
import com.ddclient.jnisdk.InfoUser;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.common.eventbus.TalkEvent;
import com.jalnedex.smart.modules.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DongAccountProxy extends AbstractDongCallbackProxy.DongAccountCallbackImp {
    private static final String TAG = DongAccountProxy.class.getSimpleName();

    @Override
    public int onAuthenticate(InfoUser infoUser) {
        LogUtils.e(TAG, GsonUtils.toJsonString(infoUser));
        DongConfiguration.mUserInfo = infoUser;
        DongPushManager.registerPushInfo();
        DongSDKProxy.requestGetDeviceListFromPlatform();
        return 0;
    }

    @Override
    public int onUserError(int i) {
        LogUtils.e(TAG, "DongDongSDK user error"+i);
        DongSDK.reInitDongSDK();
        return 0;
    }

    @Override
    public int onNewListInfo() {
        DongSDKProxy.requestGetDeviceListFromCache();
        return super.onNewListInfo();
    }

    @Override
    public int onCall(ArrayList<DeviceInfo> arrayList) {
        LogUtils.e(TAG,"被呼叫");
        // An empty call list is ignored; with several devices only the first is kept as the
        // current call target.
        if (arrayList.size()>0){
            LogUtils.e(TAG,"呼叫信息"+GsonUtils.toJsonString(arrayList.get(0)));
            DongConfiguration.mDeviceInfo = arrayList.get(0);
            EventBus.getDefault().post(new TalkEvent());
        }
        return super.onCall(arrayList);
    }
}
