/*
 * Receives the app-info fetch result for ViCenterService. On errCode 0 it reloads the Android app
 * setting for Constant.SOURCE from AppSettingDao into the static ViHomeApplication.sAppSetting,
 * then broadcasts "init_appsetting" on the service's app context; other codes are only logged.
 */
package com.zenlavex.homemate.service;

import android.content.Intent;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.AppSettingDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.model.GetAppInfo;
import com.zenlavex.homemate.util.BroadcastUtil;

class AppInfoListener implements GetAppInfo.OnGetAppInfoListener {

    final ViCenterService viCenterService;

    AppInfoListener(ViCenterService viCenterService) {
        this.viCenterService = viCenterService;

    }

    @Override
    public void onGetAppInfoResult(int errCode, String errMsg) {
        MyLogger.kLog().w("errorCode:" + errCode + ",errorMessage:" + errMsg);
        if (errCode == 0) {
            ViHomeApplication.sAppSetting = new AppSettingDao().getAppSettingInfo(
                    Constant.SOURCE, "Android");
            MyLogger.hlog().d("Get AppSetting is " + ViHomeApplication.sAppSetting);
            // The broadcast goes out only after sAppSetting is assigned, so receivers that read it
            // see the new value.
            Intent intent = new Intent("init_appsetting");
            BroadcastUtil.sendBroadcast(viCenterService.getAppContext(), intent);

        }

    }
}
