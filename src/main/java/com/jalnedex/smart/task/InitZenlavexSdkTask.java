/*
 * Main-thread startup task that brings up the home-automation SDK in a fixed order: global
 * context, application setup, UserApi init, then a push listener that forwards SDK messages to the
 * global manager.
 */
package com.jalnedex.smart.task;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.api.listener.OnInfoPushListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.model.push.InfoPush;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.jalnedex.smart.manager.JalnedexGlobalManager;
import com.jalnedex.smart.task.starter.MainTask;

/**
 * 初始化智能家居SDK：设置全局上下文、初始化数据库与上报，再按SDK版本初始化source
 */
public class InitZenlavexSdkTask extends MainTask {

    @Override
    public void run() {
        // UserApi 在类加载时取上下文，必须先设置
        ViHomeApplication.setContext(mContext.getApplicationContext());
        ViHomeApplication.build().onCreate();
        UserApi.init(Constant.SOURCE, Constant.SDK);
        // SDK 的消息推送（设备报警、家庭邀请、申请加入、被移出家庭）交给全局管理类弹框处理
        InfoPush.getInstance(mContext.getApplicationContext()).registerInfoPush(new OnInfoPushListener() {
            @Override
            public void onInfoPush(InfoPushMsg infoPushMsg) {
                // Runs on whichever thread the SDK delivers pushes on; nothing here switches
                // threads.
                JalnedexGlobalManager.getInstance().handlePushMessage(infoPushMsg);
            }
        });
    }
}
