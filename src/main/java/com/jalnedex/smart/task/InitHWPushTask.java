/*
 * Worker-thread startup task that requests a Huawei push token and logs it. A failed request is
 * logged and swallowed, so startup continues.
 */
package com.jalnedex.smart.task;

import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.jalnedex.smart.modules.utils.LogUtils;
import com.jalnedex.smart.task.starter.Task;

/**
 * 初始化华为推送：在子线程申请推送token
 */
public class InitHWPushTask extends Task {

    private static final String TAG = "InitHWPushTask";
    private static final String HW_APP_ID = "YOUR_HUAWEI_APP_ID";

    @Override
    public void run() {
        try {
            // getToken blocks on a network call, which is why this task runs off the main thread.
            // An empty result logs nothing.
            String token = HmsInstanceId.getInstance(mContext).getToken(HW_APP_ID, "HCM");
            if (!TextUtils.isEmpty(token)) {
                LogUtils.i(TAG, "huawei push token:" + token);
            }
        } catch (ApiException e) {
            LogUtils.e(TAG, "huawei push getToken failed:" + e.getMessage());
        }
    }
}
